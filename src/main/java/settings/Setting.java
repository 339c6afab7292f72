/*
 * A setting that reports whether it is enabled.
 */
package settings;

public interface Setting {
    boolean isEnabled();
}
