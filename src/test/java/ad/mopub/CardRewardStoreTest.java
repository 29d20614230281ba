package ad.mopub;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rewards that rank the after-call cards. */
@RunWith(RobolectricTestRunner.class)
public class CardRewardStoreTest {

    @Test
    public void rewardsAddUpOncePerSessionAndFadeAtEachStart() {
        CardRewardStore.instance = null;
        CardRewardStore store = CardRewardStore.getInstance(RuntimeEnvironment.getApplication());
        // Zero time on screen gives -0.2.
        store.reportTimeOnScreen(1, 0);
        assertEquals(-0.2, store.rewards.get(1), 1e-9);
        store.reportTimeOnScreen(2, 2500);
        // Time rewards add up: 2.5 s gives 0.3 and 60 s gives 0.8, total 1.1.
        store.reportTimeOnScreen(2, 60000);
        assertEquals(0.3 + 0.8, store.rewards.get(2), 1e-9);
        store.reportInteraction(3);
        store.reportInteraction(3);
        assertEquals(2, store.rewards.get(3), 1e-9);
        store.save();
        // Two taps before the save give 2; one more tap after the save brings the total to 4.
        store.reportInteraction(3);
        assertEquals(4, store.rewards.get(3), 1e-9);
        store.save();

        CardRewardStore.instance = null;
        // A new start divides every reward by 1.3: 4 / 1.3 ≈ 3.08, and 1.1 / 1.3 ≈ 0.85.
        CardRewardStore restarted = CardRewardStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(4 / 1.3, restarted.rewards.get(3), 1e-9);
        assertEquals(1.1 / 1.3, restarted.rewards.get(2), 1e-9);
    }
}
