package me.miritix.libs.content;

/**
 * One content entry of either kind. type defaults to image and the constructor sets only image, so
 * text entries need text and type assigned directly.
 */
public class ContentItem {
    public static int TYPE_TEXT = 1;
    public static int TYPE_IMAGE = 2;

    public TextItem text = null;
    public ImageData image = null;
    public int type = TYPE_IMAGE;

    public ContentItem(ImageData image) {
        this.image = image;
    }

    public ImageData getImage() {
        return image;
    }

    public TextItem getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
