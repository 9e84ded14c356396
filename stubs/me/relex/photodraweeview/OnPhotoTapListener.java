/*
 * Stand-in for the unserved library me.relex:photodraweeview (no registry serves it).
 * Written from this app's calls only.
 */
package me.relex.photodraweeview;

import android.view.View;

/**
 * Told of a single tap on a photo, at x and y as fractions of the view's width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
