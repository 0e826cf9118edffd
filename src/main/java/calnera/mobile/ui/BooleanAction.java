/*
 * When run, passes the boolean fixed at construction to the listener's onVisibilityChange.
 */
package calnera.mobile.ui;

public final class BooleanAction extends Action {

    private boolean value;

    public BooleanAction(InputListener target, boolean value) {
        super(target);
        this.value = value;
    }

    public void run() {
        target.onVisibilityChange(value);
    }
}
