/*
 * Holds two color resource IDs as static final ints, assigned once in a static initializer.
 */
package resources2;

public final class ColorIds {
    public static final int primaryColor;
    public static final int secondaryColor;
    
    static {
        primaryColor = 2131034271;
        secondaryColor = 2131034845;
    }
}
