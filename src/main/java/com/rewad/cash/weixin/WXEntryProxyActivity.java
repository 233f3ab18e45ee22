package com.rewad.cash.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where WeChat returns to the app (WXEntryActivity extends it): it has nothing to show and
 * finishes at once, back to the game.
 */
public class WXEntryProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
