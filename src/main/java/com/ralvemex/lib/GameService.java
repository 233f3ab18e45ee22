/*
 * Keeps the activity passed to init and moves two native callbacks from the calling thread onto
 * the game's GL thread before invoking them, so the native score and achievement handlers run
 * there. The Internal relay methods cast the stored activity to GameActivity, so init must have
 * been called first with a GameActivity. The public sign-in, leaderboard and achievement methods
 * have empty bodies, and isSignedIn reports false.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.norrivex.cartoon.GameActivity;

public class GameService {

    /**
     * Set only by init; the relay methods read it and need it to be a GameActivity.
     */
    private static Activity m_Context;

    private static boolean m_ResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private static boolean m_SignInClicked = false;

    private static boolean m_AutoStartSignInFlow = true;

    public static void init(final Activity activity){
        m_Context = activity;
    }

    public static void onStart(){

    }

    public static void onStop(){

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    public static void loginGameService() {

    }

    private static native void onPlatformUploadScoreFinished(String leaderboardId, long score, boolean isBest);
    /**
     * The parameters are captured as finals so the posted Runnable can pass them unchanged to the
     * native callback when the GL thread runs it.
     */
    private static void onPlatformUploadScoreFinishedInternal(final String leaderboardId, final long score, final boolean isBest) {

        ((GameActivity)m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformUploadScoreFinished(leaderboardId, score, isBest);
            }
        });

    }

    private static native void onPlatformUploadAchievementFinished(String achievementId, boolean isFinish);
    private static void onPlatformUploadAchievementFinishedInternal(final String achievementId, final boolean isFinish) {

        ((GameActivity)m_Context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onPlatformUploadAchievementFinished(achievementId, isFinish);
            }
        });

    }

    private static void showAlert(Activity activity, String message) {
        (new AlertDialog.Builder(activity))
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Fixed false, so callers never see a signed-in state.
     */
    public static boolean isSignedIn() {
        return false;
    }

    public static void uploadScore(String leaderboardId, long score) {
    }

    public static void showLeaderboard(final String leaderboardId) {
    }

    public static void showAllLeaderboards() {
    }

    public static void unlockAchievement(String achievementId) {
    }

    public static void showAchievements() {
    }
} // class GameService
