/*
 * A Setting whose isEnabled always reports true, with no state or configuration.
 */
package settings;

public class DefaultSetting implements Setting {
    @Override
    public boolean isEnabled() {
        return true;
    }
}
