/*
 * Lock-screen content layer that turns touch gestures into unlock actions and hosts the
 * memory-clean header. handleTouch sorts each gesture into a rightward swipe or an upward drag
 * that began on the phone or camera icon, stores the distance in dragOffset and invalidates.
 * dispatchDraw then shifts contentBackground and fades the rest of the content by that offset. On
 * release, finishDrag animates dragOffset off screen and reports to LockerPerformListener, or
 * animates it back to zero and returns to idle. onFinishInflate must run first, because every
 * gesture step reads the views, touchSlop and threshold it sets up.
 */
package com.tortatra.lock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.st.core.R;
import com.st.core.StringDecoder;
import com.tortatra.clean.CleanResultController;
import com.tortatra.lock.LockMenu;
import com.tortatra.shimmer.ShimmerAnimator;
import com.tortatra.shimmer.ShimmerTextView;

import unnamed.LockerHeader;
import unnamed.ScreenUtils;

public class LockerContentView extends FrameLayout implements LockerHeader.CleanListener, View.OnClickListener {

    /**
     * Current distance past the touch slop along the active axis, in pixels. handleTouch writes it
     * during a drag and the settle animators in finishDrag write it afterwards; dispatchDraw reads
     * it, and any value at or below zero draws the content untransformed.
     */
    private float dragOffset;

    private float touchDownX;
    private float touchDownY;
    private float lastDragX;
    private float lastDragY;
    /**
     * Half the screen width, set in initSizes. A drag must pass it to count as triggered and to
     * fling off screen instead of settling back; it is also the divisor that maps dragOffset to
     * alpha.
     */
    private float threshold;
    /**
     * Whether dragOffset last exceeded threshold, so updateTriggered reports only the crossing and
     * not every move.
     */
    private boolean isTriggered;

    // -1 idle, 0 dragging the phone icon, 1 dragging the camera icon, 2 horizontal drag
    private int dragState = -1;
    /**
     * Motion below this in both axes counts as a tap, and drag offsets are measured from beyond
     * it.
     */
    private int touchSlop;

    private LockerPerformListener listener;

    private ShimmerAnimator shimmerAnimator;

    public ImageView phoneImage;
    public ImageView cameraImage;
    public View contentView;
    public View moreMenuView;
    public LockMenu lockMenu;
    private ShimmerTextView slideHintText;

    private Context context;
    private ViewStub headerStub;
    private LockerHeader headerView;
    private CleanResultController cleanController;
    private ViewStub cleanResultStub;
    private View contentBackground;
    private View waveView;
    private LockerRevealAnimator revealAnimator;
    private boolean isCleaning = false;
    private boolean isBusy = false;

    private Animation shakeAnimation;

    /**
     * Set once the view leaves the window, after which onTouchEvent no longer runs the gesture
     * logic.
     */
    private boolean detached = false;

    public LockerContentView(Context context) {
        this(context, null);
    }

    public LockerContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Needs the header inflated by onFinishInflate. Restarts the header wave and the hint shimmer
     * each time the locker becomes visible.
     */
    public void onShown() {
        headerView.startWave();
        if (shimmerAnimator != null) {
            shimmerAnimator.start(slideHintText);
        }
    }

    public void onHidden() {
        headerView.stopWave();
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
    }

    /**
     * Cancels the helpers that own animations or views. Each one is null-checked, so this can run
     * before initialization has finished.
     */
    public void release() {
        if (headerView != null) {
            headerView.release();
        }
        if (revealAnimator != null && revealAnimator.isRunning()) {
            revealAnimator.cancel();
        }
        if (cleanController != null) {
            cleanController.release();
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
    }

    /**
     * Returns true for every event while attached, so the view keeps receiving the MOVE and UP
     * events of a gesture that began on it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detached) {
            return super.onTouchEvent(event);
        }
        handleTouch(event);
        return true;
    }

    public void onMoreClick() {
        if (listener != null) {
            listener.onMoreMenuClicked(moreMenuView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * When dragOffset is positive, the drag transform runs between canvas save and restore.
     * Otherwise translations and alphas are reset on each draw, so a leftward drag (negative
     * offset) draws as idle. In edit mode the inflation setup never ran and contentBackground is
     * null, hence the early plain draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (dragOffset > 0) {
            canvas.drawColor(Color.TRANSPARENT);
            int saveCount = canvas.save();
            applyDragTransform(canvas);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            if (isInEditMode()) {
                super.dispatchDraw(canvas);
                return;
            }
            contentBackground.setTranslationY(0);
            contentBackground.setTranslationX(0);
            setContentAlpha(1.0f);
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Runs on UP or CANCEL. The hint text shakes only when no drag started and the finger stayed
     * within touchSlop on both axes, that is, on a tap. The animation is loaded once and then
     * reused.
     */
    private void playShakeHint(MotionEvent event) {
        if (dragState != -1) {
            return;
        }

        float x = event.getX();
        float y = event.getY();
        float dx = x - touchDownX;
        float dy = y - touchDownY;

        if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
            if (shakeAnimation == null) {
                shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            }
            slideHintText.startAnimation(shakeAnimation);
        }
    }

    /**
     * Fades the hint, the header and the icons together, but leaves the icon being dragged (state
     * 1 camera, state 0 phone) untouched so it stays visible under the finger.
     */
    private void setContentAlpha(float alpha) {
        if (cameraImage != null && dragState != 1) {
            cameraImage.setAlpha(alpha);
        }
        if (phoneImage != null && dragState != 0) {
            phoneImage.setAlpha(alpha);
        }
        if (slideHintText != null) {
            slideHintText.setAlpha(alpha);
        }
        if (headerView != null) {
            headerView.setHeaderAlpha(alpha);
        }
    }

    /**
     * Moves contentBackground right for a horizontal drag or up for an icon drag, then fades the
     * content linearly. With threshold 540, an offset of 270 gives alpha 0.5 and an offset of 540
     * gives 0.
     */
    private void applyDragTransform(Canvas canvas) {
        if (dragState == -1) {
            contentBackground.setTranslationY(0);
            contentBackground.setTranslationX(0);
            setContentAlpha(1);
            return;
        }
        if (dragState == 2) {
            contentBackground.setTranslationX(dragOffset);
        } else {
            contentBackground.setTranslationY(-dragOffset);
        }
        setContentAlpha((threshold - dragOffset) * 1.0f / threshold);
    }

    /**
     * The header calls this through CleanListener. The animator is kept in revealAnimator so that
     * release can cancel it while it runs.
     */
    @Override
    public void startCleanAnimation() {
        final LockerRevealAnimator reveal = new LockerRevealAnimator(getContext());
        revealAnimator = reveal;
        isCleaning = true;

        reveal.setAnimatorListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                cleanController.onCleanStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // animateCleanValue re-reads memory, updates the wave and returns the freed
                // amount, which the result panel then shows.
                int deltaValue = (int) LockerContentView.this.headerView.animateCleanValue();
                cleanController.showResult(deltaValue);
                reveal.dismiss();
                isCleaning = false;
            }
        });

        // The reveal is set up in contentBackground's parent and starts from the header's wave
        // view.
        ViewGroup parent = (ViewGroup) contentBackground.getParent();
        reveal.setup(parent);
        reveal.start(waveView);
    }

    /**
     * The touch y is shifted by contentView's top to match the hit rectangle; x is used as given.
     * The caller's Rect is filled here and reused for the next check.
     */
    private boolean hitsCameraIcon(Rect rect, float x, float y) {
        final int contentY = (int) (y - contentView.getTop());
        cameraImage.getHitRect(rect);
        return rect.contains((int) x, contentY);
    }

    private boolean hitsPhoneIcon(Rect rect, float x, float y) {
        final int contentY = (int) (y - contentView.getTop());
        phoneImage.getHitRect(rect);
        return rect.contains((int) x, contentY);
    }

    /**
     * Does nothing when the state is unchanged. Entering idle clears every stored coordinate and
     * the offset and restores translation and alpha, so the next gesture starts from the resting
     * layout.
     */
    private void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            if (dragState == -1) {
                dragOffset = 0;
                touchDownX = 0;
                touchDownY = 0;
                lastDragX = 0;
                lastDragY = 0;
                if (contentBackground != null) {
                    contentBackground.setTranslationX(0);
                    contentBackground.setTranslationY(0);
                }
                setContentAlpha(1);
            }
        }
    }

    /**
     * The icons are made non-clickable so they don't consume touches, and the whole gesture
     * reaches onTouchEvent here.
     */
    private void initViews() {
        phoneImage = (ImageView) findViewById(R.id.locker_img_phone);
        cameraImage = (ImageView) findViewById(R.id.locker_img_camera);
        phoneImage.setClickable(false);
        cameraImage.setClickable(false);

        contentView = findViewById(R.id.locker_content);
        moreMenuView = findViewById(R.id.toolbar_menu_more);
        moreMenuView.setOnClickListener(this);

        slideHintText = (ShimmerTextView) findViewById(R.id.locker_tv_slide_hint);
        slideHintText.setReflectionColor(Color.parseColor(StringDecoder.decode("")));

        headerStub = (ViewStub) findViewById(R.id.locker_stub_locker_header_a);
        cleanResultStub = (ViewStub) findViewById(R.id.locker_clean_result_stub);
        contentBackground = findViewById(R.id.locker_content_bg);

        lockMenu = (LockMenu) findViewById(R.id.locker_menu_root);

        shimmerAnimator = new ShimmerAnimator();
        // The shimmer repeats forever, each 3000 ms sweep running left to right after a 3000 ms
        // delay.
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE).setDuration(3000L).setStartDelay(3000L).setDirection(ShimmerAnimator.LEFT_TO_RIGHT);

        cleanController = new CleanResultController(this, cleanResultStub);
    }

    /**
     * Needs context and contentBackground, so it runs after initViews. On KitKat and later the
     * background gets bottom padding equal to the navigation bar height.
     */
    private void initSizes() {
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            contentBackground.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    ScreenUtils.getNavigationBarHeight());
        }

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The width is divided as an integer before it widens to float, so a 1080 px screen gives
        // 540.
        threshold = ScreenUtils.getScreenWidth(context) / 2;
    }

    /**
     * The guard keeps the stub from being inflated twice, since a ViewStub can't be inflated again
     * once it has been replaced. waveView is looked up after inflation because it lives in the
     * header layout.
     */
    private void inflateHeader() {
        if (headerView != null) {
            return;
        }
        headerStub.inflate();
        headerView = (LockerHeader) findViewById(R.id.locker_header);
        headerView.init();
        headerView.setCleanListener(this);
        waveView = findViewById(R.id.locker_tool_wave);
    }

    /**
     * DOWN records the start point and forces idle. MOVE classifies and tracks the drag. UP and
     * CANCEL check for a tap shake and then settle the drag.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                playShakeHint(event);
                finishDrag();
                break;
            case MotionEvent.ACTION_DOWN:
                setDragState(-1);
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y = event.getY();
                float dx = x - touchDownX;
                // A positive dx means the finger moved right; a positive dy means it moved up.
                float dy = touchDownY - y;

                // While idle, crossing the slop picks an axis. A mostly rightward move becomes
                // state 2. A mostly upward move needs a start point on the camera (1) or phone (0)
                // icon; otherwise the gesture stays idle and is checked again on the next move.
                if (dragState == -1) {
                    if (dx > touchSlop || dy > touchSlop) {
                        if (dx > dy) {
                            setDragState(2);
                        } else {  
                            Rect rect = new Rect();
                            if (hitsCameraIcon(rect, touchDownX, touchDownY)) {
                                setDragState(1);
                            } else if (hitsPhoneIcon(rect, touchDownX, touchDownY)) {
                                setDragState(0);
                            }
                        }
                    }
                }

                if (dragState == -1) {
                    return;
                }

                if (dragState == 2) {
                    // The offset counts from the slop boundary so the content doesn't jump. With
                    // slop 16, a down at x 100 and a move to x 400 give an offset of 284.
                    dragOffset = (x - touchDownX - touchSlop);
                    lastDragX = dragOffset;
                    lastDragY = 0;
                } else {
                    dragOffset = (touchDownY - y - touchSlop);
                    lastDragX = 0;
                    lastDragY = dragOffset;
                }

                // Any active drag stops the shimmer; finishDrag restarts it when the drag settles
                // back.
                updateTriggered(dragOffset > threshold);
                if (shimmerAnimator != null) {
                    shimmerAnimator.cancel();
                }
                invalidate();
                break;
        }
    }

    /**
     * Calls onDragStateChanged with the current state only when the drag moves past threshold, not
     * when it drops back below.
     */
    private void updateTriggered(boolean newTriggered) {
        if (newTriggered != isTriggered) {
            isTriggered = newTriggered;
            if (isTriggered && listener != null) {
                listener.onDragStateChanged(dragState);
            }
        }
    }

    /**
     * An idle gesture only clears the offset. Otherwise the last offset picks the target: past
     * threshold it animates to the full screen size, or else back to 0, over 200 ms. Each frame
     * writes dragOffset and invalidates.
     */
    private void finishDrag() {
        if (dragState == -1) {
            dragOffset = 0;
            invalidate();
            return;
        }

        ValueAnimator scrollAnim;
        Animator.AnimatorListener listener;

        if (dragState == 2) {
            final int offset = ScreenUtils.getScreenWidth(context);
            final int threshold = offset / 2;
            // Uses the field threshold, not the local one that shadows it; here both equal half
            // the width.
            if (lastDragX > this.threshold) {
                scrollAnim = ValueAnimator.ofFloat(lastDragX, offset);
            } else {
                scrollAnim = ValueAnimator.ofFloat(lastDragX, 0);
            }

            scrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dragOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            listener = new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Here threshold is the local half screen width, so an offset animated to the
                    // edge passes it and opens the lock. Otherwise the shimmer restarts and the
                    // reset to idle waits 200 ms.
                    if (LockerContentView.this.listener != null && dragOffset > threshold) {
                        LockerContentView.this.listener.onLockOpened();
                    } else {
                        if (shimmerAnimator != null && slideHintText != null) {
                            shimmerAnimator.start(slideHintText);
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setDragState(-1);
                            }
                        }, 200);
                    }
                }
            };

        } else {

            // For icon drags, the fling decision uses this.threshold (half the width) and the end
            // check uses the local half height. On a 1080x1920 screen, lastDragY 600 exceeds 540,
            // animates to 1920, beats 960 and unlocks; 500 bounces back to 0 and does not.
            final int offset = ScreenUtils.getScreenHeight(context);
            final int threshold = offset / 2;

            if (lastDragY > this.threshold) {
                scrollAnim = ValueAnimator.ofFloat(lastDragY, offset);
            } else {
                scrollAnim = ValueAnimator.ofFloat(lastDragY, 0);
                scrollAnim.setInterpolator(new BounceInterpolator());
            }

            scrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dragOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            listener = new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (LockerContentView.this.listener != null && dragOffset > threshold) {
                        // dragState still holds the dragged icon here, which decides between phone
                        // and camera.
                        if (dragState == 0) {
                            LockerContentView.this.listener.onPhoneUnlocked();
                        } else {
                            LockerContentView.this.listener.onCameraUnlocked();
                        }

                    } else {
                        if (shimmerAnimator != null && slideHintText != null) {
                            shimmerAnimator.start(slideHintText);
                        }

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setDragState(-1);
                            }
                        }, 200);
                    }
                }
            };
        }

        scrollAnim.addListener(listener);
        scrollAnim.setDuration(200);
        scrollAnim.start();
    }

    /**
     * An AnimatorListener whose methods do nothing, so the anonymous listeners in finishDrag
     * override only onAnimationEnd.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_menu_more) {
            onMoreClick();
        }
    }

    public void setDisplayData(String strData) {
        headerView.setDisplayData(strData);
    }

    public void setDisplayTime(String strTime) {
        headerView.setDisplayTime(strTime);
    }

    public void setILockerPerformListener(LockerPerformListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters here. context comes first; initViews finds the stubs and the background;
     * inflateHeader needs headerStub; initSizes needs context and contentBackground. All of it is
     * skipped in edit mode.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        context = getContext();
        initViews();
        inflateHeader();
        initSizes();
    }

    /**
     * Gesture results: onLockOpened after a horizontal swipe, onPhoneUnlocked or onCameraUnlocked
     * after an icon drag, and onDragStateChanged with state 0, 1 or 2 when a drag crosses
     * threshold.
     */
    public interface LockerPerformListener {
        void onLockOpened();

        void onDragStateChanged(int direction);

        void onMoreMenuClicked(View view);

        void onCameraUnlocked();

        void onPhoneUnlocked();
    }
}
