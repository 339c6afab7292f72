/*
 * Holds one layout resource ID, set once when the class is initialized.
 */
package resources2;

public final class LayoutIds {
    public static final int detailLayout;
    
    static {
        detailLayout = 2131492904;
    }
}
