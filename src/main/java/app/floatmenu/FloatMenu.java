/*
 * Shows a floating ball over one chosen activity, with a popup menu beside it that links to the
 * user agreement, privacy policy, email info, more games, a background-music switch and a notice
 * dialog. showFloat waits 5000 ms and retries while the running activity's class does not match a
 * stored name, then showFloatView builds the ball and popup once. The popup is first shown
 * invisibly so it gets a measured size, and that size is used to place it beside the ball. Tapping
 * the ball toggles the menu, and a shared Timer queues tasks that close it after 5000 ms and hide
 * the ball.
 */
package app.floatmenu;

import static app.codec.xor.XorStringDecoder.decodeXor;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.deeplink.core.GameSdkManager;
import app.device.DeviceInfo;
import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.SdkManager;
import app.prefs.SettingsHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdavik.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Every field and method is static, so there is one ball and one menu per process; most methods
 * assume showFloatView has already created mFloatView, mUnionDialogView and mUnionPopWindow.
 */
public class FloatMenu {

    /**
     * Created in showFloatView and never replaced, since the showed flag blocks a second build.
     */
    private static FloatView mFloatView;
    /**
     * Non-focusable popup that holds mUnionDialogView and is anchored to the ball when shown.
     */
    private static PopupWindow mUnionPopWindow;
    /**
     * Delay in ms between building the ball and calling firstShowFloat on it.
     */
    public static final long FIRST_SHOW_TIME = 3000;
    /**
     * Delay in ms before a queued TimerTask closes the menu and hides the ball.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5000;
    /**
     * Channel code cached by checkChannel; 0 means not yet detected, and -1 results are never
     * stored.
     */
    private static int mCurrentChannel;
    private static View mUnionDialogView;
    /**
     * Activity content view, used only as the anchor for the invisible measuring show in
     * initShowForSize.
     */
    private static View mContentView;
    /**
     * Set true only in DragTouchListener's move handling, from the popup's real state, and set
     * false in dismissPopWindow; popMenu does not set it.
     */
    private static boolean isShowingPopMenu;

    private static final String TAG = decodeXor(new byte[]{}, 153);
    /**
     * Pending auto-dismiss tasks; clearPopWindowDismissQeque cancels them all so an older timer
     * cannot close a menu that was reopened later.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * One Timer, so every dismiss task runs on that Timer's single background thread, not on the
     * caller's thread.
     */
    private static Timer mTimer = new Timer();
    /**
     * Ball size in dp, converted to pixels in initShowForSize; changing it after the ball is built
     * has no effect.
     */
    public static int mFlotViewSize = 55;
    /**
     * Gap in pixels between the ball and the popup, used in both horizontal offset formulas.
     */
    private final static int mFlotViewSpace = 10;
    /**
     * Popup offsets relative to the ball, passed to showAsDropDown; Y is computed only in
     * initDefaultXy, X also on each tap.
     */
    private static int mFloatXOff, mFloatYOff;
    /**
     * Counts showFloat calls and is never reset, so at most nine calls ever post a check.
     */
    private static int mInitTimes = 0;
    private static final int MAX_INIT_TIMES = 10;

    private static View mBtnAgreement, mBtnEmail, mBtnMoreGame, mBtnPrivacy;
    private static ImageView mAgreeImg, mPrivacyImg, mEmailImg, mMoreGameImg;
    private static TextView mAgreeTxt, mPrivacyTxt, mEmailTxt, mMoreGameTxt;

    private static View mBtnMusic, mBtnNotice;
    private static ImageView mMusicImg, mNotiveImg;
    private static TextView mMusicTxt, mNotiveTxt;

    /**
     * Starts at 2 and is raised by initPopMenuVisible for each optional button made visible;
     * adjustMenuViewSize uses it to pick icon and text sizes.
     */
    private static int mVisibleCnt = 2;
    /**
     * Delay in ms passed to hiddenFloat2 after the menu closes by a tap or a timer.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000;

    /**
     * Returns the popup view's laid-out width, which is 0 before the first layout;
     * mUnionDialogView is null before initPopWindow, so an earlier call throws
     * NullPointerException.
     */
    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    /**
     * The counter rises before the check: the first call makes it 1 and posts a check, the tenth
     * makes it 10 and returns, so there are at most nine attempts about 5000 ms apart. A missing
     * or dying activity ends the retries, and only a non-matching class schedules the next one.
     */
    public static void showFloat() {
        mInitTimes++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }
        ThreadUtils3.postDelayed2(() -> {
            Pair<Boolean, Activity> runPair = getRunningActivity();
            if (!runPair.first) {
                return;
            }
            Activity activity = runPair.second;
             if (!checkGameActivity(activity)) {
                LogUtils.logDebugTraced(decodeXor(new byte[]{}, 250), decodeXor(new byte[]{}, 47));
                showFloat();
            } else {
                showFloatView(activity);
            }
        }, 5000);
    }

    /**
     * Returns true when the activity's class name equals either of two stored names: one read from
     * SettingsHelper under the launch link URL as key, the other under a fixed key.
     */
    private static boolean checkGameActivity(Activity activity) {
        String className = activity.getClass().getName();
        String urlPath = LaunchConfig.getInstance().getLinkUrl();
        String namePath = SettingsHelper.getShared().readValue(urlPath);
        String oldNamePath = SettingsHelper.getShared().readValue(decodeXor(new byte[]{}, 169));
        LogUtils.logDebugTraced(decodeXor(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 103) + className + decodeXor(new byte[]{}, 214) + urlPath + decodeXor(new byte[]{}, 62) + oldNamePath + decodeXor(new byte[]{}, 4) + namePath);
        return (className.equals(namePath) || className.equals(oldNamePath));
    }

    /**
     * Takes SdkManager's current activity, falls back to its last activity, and returns (false,
     * null) when both are null or the activity is finishing or destroyed; otherwise it returns
     * (true, activity).
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        if (null == activity) {
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 215), decodeXor(new byte[]{}, 74));
            activity = SdkManager.getInstance().getLastActivity();
            if (null == activity) {
                LogUtils.logDebugTraced(decodeXor(new byte[]{}, 249), StringDecryptor.decrypt2(new byte[]{}, 31));
                return new Pair<>(false, null);
            }
        }
        if (activity.isFinishing()) {
            LogUtils.logDebugTraced(decodeXor(new byte[]{}, 237), StringDecryptor.decrypt2(new byte[]{}, 198));
            return new Pair<>(false, null);
        }
        // Activity.isDestroyed exists only from API 17, hence the SDK_INT guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 159), decodeXor(new byte[]{}, 164));
            return new Pair<>(false, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 229), XorStringDecoder.decodeXor(new byte[]{}, 52));
            return new Pair<>(false, null);
        }

        return new Pair<>(true, activity);
    }

    /**
     * Runs at most once: showed is set only after the content view is found, so a call that finds
     * no content view can still be repeated. The build is posted to the content view so it runs on
     * the UI thread. initPopWindow must come before initShowForSize, which shows mUnionPopWindow,
     * and both come after the ball is created, because the popup offsets read its size.
     */
    public static void showFloatView(final Activity activity) {
        if (showed) {
            return;
        }
        mContentView = activity.findViewById(android.R.id.content);
        if (null == mContentView) {
            return;
        }
        showed = true;
        mContentView.post(()->{
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 113), decodeXor(new byte[]{}, 166) + activity.getClass().getName());
            mFloatView = new FloatView(activity);
            mFloatView.loadFloatInitPosition();
            mFloatView.setOnTouchListener(new DragTouchListener());
            initFloatViewOnClick();
            initPopWindow();

            initShowForSize();
            ThreadUtils3.postDelayed2(() -> {
                mFloatView.firstShowFloat();
            }, FIRST_SHOW_TIME);
        });
    }

    /**
     * A tap clears all pending dismiss tasks first. If the menu is open, it closes and the ball
     * hides after 1000 ms. Otherwise the X offset is recomputed for the ball's current side,
     * reusing the stored Y offset, the menu opens only while the ball is not hidden, and a new
     * 5000 ms auto-dismiss is queued even when the menu did not open.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 21), decodeXor(new byte[]{}, 219) + isShowingPopMenu);
                clearPopWindowDismissQeque();

                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }

                clearPopWindowDismissQeque();
                if (mFloatView.isRightFloat()) {
                    // Ball on the right: the popup goes to the left. For example, a 300 px wide
                    // popup gives -(300 + 10) = -310.
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    LogUtils.logDebugTraced(decodeXor(new byte[]{}, 10), decodeXor(new byte[]{}, 123) + mFloatXOff + StringDecryptor.decrypt2(new byte[]{}, 70) + mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                } else {
                    // Ball on the left: the popup starts past the ball's right edge. For example,
                    // a 110 px ball gives 110 + 10 = 120.
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 129), decodeXor(new byte[]{}, 202) + mFloatXOff + StringDecryptor.decrypt2(new byte[]{}, 106) + mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }
                schedule();
            }
        });
    }

    /**
     * Guards showFloatView so the ball and popup are built only once per process.
     */
    private static boolean showed = false;

    /**
     * Tells a drag from a tap by counting ACTION_MOVE events, not by distance. After 10 moves in
     * one gesture onTouch returns true, which consumes the rest of the gesture, including
     * ACTION_UP, so the view's click listener does not fire. ACTION_DOWN resets the count and
     * returns false, so the view still receives the press.
     */
    public static class DragTouchListener implements View.OnTouchListener {

        public boolean isMoved;
        public int touchSlop = 0;
        public final int MIN_TOUCH_SLOP = 10;

        private DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (++touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }
                    // Keeps isShowingPopMenu in step with the popup, so a later tap toggles based
                    // on whether it is really on screen.
                    isShowingPopMenu = mUnionPopWindow.isShowing();

                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 145), decodeXor(new byte[]{}, 221) + isShowingPopMenu);
                    break;

                case MotionEvent.ACTION_DOWN:
                    isMoved = false;
                    touchSlop = 0;
                    LogUtils.logDebugTraced(decodeXor(new byte[]{}, 14), decodeXor(new byte[]{}, 35) + isShowingPopMenu);
                    break;



                case MotionEvent.ACTION_UP:
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 176), StringDecryptor.decrypt2(new byte[]{}, 89) + isShowingPopMenu);
                    break;

                default:
                    break;
            }
            return isMoved;
        }
    }

    /**
     * Inflates the menu layout, which is looked up by name through ResourceUtils, binds its
     * buttons and builds a non-focusable popup. The popup lets outside touches through and has a
     * transparent background. initDefaultXy is posted because it needs the view's measured width
     * and height, which stay 0 until the invisible show in initShowForSize lays it out.
     */
    private static void initPopWindow() {
        Context context = SdkManager.getInstance().getTopContext();
        int layoutId = ResourceUtils.getLayoutId(context, StringDecryptor.decrypt2(new byte[]{}, 74));
        mUnionDialogView = LayoutInflater.from(context).inflate(layoutId, null, false);

        initView(mUnionDialogView);

        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        //始终隐藏键盘
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //获取弹窗View宽度之后，再计算悬浮窗x,y坐标

        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        // An outside touch is consumed. After 200 ms the menu is closed and the ball hidden after
        // 50 ms, but only if the ball is visible and the popup is still showing.
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_OUTSIDE:
                        LogUtils.logDebugTraced(decodeXor(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 100));
                        ThreadUtils3.postDelayed2(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logDebugTraced(decodeXor(new byte[]{}, 234), decodeXor(new byte[]{}, 179));
                                if (!mFloatView.isHidden()) { // 悬浮球没有隐藏则
                                    if (mUnionPopWindow.isShowing()) {
                                        dismissPopWindow();
                                        mFloatView.hiddenFloat2(50);
                                    }
                                }
                            }
                        }, 200);
                        return true; // 屏蔽外部触发
                }
                return false;
            }
        });
        firstShow();
    }

    /**
     * Y offset: showAsDropDown places the popup below the anchor, so -mHeight lifts it to the
     * ball's top, and the second term centers it on the ball. With a 110 px ball and a 200 px
     * popup this gives -110 + (-(90) / 2) = -155. Java division truncates toward zero, so a 201 px
     * popup gives -(91) / 2 = -45 as well.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 146));
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 26), decodeXor(new byte[]{}, 24));
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }
        mFloatYOff = (-mFloatView.mHeight) + (-(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2);
        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 15), StringDecryptor.decrypt2(new byte[]{}, 176) + mFloatXOff + StringDecryptor.decrypt2(new byte[]{}, 230) + mFloatYOff + decodeXor(new byte[]{}, 83) + mFloatView.mWidth + StringDecryptor.decrypt2(new byte[]{}, 163) + mFloatView.mHeight + StringDecryptor.decrypt2(new byte[]{}, 123) + mUnionDialogView.getWidth() + decodeXor(new byte[]{}, 105) + mUnionDialogView.getHeight() + decodeXor(new byte[]{}, 195) + mFloatView.isRightFloat());
    }

    /**
     * The check and the dismiss run inside a Runnable posted through ThreadUtils3.post3, not
     * inline. This matters because genDismissTask calls this method from the Timer thread.
     * isShowingPopMenu is cleared only when a showing popup is actually dismissed.
     */
    public static void dismissPopWindow() {
        ThreadUtils3.post3(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * Opens the menu 4000 ms after the popup is built, if the ball is not hidden, and queues the
     * usual 5000 ms auto-dismiss. The task is queued without clearing older ones.
     */
    private static void firstShow() {
        ThreadUtils3.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    LogUtils.logDebugTraced(decodeXor(new byte[]{}, 247), decodeXor(new byte[]{}, 232) + mFloatXOff + decodeXor(new byte[]{}, 142) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);;
                }

                schedule(); // 定时弹窗消失
            }
        }, 4000);
    }

    /**
     * Sizes the ball in pixels, for example 55 dp at density 2.0 gives 110 px. It then shows the
     * popup invisibly, half a screen height below the content view's top, so it gets laid out and
     * measured, and closes it after 1500 ms. popMenu makes it visible again later.
     */
    private static void initShowForSize() {
        int mFlotViewSizeNew = dip2px(SdkManager.getInstance().getTopContext(), mFlotViewSize);
        mFloatView.initFloat(mFlotViewSizeNew, mFlotViewSizeNew); // 设置悬浮球尺寸
        // Turns off clicks on the ball; clicking is not turned back on anywhere in this class.
        mFloatView.setClickable(false);

        int offY = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, 0, offY);
        mUnionDialogView.setVisibility(View.INVISIBLE);

        ThreadUtils3.postDelayed2(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Cancels and removes every queued task. Cancelling a task that has already run is harmless,
     * because TimerTask.cancel then just returns false.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        for (TimerTask t : mPopWindowDismissQeque) {
            if (t != null) {
                t.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    /**
     * Builds a task that closes the menu and hides the ball after FLOAT_VIEW_HIDDEN_TIME. It runs
     * on mTimer's thread.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Each call queues one more task without cancelling others, so two calls without a clear in
     * between cause two dismissals.
     */
    private static void schedule() {
        final TimerTask timerTask = genDismissTask();
        mPopWindowDismissQeque.add(timerTask);
        mTimer.schedule(timerTask, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Makes the view visible again after the invisible measuring show and sets its background
     * drawable, looked up by name. When DeviceInfo.isLowerThenAndroid7() is true, the popup is not
     * shown at all and only the visibility and background change. Otherwise it is anchored to the
     * ball and then updated to the view's measured size.
     */
    private static void popMenu(int offX, int offY) {
        mUnionDialogView.setVisibility(View.VISIBLE);
        int drawable = ResourceUtils.getDrawableId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 104));
        mUnionDialogView.setBackgroundResource(drawable);
        if (!DeviceInfo.isLowerThenAndroid7()) {
            mUnionPopWindow.showAsDropDown(mFloatView, offX, offY);
            mUnionPopWindow.update(mFloatView, offX, offY, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
            LogUtils.logDebugTraced(decodeXor(new byte[]{}, 156), decodeXor(new byte[]{}, 218) + offX + StringDecryptor.decrypt2(new byte[]{}, 170) + offY + decodeXor(new byte[]{}, 55) + mUnionDialogView.getWidth() + StringDecryptor.decrypt2(new byte[]{}, 176) + mUnionDialogView.getHeight());
        }
    }

    /**
     * View ids are looked up by resource name through ResourceUtils from the top context.
     * initPopMenuVisible must run before adjustMenuViewSize, because the sizes depend on the
     * mVisibleCnt it computes. Agreement, privacy, more games and notice close the menu and then
     * hand off the action.
     */
    private static void initView(View view) {
        int btnAgreement = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 253));
        int btnEmail = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 249));
        int btnMoreGame = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 50));
        int btnPrivacy = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 9));
        int btnMusic = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 103));
        int musicImg = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 218));
        int btnNotive = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 153));
        int agreeImg = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 36));
        int privacyImg = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 250));
        int emailImg = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 97));
        int moreGameImg = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 205));
        int notiveImg = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 55));

        int txtAgreement = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 144));
        int txtPrivacy = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 125));
        int txtEmail = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 30));
        int txtMoreGame = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 38));
        int txtNotive = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 14));
        int txtMusic = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 65));

        mBtnAgreement = view.findViewById(btnAgreement);
        mBtnEmail = view.findViewById(btnEmail);
        mBtnMoreGame = view.findViewById(btnMoreGame);
        mBtnPrivacy = view.findViewById(btnPrivacy);
        mBtnMusic = view.findViewById(btnMusic);
        mBtnNotice = view.findViewById(btnNotive);

        mMusicImg = (ImageView) view.findViewById(musicImg);
        mAgreeImg = (ImageView) view.findViewById(agreeImg);
        mPrivacyImg = (ImageView) view.findViewById(privacyImg);
        mEmailImg = (ImageView) view.findViewById(emailImg);
        mMoreGameImg = (ImageView) view.findViewById(moreGameImg);
        mNotiveImg = (ImageView) view.findViewById(notiveImg);

        mAgreeTxt = (TextView) view.findViewById(txtAgreement);
        mPrivacyTxt = (TextView) view.findViewById(txtPrivacy);
        mEmailTxt = (TextView) view.findViewById(txtEmail);
        mMoreGameTxt = (TextView) view.findViewById(txtMoreGame);
        mNotiveTxt = (TextView) view.findViewById(txtNotive);
        mMusicTxt = (TextView) view.findViewById(txtMusic);

        initPopMenuVisible();
        adjustMenuViewSize();

        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                GameSdkManager.getInstance().openUserAgreement();
            }
        });

        // The music button leaves the menu open and restarts its 5000 ms auto-dismiss. The label
        // and icon are updated from BgMusicHelper's callback value, not from a local toggle.
        mBtnMusic.setOnClickListener(v -> {
            clearPopWindowDismissQeque();
            schedule();
            BgMusicHelper.openMusicSw((isOn) -> {
                if (isOn) {
                    mMusicTxt.setText(decodeXor(new byte[]{}, 191));
                    mMusicImg.setImageResource(ResourceUtils.getDrawableId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 46)));
                } else {
                    mMusicTxt.setText(decodeXor(new byte[]{}, 223));
                    mMusicImg.setImageResource(ResourceUtils.getDrawableId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 44)));
                }
            });

        });

        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                // The second config value overrides the first when it is non-empty. If both are
                // empty, a built-in default string is shown.
                String serviceMail = GameSdkManager.getInstance().getConfigVigameValue(StringDecryptor.decrypt2(new byte[]{}, 199));
                String configValue = GameSdkManager.getInstance().getConfigVigameValue(StringDecryptor.decrypt2(new byte[]{}, 155));
                if (!TextUtils.isEmpty(configValue)) {
                    serviceMail = configValue;
                }
                String mailStr = serviceMail;
                if (TextUtils.isEmpty(mailStr)) {
                    mailStr = decodeXor(new byte[]{}, 128);
                }
                TipHelper helper = new TipHelper(SdkManager.getInstance().getActivityOrCurrent());
                helper.showTip2(StringDecryptor.decrypt2(new byte[]{}, 172), mailStr);
            }
        });

        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                GameSdkManager.getInstance().openMoreGame();
            }
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                GameSdkManager.getInstance().openPrivacyPolicy();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                showNoticeDialog(SdkManager.getInstance().getActivityOrCurrent());
            }
        });

    }

    /**
     * Channel 1001 shows email and more games (+2), and 1002 shows only email (+1); other channels
     * add nothing. Music and notice each add one more, so the count ranges from 2 to 6. For
     * example, 1001 with music gives 5.
     */
    private static void initPopMenuVisible() {
        int channel = checkChannel();
        if (channel == 1001) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt += 2;
        } else if (channel == 1002) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if (BgMusicHelper.openBgMusic()) {
            mBtnMusic.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if (isShowNotice()) {
            mBtnNotice.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }
    }

    /**
     * Returns false for a null or empty meta value; otherwise it compares the value with a fixed
     * string, ignoring case.
     */
    public static boolean isShowNotice() {
        String value = LaunchConfig.getInstance().getMetaValue(StringDecryptor.decrypt2(new byte[]{}, 27));
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equalsIgnoreCase(decodeXor(new byte[]{}, 217));
    }

    /**
     * Five or more visible buttons use 18 dp icons and 7 sp text, exactly four use 22 dp and 10
     * sp, and fewer use 25 dp and 12 sp. setTextSize(float) takes sp units. All six icons and
     * labels are resized, visible or not.
     */
    private static void adjustMenuViewSize() {
        int sizeImg = dip2px(SdkManager.getInstance().getTopContext(), 25);
        int sizeTxt = 12;

        if (mVisibleCnt >= 5) {
            sizeImg = dip2px(SdkManager.getInstance().getTopContext(), 18);
            sizeTxt = 7;
        } else if (mVisibleCnt >= 4) {
            sizeImg = dip2px(SdkManager.getInstance().getTopContext(), 22);
            sizeTxt = 10;
        }

        ViewGroup.LayoutParams params = mMusicImg.getLayoutParams();
        params.width = sizeImg;
        params.height = sizeImg;
        mMusicImg.setLayoutParams(params);

        params = mAgreeImg.getLayoutParams();
        params.width = sizeImg;
        params.height = sizeImg;
        mAgreeImg.setLayoutParams(params);

        params = mPrivacyImg.getLayoutParams();
        params.width = sizeImg;
        params.height = sizeImg;
        mPrivacyImg.setLayoutParams(params);

        params = mEmailImg.getLayoutParams();
        params.width = sizeImg;
        params.height = sizeImg;
        mEmailImg.setLayoutParams(params);

        params = mMoreGameImg.getLayoutParams();
        params.width = sizeImg;
        params.height = sizeImg;
        mMoreGameImg.setLayoutParams(params);

        params = mNotiveImg.getLayoutParams();
        params.width = sizeImg;
        params.height = sizeImg;
        mNotiveImg.setLayoutParams(params);

        mAgreeTxt.setTextSize(sizeTxt);
        mPrivacyTxt.setTextSize(sizeTxt);
        mEmailTxt.setTextSize(sizeTxt);
        mMoreGameTxt.setTextSize(sizeTxt);

        mNotiveTxt.setTextSize(sizeTxt);
        mMusicTxt.setTextSize(sizeTxt);
    }
    /**
     * Probes five class names in a fixed order and the first one that loads wins, giving codes
     * 1001 to 1005. A positive result is cached; -1 is not cached, so every later call probes
     * again.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }

        if (checkClass(StringDecryptor.decrypt2(new byte[]{}, 177))) {
            mCurrentChannel = 1001;
            return 1001;
        }

        if (checkClass(StringDecryptor.decrypt2(new byte[]{}, 163))) {
            mCurrentChannel = 1002;
            return 1002;
        }

        if (checkClass(StringDecryptor.decrypt2(new byte[]{}, 61))) {
            mCurrentChannel = 1003;
            return 1003;
        }

        if (checkClass(decodeXor(new byte[]{}, 200))) {
            mCurrentChannel = 1004;
            return 1004;
        }

        if (checkClass(StringDecryptor.decrypt2(new byte[]{}, 111))) {
            mCurrentChannel = 1005;
            return 1005;
        }

        return -1;
    }

    /**
     * Catching Throwable makes any load failure, whether class not found, a linkage error or an
     * initializer failure, count as absent. Class.forName also runs the class's static initializer
     * when the class is found.
     */
    private static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel for positive values. For example, 25 dp at density
     * 1.5 gives 37.5 + 0.5 = 38 px.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds a non-cancelable dialog with a style and layout looked up by name, so only its button
     * closes it. Back and outside touches do not. Once shown, its window is set to 90% of the
     * screen width, for example 1080 px gives 972 px, with a wrap-content height.
     */
    private static void showNoticeDialog(Activity context) {
        int themeId = ResourceUtils.getStyleId(SdkManager.getInstance().getTopContext(), decodeXor(new byte[]{}, 79));
        final Dialog noticeDialog = new Dialog(context, themeId);
        int btnId = ResourceUtils.getId(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 153));
        int layoutId = ResourceUtils.getLayoutId(context, StringDecryptor.decrypt2(new byte[]{}, 15));

        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 19),
                StringDecryptor.decrypt2(new byte[]{}, 55) + themeId + decodeXor(new byte[]{}, 243) + layoutId + decodeXor(new byte[]{}, 128) + btnId);

        View noticeDialogView = LayoutInflater.from(context).inflate(layoutId, null);
        TextView btnTxt = noticeDialogView.findViewById(btnId);
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });

        noticeDialog.setContentView(noticeDialogView);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        int width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9
        p.width = width;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
}
