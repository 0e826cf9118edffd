package calnera.mobile.ui;

public final class IntPairAction extends Action {

    private int code;
    private int type;

    public IntPairAction(InputListener target, int code, int type) {
        super(target);
        this.code = code;
        this.type = type;
    }

    /**
     * code and type arrive as the keyTyped and keyAction arguments.
     */
    public void run() {
        target.onKeyAction(code, type);
    }
}
