package calnera.mobile.ui;

public final class PointerEvent extends Action {
	
	private Object hit;
	private int x, y;
	
	
	public PointerEvent(InputListener target, Object hit, int x, int y) {
		super(target);
		this.hit = hit;
		this.x = x;
		this.y = y;
	}


	public final void run() {
		// Runs on the dispatcher thread; hit is what the HitTester returned.
		target.onPointer(hit, x, y);
	}

}
