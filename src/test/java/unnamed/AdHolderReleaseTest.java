/*
 * Checks that releasing an ad holder follows the rule of each holder type, with Robolectric
 * providing Android. A Facebook banner holder destroys its AdView and stops being ready. A grid
 * holder calls its card state once and stays ready. Destroying a plain AdData that wraps a
 * Mintegral banner holder clears that holder's view and leaves the AdData not ready.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.ads.AdView;
import com.mintegral.msdk.out.MTGBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHolderReleaseTest {

    @Test
    public void releaseFollowsEachHolderOwnRule() {
        FacebookBannerHolder banner = new FacebookBannerHolder();
        banner.adObject = new AdView();
        banner.release();
        assertFalse(banner.isReady());
        // The stub AdView writes this message under the AudienceNetwork tag from destroy, so the
        // first entry shows that release reached the view.
        assertEquals("AdView destroy", ShadowLog.getLogsForTag("AudienceNetwork").get(0).msg);

        final int[] released = {0};
        GridAdHolder grid = new GridAdHolder();
        // CardAdState is used as a functional interface, so each call to its single method adds
        // one to released[0]. The count of 1 proves exactly one call.
        grid.adObject = (CardAdState) () -> released[0]++;
        grid.release();
        assertEquals(1, released[0]);
        assertTrue(grid.isReady());

        MintegralBannerHolder mtg = new MintegralBannerHolder();
        mtg.view = new MTGBannerView(RuntimeEnvironment.getApplication());
        AdData plain = new AdData();
        plain.adObject = mtg;
        plain.destroy();
        assertFalse(plain.isReady());
        assertNull(mtg.view);
    }
}
