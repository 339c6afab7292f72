/*
 * Four fixed int identifiers, set once when the class loads.
 */
package app.resourceids;

public final class ResourceIds {

    /**
     * These are assigned in the static block rather than inline, so they are not compile-time
     * constants and cannot be used as switch case labels.
     */
    public static final int RES_ID_A;
    public static final int RES_ID_B;
    public static final int RES_ID_C;
    public static final int RES_ID_D;

    static {
        RES_ID_A = 2131100310;
        RES_ID_B = 2131100311;
        RES_ID_C = 2131100336;
        RES_ID_D = 2131100337;
    }
}
