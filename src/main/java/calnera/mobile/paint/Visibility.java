package calnera.mobile.paint;

/**
 * Entity that tells whether it should be painted
 */
public interface Visibility {

    /**
     * When this returns false, View.paintLayer skips the paint call, but the entry stays in its
     * layer.
     */
    boolean isVisible();
}
