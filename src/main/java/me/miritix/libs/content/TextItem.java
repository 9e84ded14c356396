package me.miritix.libs.content;

/**
 * A text of a content list, with the style ContentAdapter gives it.
 */
public class TextItem {
    public static final int DIRECTION_RTL = 1;
    public static final int DIRECTION_LTR = 2;
    public static final int GRAVITY_START = 1;
    public static final int GRAVITY_END = 2;
    public static final int GRAVITY_CENTER = 3;

    public String content;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public int fontId;
    public int colorId;
    public float sizeSp;
    public float lineSpacing;
    public int direction;
    public int gravity;
}
