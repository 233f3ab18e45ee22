package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's coins (10000 per cash unit) and whether a red block or bubble has ever been shown,
 * kept in the "CashCoins" preferences across launches. prepare or attach opens the store.
 */
public class CoinManager {
    private static final CoinManager instance = new CoinManager();

    private SharedPreferences prefs;

    public static CoinManager getInstance() {
        return instance;
    }

    public void prepare(Activity activity) {
        attach(activity);
    }

    public void attach(Activity activity) {
        prefs = activity.getSharedPreferences("CashCoins", Context.MODE_PRIVATE);
    }

    public long getCoins() {
        return prefs.getLong("coins", 0L);
    }

    /**
     * A negative count takes coins off, as a withdrawal does.
     */
    public void addCoins(long coins) {
        prefs.edit().putLong("coins", getCoins() + coins).commit();
    }

    /**
     * True once a red block or red bubble has been shown to the player.
     */
    public boolean isRedShown() {
        return prefs.getBoolean("red_shown", false);
    }

    public void onRedBlockShow() {
        prefs.edit().putBoolean("red_shown", true).commit();
    }

    public void onRedBubbleShow() {
        prefs.edit().putBoolean("red_shown", true).commit();
    }
}
