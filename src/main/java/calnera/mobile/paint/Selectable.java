package calnera.mobile.paint;

/**
 * Entity has the capabilities to perform an on-screen selection
 */
public interface Selectable {

    /**
     * Return null when (x, y) misses. Any non-null value ends View's search and is passed to the
     * listener.
     */
    public Object select(final int x, final int y);
}
