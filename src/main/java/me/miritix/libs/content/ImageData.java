/*
 * Holds the Android resource id that an image item loads.
 */
package me.miritix.libs.content;

public class ImageData {
    public int resId;

    public ImageData(int resId) {
        this.resId = resId;
    }
}
