package calnera.mobile.ui;

public final class PointerEvent extends Action {
	
	private Object target2;
	private int x, y;
	
	
	public PointerEvent(InputListener target, Object hit, int x, int y) {
		super(target);
		this.target2 = hit;
		this.x = x;
		this.y = y;
	}


	public final void run() {
		// Runs on the dispatcher thread; target2 is what the HitTester returned.
		target.onPointer(target2, x, y);
	}

}
