/*
 * Maps a fixed-point fraction to an integer between two ends. The valueAt method runs forward and
 * valueRemaining runs backward, and each clamps fractions past ONE to the end it reaches.
 */
package unnamed;

public final class Tween {

	private int from;
	private int to;


	public Tween(final int from, final int to) {
		this.from = from;
		this.to = to;
	}


	public final int valueRemaining(final long fraction) {
		final long a = FixedMath.ONE - fraction;
		// A fraction above ONE would give a negative remainder, so the start value is returned.
		if (a < 0) {
			return from;
		}
		return valueAt(a);
	}


	public final int valueAt(final long fraction) {
		if (fraction >= FixedMath.ONE) {
			return to;
		}
		return from + FixedMath.toInt((to - from) * fraction);
	}


	public final String toString() {
		final StringBuffer s = new StringBuffer();
		s.append("[");
		s.append(from);
		s.append(",");
		s.append(to);
		s.append("]");
		return s.toString();
	}

}
