/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). It loads the
 * native half's stand-in (stubs/native/nativegame.c), shows a plain GL surface view, and, having no
 * GL thread, runs GL-thread work on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    static {
        System.loadLibrary("nativegame");
    }

    private GLSurfaceView mGLSurfaceView;
    private boolean mEnableVirtualButton = true;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    public void initCocos() {
        FrameLayout frameLayout = new FrameLayout(this);
        mGLSurfaceView = new GLSurfaceView(this);
        frameLayout.addView(mGLSurfaceView);
        setContentView(frameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }

    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
