package calnera.mobile.ui;

public final class IntPairAction extends Action {

    private int x;
    private int y;

    public IntPairAction(InputListener target, int x, int y) {
        super(target);
        this.x = x;
        this.y = y;
    }

    /**
     * x and y arrive as the keyTyped and keyAction arguments.
     */
    public void run() {
        target.onKeyAction(x, y);
    }
}
