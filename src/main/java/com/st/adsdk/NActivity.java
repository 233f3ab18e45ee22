package com.st.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The activity Unity interstitials show in. It announces its start with the "wait.nactivity.start"
 * broadcast the Unity loader waits for.
 */
public class NActivity extends Activity {
    private static NActivity instance;

    public static NActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        sendBroadcast(new Intent("wait.nactivity.start"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
