/*
 * A command bound to an InputListener, which each subclass's run() calls.
 */
package calnera.mobile.ui;

public abstract class Action {

    protected InputListener target;

    public Action(InputListener target) {
        this.target = target;
    }
    
    public abstract void run();

}
