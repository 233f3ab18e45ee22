package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.st.adsdk.AdStyle;

/**
 * One loaded ad as a module stores and hands it out: the network's ad object, the unit id and
 * style it was loaded for. The *Holder subclasses type the ad object of one kind; a plain AdData
 * holds a network AdHolder. An ad is shown at most once: tryShow marks it used.
 */
public class AdData {
    public int adType;
    public Object adObject;
    protected int position;
    protected String unitId;
    protected AdStyle style = AdStyle.unknown;
    private boolean used;
    private boolean released;

    public Object getAd() {
        return adObject;
    }

    public int getPosition() {
        return position;
    }

    public String getUnitId() {
        return unitId;
    }

    public AdStyle getStyle() {
        return style;
    }

    /**
     * Shows the held network ad; false when it is no AdHolder or the network declines.
     */
    public boolean show() {
        if (adObject instanceof AdHolder) {
            return ((AdHolder) adObject).show();
        }
        return false;
    }

    /**
     * Shows the ad once: false when it is not ready, else it is marked used and shown.
     */
    public boolean tryShow() {
        if (!isReady()) {
            return false;
        }
        markUsed();
        return show();
    }

    public void markUsed() {
        used = true;
    }

    /**
     * An ad is ready while it holds an ad object that was neither used nor released.
     */
    public boolean isReady() {
        return adObject != null && !used && !released;
    }

    /**
     * Marks the ad released and lets go of a held network AdHolder; the subclasses let go of their
     * own kind of ad object.
     */
    public void release() {
        released = true;
        if (adObject instanceof AdHolder) {
            ((AdHolder) adObject).release();
        }
    }

    /**
     * Takes the ad's view, if it has one, out of the screen.
     */
    public void pause() {
        View view = getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Lets go of the ad as its kind releases it.
     */
    public void destroy() {
        release();
    }

    /**
     * The ad's own view: the ad object when it is a view, or the view field a network holder keeps.
     */
    public View getView() {
        Object ad = getAd();
        if (ad instanceof View) {
            return (View) ad;
        }
        if (ad instanceof MintegralBannerHolder) {
            return ((MintegralBannerHolder) ad).view;
        }
        return null;
    }

    public boolean isBanner() {
        return style.isBannerAd();
    }

    public boolean isInterstitial() {
        return style.isInterstitial();
    }

    @Override
    public String toString() {
        return "AdData{position=" + position + ", unitId=" + unitId + ", style=" + style.getName()
                + ", ad=" + adObject + "}";
    }
}
