package unnamed;

import com.mintegral.msdk.out.MTGBannerView;

/**
 * A loaded Mintegral banner: the module puts view in its layout, where the banner shows itself.
 */
public class MintegralBannerHolder implements AdHolder {
    public MTGBannerView view;

    /**
     * True when the banner is in a layout.
     */
    @Override
    public boolean show() {
        return view != null && view.getParent() != null;
    }

    @Override
    public void release() {
        if (view != null) {
            view.release();
            view = null;
        }
    }
}
