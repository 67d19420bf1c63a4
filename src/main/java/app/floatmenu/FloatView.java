/*
 * Shows a draggable floating ball as a panel window over the current activity, snaps it to the
 * nearest side edge after a drag, and tucks it half off-screen after a period with no touches.
 * Touch input enters through dispatchTouchEvent: layoutUpDate clamps the drag position, startAnim
 * animates the snap, and timer tasks later call hiddenFloat. Every position change writes into the
 * shared mFloatLayoutParams and is applied through updateViewLayout. mHidden, isWelt, isMove and
 * xInScreen carry state between the touch handler, the timer thread and posted runnables.
 * initFloat must run before any method that reads mFloatLayoutParams, and loadFloatInitPosition
 * must run before initFloat or firstShowFloat for a configured start position to apply.
 */
package app.floatmenu;

import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.device.DeviceInfo;
import app.lifecycle.bridge.SdkManager;
import app.launch.config.LaunchConfig;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A RelativeLayout holding a single ImageView with a 15 px margin on every side, so the window is
 * the icon size plus 30 px in each dimension.
 */
public class FloatView extends RelativeLayout {
    
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 236);
    private static final String KEY_FLOAT_DIRECTION = XorStringDecoder.decode(new byte[]{}, 53);
    private int mFloatDirectionX = -1; // -1: 左, 1: 右
    private int mFloatDirectionY = 1; // 1: 顶部, -1: 底部, 0: 居中
    /**
     * Becomes true once a move passes mTouchSlop, and is reset on release after the snap animation
     * starts.
     */
    private boolean isDrag = false;
    /**
     * Slop in raw pixels, compared per axis against the distance from the ACTION_DOWN point.
     */
    private int mTouchSlop = 5;
    /**
     * Finger offset inside the view at ACTION_DOWN; subtracting it during a drag keeps the grabbed
     * point under the finger.
     */
    private float xInView;
    public  float yInView;
    private int mStartX;
    private int mStartY;
    /**
     * Cached in onLayout, so it stays 0 until the first layout pass.
     */
    public int mWidth;
    public int mHeight;
    private static final int FLOAT_ICON_MARGIN = 15;
    private static final int DEFAULT_FLOAT_SIZE = 150;
    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mFloatLayoutParams;
    /**
     * -1 means no touch has happened yet, and isRightFloat then falls back to the window x; no
     * shown code sets it back to -1.
     */
    private float xInScreen = -1;
    /**
     * Set to true only by the snap animation and cleared on every down and move, so the idle hide
     * task only hides a ball that reached an edge through a drag.
     */
    private boolean isWelt = true;
    private int mWeltMoveDistance = 0;
    private boolean mHidden = false;
    private boolean isMove = false;
    /**
     * Runs TimerTasks on its own background thread, which is why the tasks hand their UI work to
     * ThreadUtils3.post.
     */
    private Timer mTimer = new Timer();
    private ImageView mFloatIcon;

    /**
     * Used both as a top margin for dragging and as a width correction in landscape.
     */
    private int mStatusBarHeight;
    public int mScreenWidth;
    public int mScreenHeight;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStatusBarHeight = getStatusBarHeight();
        // A missing status bar resource yields 0, which is replaced by a 100 px default.
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> size = DeviceInfo.getPhysicalScreenSize(context);
        mScreenWidth = size.first;
        mScreenHeight = size.second;
        // 隐藏状态栏
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        // In full-screen landscape the width is widened by the status bar height, for example 2340
        // + 80 = 2420. Later right-edge positions subtract it again in landscape, giving 2420 -
        // 150 - 80 = 2190 for a 150 px ball.
        if (isHiddenStatusBar(activity) && isLandscape()) {
            //横屏
            mScreenWidth += mStatusBarHeight;
        }
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 16), StringDecryptor.decrypt(new byte[]{}, 184) + mScreenWidth + StringDecryptor.decrypt(new byte[]{}, 84) + mScreenHeight + XorStringDecoder.decode(new byte[]{}, 167) + mStatusBarHeight);
        mWindowManager = (WindowManager)getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, 129));
        setClickable(true);
        mFloatIcon = new ImageView(context);
        // The icon drawable is resolved by name against the top context, not against this view's
        // context.
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt(new byte[]{}, 38)));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, params);
    }

    /**
     * Static, so it is shared by all instances; it keeps every scheduled hide task so the next
     * touch can cancel them. Tasks stay in it after they run until the next clear.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();

    /**
     * Cancelling a task that already ran has no effect, so the queue can be cleared without
     * tracking which tasks fired.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask eachTask : mHiddenTaskQeque) {
            if (eachTask != null) {
                eachTask.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * 等待一段时间不操作，启动隐藏任务
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 239), StringDecryptor.decrypt(new byte[]{}, 18));
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 41), XorStringDecoder.decode(new byte[]{}, 166) + isWelt + StringDecryptor.decrypt(new byte[]{}, 211) + isRightFloat() + XorStringDecoder.decode(new byte[]{}, 43) + mHidden);
                if (isWelt && !mHidden) {
                    ThreadUtils3.post(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }
            }
        };
    }

    /**
     * 延时启动隐藏操作
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 162), StringDecryptor.decrypt(new byte[]{}, 213));
                ThreadUtils3.post(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    private void hiddenFloat() {
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 141), XorStringDecoder.decode(new byte[]{}, 69) + isMove + StringDecryptor.decrypt(new byte[]{}, 244) + mHidden);
        // Skipped during a drag or when already hidden, so a late timer task cannot yank the ball
        // from under the finger or shift it twice.
        if (!isMove && !mHidden) {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 220), XorStringDecoder.decode(new byte[]{}, 79) + mWidth + StringDecryptor.decrypt(new byte[]{}, 138) +mWidth/2);
            //触发隐藏之前，先关闭弹框
            FloatMenu.dismissPopWindow();
            mFloatIcon.setAlpha(0.8f);
            mHidden = true;
            // Rotates about the icon centre by -45° on the right or 45° on the left, and shifts
            // the window so half of it sits past the edge.
            if (isRightFloat()) { // 悬浮球在右半边
                ImageView floatIconImg = mFloatIcon;
                floatIconImg.setPivotX(floatIconImg.getWidth()/2.0f);
                floatIconImg.setPivotY(floatIconImg.getHeight()/2.0f);
                float degree = -45; // 逆时针旋转角度
                floatIconImg.setRotation(degree);
                //隐藏后剩下一半在屏幕上
                if (isLandscape()) {//横屏
                    mFloatLayoutParams.x = mScreenWidth - mWidth/2 - mStatusBarHeight;
                } else {//竖屏
                    // For example, a 2340 px screen and a 150 px window give x = 2340 - 75 = 2265,
                    // leaving 75 px visible.
                    mFloatLayoutParams.x = mScreenWidth - mWidth/2;
                }
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 194), XorStringDecoder.decode(new byte[]{}, 138) + mFloatLayoutParams.x + StringDecryptor.decrypt(new byte[]{}, 204) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            } else {//悬浮球在左半边
                ImageView floatIconImg = mFloatIcon;
                floatIconImg.setPivotX(floatIconImg.getWidth()/2.0f);
                floatIconImg.setPivotY(floatIconImg.getHeight()/2.0f);
                float degree = 45;
                floatIconImg.setRotation(degree);
                //隐藏后剩下一半在屏幕上
                mFloatLayoutParams.x = -mWidth/2;
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 151), StringDecryptor.decrypt(new byte[]{}, 87) + mFloatLayoutParams.x + StringDecryptor.decrypt(new byte[]{}, 30) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }
        }
    }

    /**
     * 恢复浮球正常状态
     */
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1.0f);
        ImageView floatIconImg = mFloatIcon;
        floatIconImg.setPivotX(floatIconImg.getWidth()/2.0f);
        floatIconImg.setPivotY(floatIconImg.getHeight()/2.0f);
        float degree = 0;
        floatIconImg.setRotation(degree);
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 73), StringDecryptor.decrypt(new byte[]{}, 176) + mHidden + XorStringDecoder.decode(new byte[]{}, 184) + isRightFloat());
        popFloat();
    }


    /**
     * 弹出浮球，使其完整显示在屏幕边缘
     */
    private void popFloat() {
        // The side is decided before mHidden is cleared, using the same isRightFloat rule as
        // hiddenFloat.
        if (isRightFloat()) {// 悬浮球在右半边
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else {
                // Only pulls the ball outward. With a 1080 px screen and a 150 px window, x = 800
                // becomes 930, and x = 950 stays 950.
                if (mFloatLayoutParams.x < mScreenWidth - mWidth) { //浮球可能大于屏幕的一半，点击后，重新定位，移动到border处
                    mFloatLayoutParams.x = mScreenWidth - mWidth;
                }
            }
            // Applied in both right-side branches, offsetting the width that the constructor
            // widened.
            if (isLandscape()) {//横屏
                mFloatLayoutParams.x -= mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else {
                if (mFloatLayoutParams.x>0) {
                    mFloatLayoutParams.x = 0;
                }
            }
        }
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 18), StringDecryptor.decrypt(new byte[]{}, 158) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * 在主线程更新浮窗布局
     */
    private void updateViewLayout(WindowManager.LayoutParams layoutParams) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatView.this, layoutParams);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // These sizes drive every edge position and clamp, and they include the icon margins.
        this.mWidth = getWidth();
        this.mHeight = getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Overriding dispatch rather than onTouchEvent lets the ball track the finger even when
        // the child icon consumes the event. The final call to super keeps normal click handling
        // working.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                yInView = ev.getY();
                xInView = ev.getX();
                xInScreen = ev.getRawX();
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 244), StringDecryptor.decrypt(new byte[]{}, 94) + ev.getRawX() + XorStringDecoder.decode(new byte[]{}, 60) + ev.getRawY() + StringDecryptor.decrypt(new byte[]{}, 128)  + ev.getX() + XorStringDecoder.decode(new byte[]{}, 196) + ev.getY());
                // Pending hide tasks are dropped first so none fires in the middle of this
                // gesture.
                clearHiddenQeque();
                restFloatStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt =false;
                // 获取手指移动的距离
                int x = (int) ev.getRawX() - mStartX;
                int y = (int) ev.getRawY() - mStartY;

                // 判断移动的距离如果小于滑动距离就不进行移动布局
                if (Math.abs(x) > mTouchSlop || Math.abs(y) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    //每次移动弹框先消失
                    FloatMenu.dismissPopWindow();
                }
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 222), StringDecryptor.decrypt(new byte[]{}, 196) + isDrag + StringDecryptor.decrypt(new byte[]{}, 157) + ev.getRawX() + XorStringDecoder.decode(new byte[]{}, 173) + ev.getRawY() + XorStringDecoder.decode(new byte[]{}, 42) + ev.getX() + XorStringDecoder.decode(new byte[]{}, 176) + ev.getY());
                // layoutUpDate returns early below the slop, but the layout update is still posted
                // with unchanged params.
                layoutUpDate(ev);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = ev.getRawX();
                mHidden = false;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = ev.getRawX();
                // Only a real drag snaps to an edge. A plain tap leaves isWelt false, so the task
                // scheduled below runs without hiding the ball.
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 127), XorStringDecoder.decode(new byte[]{}, 87) + ev.getRawX() + StringDecryptor.decrypt(new byte[]{}, 52) + ev.getRawY() + XorStringDecoder.decode(new byte[]{}, 0)  + ev.getX() + StringDecryptor.decrypt(new byte[]{}, 250) + ev.getY());
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                // The idle hide delay is 5000 ms.
                mTimer.schedule(task, 1000 * 5);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Turns the raw finger point into the window's top-left corner. For example, raw x 500 with
     * xInView 40 gives left 460, which is then clamped.
     */
    private void layoutUpDate(MotionEvent ev) {
        if (!isDrag) return;
        int left = (int) (ev.getRawX() - xInView);
        int top = (int) (ev.getRawY() - yInView);
        // The bottom limit leaves a third of the pop menu height free below the ball.
        int bottom = mScreenHeight - mHeight - FloatMenu.getPopMenuHeight() /3 ;
        int right = mScreenWidth - mWidth;
        int min_top;

        if (isLandscape()) {
            min_top = mStatusBarHeight;
            LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 194), XorStringDecoder.decode(new byte[]{}, 128) + top + StringDecryptor.decrypt(new byte[]{}, 39) + left + StringDecryptor.decrypt(new byte[]{}, 35) + min_top + StringDecryptor.decrypt(new byte[]{}, 230) + bottom);
        } else {
            // In portrait the top limit also reserves a quarter of the pop menu height.
            min_top = mStatusBarHeight + FloatMenu.getPopMenuHeight() /4;
            LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 230), XorStringDecoder.decode(new byte[]{}, 220) + top + XorStringDecoder.decode(new byte[]{}, 21) + left + StringDecryptor.decrypt(new byte[]{}, 221) + min_top + StringDecryptor.decrypt(new byte[]{}, 141) + bottom);
        }
        // The top limit is tested first, so if bottom ends up above min_top, min_top wins.
        if (top <= min_top) {
            top = min_top;
        } else if (top >= bottom) {
            top = bottom;
        }

        if (left < 0) {
            left = 0;
        } else if (left > right) {
            left = right;
        }

        mFloatLayoutParams.x = left;
        mFloatLayoutParams.y = top;
    }

    private void startAnim() {
        ValueAnimator animator = null;
        // The edge is chosen by the window's left x against half the screen width. On a 2340 px
        // screen x = 1000 animates to 0, and x = 1300 animates to 2190 for a 150 px window in
        // portrait.
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 139), XorStringDecoder.decode(new byte[]{}, 107) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {//横屏
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 72), StringDecryptor.decrypt(new byte[]{}, 162) + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame marks the ball as stuck to an edge and posts the new x. That flag is
                // what later allows the idle hide task to act.
                isWelt = true;
                int x = (int) animator.getAnimatedValue();
                mFloatLayoutParams.x = x;
                updateViewLayout(mFloatLayoutParams);
            }
        });
        animator.start();
    }

    /**
     * ORIENTATION_UNDEFINED and any value other than landscape count as portrait.
     */
    private boolean isLandscape() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }

        return  false;
    }

    /**
     * 悬浮球初始位置
     */
    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }
    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Turns the direction codes into window coordinates. With a 2000 px screen height, Y = 1 gives
     * 200 (plus the status bar in landscape), 0 gives 1000, and -1 gives 1800 (1600 in landscape).
     */
    public Pair<Integer, Integer> getFloatPosition() {
        LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 244), XorStringDecoder.decode(new byte[]{}, 149) + mFloatDirectionX + StringDecryptor.decrypt(new byte[]{}, 20) + mFloatDirectionY);
        int x;
        int y;

        // 水平方向：1 为右侧，不大于 0 为左侧，其他正值直接作为坐标
        switch (mFloatDirectionX) {
            case -1:
                x = 0;
                break;
            case 1:
                // mWidth is still 0 before the first layout, so this right-side position can equal
                // the full screen width.
                x = mScreenWidth - mWidth;
                break;
            default:
                x = mFloatDirectionX <= 0 ? 0 : mFloatDirectionX;
                break;
        }

        // 垂直方向：1 为上，0 为中，-1 为下，其他正值直接作为坐标
        switch (mFloatDirectionY) {
            case 1:
                y = (int) (mScreenHeight * 0.1);
                if (isLandscape()) {
                    y += mStatusBarHeight;
                }
                break;
            case 0:
                y = (int) (mScreenHeight * 0.5);
                break;
            case -1:
                y = (int) (mScreenHeight * 0.9);
                if (isLandscape()) {
                    y = (int) (mScreenHeight * 0.8);
                }
                break;
            default:
                // Non-positive codes other than 0 and -1, such as -5, fall back to 10 % of the
                // screen height. Positive codes other than 1 are used directly as y.
                y = mFloatDirectionY <= 0 ? (int) (mScreenHeight * 0.1) : mFloatDirectionY;
                break;
        }
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 50), XorStringDecoder.decode(new byte[]{}, 245) + x + XorStringDecoder.decode(new byte[]{}, 6) + y);
        return new Pair<>(x, y);
    }

    /**
     * Requires initFloat to have created mFloatLayoutParams. By then the window has usually been
     * laid out, so mWidth is set and the right-edge x is exact.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SdkManager.getInstance().getTopContext(), XorStringDecoder.decode(new byte[]{}, 5)));

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        updateViewLayout(mFloatLayoutParams);
    }
    /**
     * The delay is in milliseconds and is passed straight to Timer.schedule, which rejects
     * negative values. The task joins the shared queue, so the next touch cancels it.
     */
    public void hiddenFloat2(long delayTime) {
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, delayTime);
    }

    /**
     * 添加浮球到窗口，添加后先隐藏
     */
    public void initFloat(int width, int height) {
        mFloatLayoutParams = new WindowManager.LayoutParams(width,
                height, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        mFloatLayoutParams.gravity = Gravity.TOP | Gravity.START;

        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;

        mWindowManager.addView(this, mFloatLayoutParams);
        // Hidden on the next loop with INVISIBLE rather than GONE, so the view still gets laid out
        // and onLayout fills mWidth and mHeight.
        post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 250), StringDecryptor.decrypt(new byte[]{}, 95));
                setVisibility(INVISIBLE);
            }
        });
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * After the first touch this uses the last finger x rather than the window x. On a 1080 px
     * screen, a release at 600 counts as right and a release at 500 counts as left.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1) { // 拖动悬浮球时更新标识
            return (xInScreen > mScreenWidth / 2);
        } else { // 弹起悬浮球时更新标识
            return (mFloatLayoutParams.x > mScreenWidth / 2);
        }
    }

    /**
     * A null activity counts as showing the status bar. Otherwise the FULLSCREEN bit in the decor
     * view's system UI flags decides.
     */
    private boolean isHiddenStatusBar(Activity activity) {
        if (null == activity) return false;
        View decorView = activity.getWindow().getDecorView();
        // 隐藏状态栏
        int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
        int systemUiVisibility = decorView.getSystemUiVisibility();
        return (systemUiVisibility & option) == option;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = getResources();
        int resourceId = res.getIdentifier(XorStringDecoder.decode(new byte[]{}, 213), StringDecryptor.decrypt(new byte[]{}, 188), XorStringDecoder.decode(new byte[]{}, 176));
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Overrides the direction codes from launch metadata holding two integer parts. Both fields
     * change only after both parts parse. Non-numeric text, or a single part that makes data[1]
     * throw, is caught and leaves the defaults -1 and 1.
     */
    public void loadFloatInitPosition() {
        String metaData = LaunchConfig.getInstance().getMetaValue(StringDecryptor.decrypt(new byte[]{}, 60));
        if (TextUtils.isEmpty(metaData)) return;
        if (!metaData.contains(XorStringDecoder.decode(new byte[]{}, 226))) return;
        // The separator is passed to String.split, so it is treated as a regular expression.
        String[] data = metaData.split(XorStringDecoder.decode(new byte[]{}, 88));
        if (data != null && data.length <= 2) {
            Integer directX = 0;
            Integer directY = 0;
            try {
                directX = Integer.valueOf(data[0]);
                directY = Integer.valueOf(data[1]);
                LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 172), XorStringDecoder.decode(new byte[]{}, 30) + directX + StringDecryptor.decrypt(new byte[]{}, 87) + directY);
                mFloatDirectionX = directX;
                mFloatDirectionY = directY;
            }catch (Exception e) {
                // 配置格式不对时保持默认位置
            }
        }
    }
}
