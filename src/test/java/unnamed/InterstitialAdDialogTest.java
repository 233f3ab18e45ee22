/*
 * Checks InterstitialAdDialog on three kinds of position. A Mintegral banner shows in the banner
 * part inside a CombinationAdLayout, and its close control dismisses the dialog and empties that
 * layout. A native ad shows in the native part and is dismissed by its own close control. The
 * dialog also closes on a load failure, or after 6000 ms when no ad arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.MTGBannerView;
import com.st.ad.adSdk.configure.AdModuleConfig;
import com.st.ad.adSdk.view.CombinationAdLayout;
import com.st.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdDialogTest {

    @Test
    public void showsABannerInTheBannerPartAndClosesOnItsCloseControl() throws Exception {
        AdTestSupport.freshSdk();
        // An mtg_banner style puts the ad in banner_parent, and native_parent stays gone.
        AdModuleConfig config = AdTestSupport.addPosition("{\"id\":1402,\"style\":\"mtg_banner\",\"adIds\":[\"b1\"]}");
        InterstitialAdDialog.showDialog(AdTestSupport.activity(), config);
        AdTestSupport.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.banner_parent).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.native_parent).getVisibility());
        // banner_container holds the CombinationAdLayout, and the network's banner view sits
        // inside it as its first child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.banner_container)).getChildAt(0);
        assertTrue(frame instanceof CombinationAdLayout);
        assertTrue(frame.getChildAt(0) instanceof MTGBannerView);

        // Clicking banner_close dismisses the dialog and also removes the banner from its frame.
        dialog.findViewById(R.id.banner_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void showsANativeAdInTheNativePartAndClosesOnTheAdsCloseControl() throws Exception {
        AdTestSupport.freshSdk();
        AdModuleConfig config = AdTestSupport.addPosition("{\"id\":1403,\"style\":\"mtg_native\",\"adIds\":[\"n1\"]}");
        InterstitialAdDialog.showDialog(AdTestSupport.activity(), config);
        AdTestSupport.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.native_parent).getVisibility());
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.native_container);
        // The close control is found inside native_container, so it belongs to the native ad's own
        // view.
        container.findViewById(R.id.ad_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closesOnALoadFailureAndAfterSixSecondsWithoutAnAd() throws Exception {
        AdTestSupport.freshSdk();
        Activity activity = AdTestSupport.activity();
        InterstitialAdDialog.showDialog(activity,
                AdTestSupport.addPosition("{\"id\":1404,\"style\":\"mtg_banner\",\"adIds\":[\"\"]}"));
        AdTestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // No configure for the position: its failure comes before the dialog listens.
        InterstitialAdDialog.showDialog(activity, AdTestSupport.addPosition("{\"id\":1405,\"adUnits\":1499}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After 5900 ms the dialog is still showing and 100 ms more closes it, so it waits 6000 ms
        // from showDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
    }
}
