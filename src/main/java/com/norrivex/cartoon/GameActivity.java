/*
 * Hosts the Cocos2d-x game screen and passes each Android lifecycle callback on to the SDK layers:
 * SDKManager, SdkCenter, and the Umeng analytics and push agents. onCreate first asks ProxyManager
 * whether this activity is acting as a proxy. If it is, mIsProxy makes every later callback do
 * only the superclass work. Otherwise the activity publishes itself as the static instance, lays
 * an overlay over the game view, initialises the SDKs and asks for runtime permissions.
 * justCreated links onCreate to onResume so that SdkCenter's resume hook is skipped the first time
 * the screen is shown.
 */
package com.norrivex.cartoon;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralvemex.lib.SDKManager;
import com.funny.block.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import unnamed.ProxyManager;

public class GameActivity extends Cocos2dxActivity {

    static GameActivity instance;
    FrameLayout contentLayout;
    private boolean justCreated; // 是否刚刚调用过onCreate方法的标志
    /**
     * Set once in onCreate and read by every later lifecycle callback to decide whether SDK
     * forwarding runs.
     */
    private boolean mIsProxy;

    public static GameActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the Cocos base activity is already set up even when the
        // proxy path returns early.
        mIsProxy = ProxyManager.getInstance().checkProxy(this, true);
        if(mIsProxy) {
            return;
        }

        instance = this;
        justCreated = true;
        super.setEnableVirtualButton(false);
        initCocos();

        // Inflated without a parent and then added with full-size params, so the layout sits on
        // top of the Cocos GL view.
        contentLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.ad_main_layout, null);
        addContentView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        // Init SDK
        SdkCenter.getInstance().init(this);
        SDKManager.initActivity(this);


        // Runtime permissions exist only from Android 6 on. Only the storage grant is checked, but
        // both permissions are requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                }, 10);
            }
        }

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsProxy) {
            return;
        }
        SDKManager.sdkResume();

        // On the first resume after onCreate, justCreated is true and SdkCenter.onResume is
        // skipped. Every later resume calls it.
        if (!justCreated) {
            SdkCenter.getInstance().onResume(); // 当前Activity第一次呈现在前面时不调用.onResume()
        }
        justCreated = false;

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        if(mIsProxy){
            super.onPause();
        }else {
            // The SDK is paused before the superclass pauses the game view, and analytics are
            // recorded after it.
            SDKManager.sdkPause();
            super.onPause();
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        if(mIsProxy){
            super.onDestroy();
        }else {
            // SDK resources are released and the SDK is exited before the superclass tears down
            // the Cocos activity.
            SdkCenter.getInstance().release();
            SDKManager.sdkExit();
            super.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(!mIsProxy) {
            SDKManager.sdkStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!mIsProxy) {
            SDKManager.sdkStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(!mIsProxy) {
            SDKManager.sdkRestart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(!mIsProxy) {
            SDKManager.sdkNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(!mIsProxy) {
            SDKManager.sdkActivityResult(requestCode, resultCode, data);

            // When this request code returns, coins are synced whatever the resultCode is.
            if (requestCode == 15439) {
                SdkCenter.getInstance().syncCoinAfterWithdraw();
            }
        }
    }

    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        if(!mIsProxy) {
            // Moves focus back to the GL view so that key handling in the Cocos base class reaches
            // the game surface.
            getGLSurfaceView().requestFocus();
        }
        return super.onKeyDown(iKeyCode, event);
    }
}
