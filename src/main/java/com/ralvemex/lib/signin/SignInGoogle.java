/*
 * Holds the Activity given to init and routes sign-in requests into signInInternal: onResume calls
 * it directly with Firebase auto sign-in turned on, while signIn posts it to the UI thread with
 * the caller's flag. Both return early if init has not stored an Activity yet.
 */
package com.ralvemex.lib.signin;

import android.app.Activity;
import android.content.Intent;

public class SignInGoogle {
    private static Activity m_activity;
    private static String m_lastUserID = "";
    private static boolean m_autoSignInFirebase = false;

    public static void init(Activity activity){
        m_activity = activity;
    }

    public static void onResume() {
        if (m_activity == null)
            return;

        signInInternal(true);
    }

    /**
     * The flag is final so the Runnable can capture it; runOnUiThread runs the call at once when
     * already on the UI thread and otherwise queues it.
     */
    public static void signIn(final boolean autoSignInFirebase) {
        if (m_activity == null)
            return;

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                signInInternal(autoSignInFirebase);
            }
        });
    }

    public static void signOut() {
    }

    private static void _onSignOut() {
        // Resets the remembered user ID to the empty string it starts with.
        m_lastUserID = "";
    }

    public static boolean isSignedIn() {
        return false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void signInInternal(boolean autoSignInFirebase){
    }
}
