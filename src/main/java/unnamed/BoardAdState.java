/*
 * Holds a Mintegral native handler and the campaign to show with it. show needs both, so it
 * returns false until setCampaign has supplied a campaign.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

/**
 * A loaded Mintegral native ad (nativeVideo for the native video style) and its campaign.
 */
public class BoardAdState implements AdHolder {
    private MtgNativeHandler handler;
    private Campaign campaign;
    public boolean nativeVideo;

    public BoardAdState(MtgNativeHandler handler) {
        this.handler = handler;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    @Override
    public boolean show() {
        if (handler == null || campaign == null) {
            return false;
        }
        handler.show(campaign);
        return true;
    }

    @Override
    public void release() {
        // The handler is released and then nulled, so a second release does nothing and any later
        // show returns false.
        if (handler != null) {
            handler.release();
            handler = null;
        }
    }
}
