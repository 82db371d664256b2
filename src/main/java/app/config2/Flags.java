/*
 * Immutable pair of booleans, enabled and visible, fixed at construction.
 */
package app.config2;

public class Flags {
    public final boolean enabled;
    public final boolean visible;
    public Flags(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
