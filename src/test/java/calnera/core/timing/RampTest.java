package calnera.core.timing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The ramps that pick the blocks' shade and cursor frames.
 */
public class RampTest {

    @Test
    public void aRampRunsFromItsStartToItsEnd() {
        final Ramp ramp = new Ramp(10, 20);
        assertEquals(10, ramp.valueAtElapsed(0));
        assertEquals(15, ramp.valueAtElapsed(FixedMath.one / 2));
    }
}
