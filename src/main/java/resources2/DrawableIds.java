/*
 * Holds two drawable resource IDs as static final ints, assigned once in a static initializer.
 */
package resources2;

public final class DrawableIds {
    public static final int placeholderIcon;
    public static final int defaultCover;
    
    static {
        placeholderIcon = 2131165494;
        defaultCover = 2131165617;
    }
}
