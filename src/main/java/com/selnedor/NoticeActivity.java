/*
 * Shows a short message, taken from an intent string extra, in a window pinned to the top of the
 * screen. Touches outside the window still reach the windows behind it, and the window closes on
 * an outside touch or a click on the close view. The orientation value from LaunchConfig decides
 * both the requested orientation and the layout. In landscape the window spans the full width at
 * the very top with smaller text; otherwise it is pushed down by the status bar height. After the
 * text is set, a boolean preference is written as true.
 */
package com.selnedor;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;
import app.launch.config.LaunchConfig;
import ui.toast.DensityUtil2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.hcrdph.vivo.R;

public class NoticeActivity extends Activity {

    public TextView tvContext;
    public String message;

    /**
     * Looks up a dimension resource by name and returns its pixel size. If the identifier is not
     * found, getIdentifier returns 0, so the method returns 0. If the lookup throws, it falls back
     * to 30 dp converted through DensityUtil2.
     */
    public int getStatusBarHeight() {
        int STATUS_BAR_HEIGHT = 0;
        try {

            int resourceId = this.getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[]{},154), XorStringDecoder.decodeXor(new byte[]{},185), StringDecryptor.decrypt2(new byte[]{},43));
            if (resourceId > 0) {
                STATUS_BAR_HEIGHT = this.getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e){
            STATUS_BAR_HEIGHT = (int) DensityUtil2.dp2px(NoticeActivity.this,30);
        }
        return STATUS_BAR_HEIGHT;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 当targetSdkVersion大于27，且系统版本为8.0/8.1（API 26-27）时不设置屏幕方向，只记录日志。
        boolean isCompat = this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && Build.VERSION.SDK_INT<Build.VERSION_CODES.P;
        // The value is passed to setRequestedOrientation and compared with
        // SCREEN_ORIENTATION_LANDSCAPE, so it is used as an ActivityInfo orientation constant. It
        // is read even when the orientation request is skipped, because the layout branches below
        // still depend on it.
        int directionFlag = LaunchConfig.getInstance().getStartDelay();
        if (isCompat) {
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{},206),XorStringDecoder.decodeXor(new byte[]{},21));
        } else {
            setRequestedOrientation(directionFlag);
        }
        // With FLAG_NOT_TOUCH_MODAL, touches outside this window go to the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // FLAG_WATCH_OUTSIDE_TOUCH delivers an outside-touch event to this activity, which
        // onTouchEvent uses to close it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.horizontalMargin = 0;
        if (directionFlag== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.verticalMargin = 0;
            layoutParams.y = 0;
        } else {
            // Gravity is TOP, so y is an offset from the top edge. This keeps the content below
            // the status bar.
            layoutParams.y = getStatusBarHeight();
        }
        win.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u8t);
        findViewById(R.id.y4i).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is absent, message is null and TextView shows empty text.
        message = getIntent().getStringExtra(XorStringDecoder.decodeXor(new byte[]{},23));
        tvContext = (TextView) findViewById(R.id.bts);
        if (directionFlag== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},203), StringDecryptor.decrypt2(new byte[]{},28));
            tvContext.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tvContext.setGravity(Gravity.LEFT);
            // These fresh params carry no RelativeLayout rules, so any rules the layout file gave
            // this view are dropped in landscape.
            RelativeLayout.LayoutParams contentlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentlp.leftMargin = (int)DensityUtil2.dp2px(NoticeActivity.this,10);
            contentlp.rightMargin = (int)DensityUtil2.dp2px(NoticeActivity.this,10);
            contentlp.topMargin = (int)DensityUtil2.dp2px(NoticeActivity.this,2);
            tvContext.setLayoutParams(contentlp);
        }

        tvContext.setText(message);
        // Written on every onCreate, including recreation after a configuration change.
        PrefsUtils.putBoolean2(XorStringDecoder.decodeXor(new byte[]{},71), StringDecryptor.decrypt2(new byte[]{},90),true);

    }

    public boolean onTouchEvent(MotionEvent event) {
        // Action value 4 is MotionEvent.ACTION_OUTSIDE, which arrives only because
        // FLAG_WATCH_OUTSIDE_TOUCH is set.
        if (4 == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
