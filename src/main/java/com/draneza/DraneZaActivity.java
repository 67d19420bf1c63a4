/*
 * Shows a centered, full-width screen in the style of a dialog that closes only through its
 * confirm button. Back presses are swallowed, and touch events on the activity are reported as
 * unhandled.
 */
package com.draneza;

import app.launch.config.LaunchConfig;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sf.app.vivo.R;

public class DraneZaActivity extends FragmentActivity implements View.OnClickListener  {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The orientation from LaunchConfig is applied on every Android version except 8.0 (API
        // 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(LaunchConfig.getInstance().getStartDelay());
        }
        // Fullscreen setup runs before super.onCreate and setContentView, so the window settings
        // are in place before the layout is attached.
        LaunchConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_auth_dialog);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Set after setContentView, this makes the window span the screen width, fit its content's
        // height and sit centered.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }
}
