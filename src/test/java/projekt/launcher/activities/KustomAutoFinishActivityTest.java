/*
 * Checks that KustomAutoFinishActivity asks for its own finish during onCreate, since only
 * create() runs before isFinishing is read.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KustomAutoFinishActivityTest {

    @Test
    public void finishesAsSoonAsItIsCreated() {
        assertTrue(Robolectric.buildActivity(KustomAutoFinishActivity.class).create().get().isFinishing());
    }
}
