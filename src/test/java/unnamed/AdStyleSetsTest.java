/*
 * Checks that the AdStyleSets helpers add into the caller's set. Six distinct styles remain even
 * though fb_banner is added twice and the Mintegral interstitial helper runs twice, since an
 * ArraySet keeps one copy of each.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.ArraySet;

import com.st.adsdk.AdStyle;

import org.junit.Test;

public class AdStyleSetsTest {

    @Test
    public void helpersAddTheirStylesToTheCallersSetOnceEach() {
        ArraySet<AdStyle> styles = new ArraySet<>();
        styles.add(AdStyle.fb_banner);
        AdStyleSets.addMtgInterstitials(styles);
        AdStyleSets.addMtgInterstitials(styles);
        AdStyleSets.addCsjNativeTemplateAndSplash(styles);
        AdStyleSets.addFbBanner(styles);
        assertEquals(6, styles.size());
        assertTrue(styles.contains(AdStyle.mtg_interstitial_video));
        assertTrue(styles.contains(AdStyle.csj_splash));
    }
}
