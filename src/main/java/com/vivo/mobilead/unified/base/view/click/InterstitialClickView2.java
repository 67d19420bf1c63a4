/*
 * Interstitial ad view that acts as its own click listener and keeps its own touch coordinates and
 * callback instead of inherited ones. onTouchEvent stores the point of each ACTION_UP before
 * handing the event on. The framework's click dispatch then reaches onClick, which builds an
 * AdConfig from those stored points with click flag false, the default type and NativeManager's
 * area and jump values. The callback comes from setOnADWidgetClickListener; until that is called,
 * clicks still build a record that goes nowhere.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialAdView;
import com.vivo.mobilead.util.AdUtils;

public class InterstitialClickView2 extends InterstitialAdView implements View.OnClickListener, S1View {

    /**
     * Local coordinates of the most recent ACTION_UP, truncated to int (12.7 becomes 12). They
     * stay 0 until the first release.
     */
    private int touchX;
    private int touchY;
    /**
     * Screen coordinates of that same ACTION_UP, truncated the same way.
     */
    private int rawTouchX;
    private int rawTouchY;
    private String decoyString;
    private String decoyText;
    private String decoyValue;

    /**
     * Set only through setOnADWidgetClickListener and read in onClick; null means clicks are not
     * delivered.
     */
    private ClickCallback clickListener;

    public InterstitialClickView2(Context context) {
        super(context);
        touchX = 0;
        touchY = 0;
        rawTouchX = 0;
        rawTouchY = 0;
        decoyString = StringDecryptor.decrypt2(new byte[]{}, 216);
        decoyText = XorStringDecoder.decodeXor(new byte[]{-80}, 130);
        decoyValue = XorStringDecoder.decodeXor(new byte[]{41}, 29);
        // Without this registration taps would still update the coordinates, but onClick would
        // never run.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If create or a NativeManager call throws, this empty AdConfig is sent instead.
        AdConfig adInfo = new AdConfig();
        try {
            adInfo = AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.DEFAULT).setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
            AdUtils.fillClickStatus(v, adInfo);
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, adInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent, which is where the view's click
        // handling starts on release. That way onClick reads this release's values, not the
        // previous one's.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returning the superclass result keeps the normal pressed-state and click behavior
        // intact.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback adListener) {
        this.clickListener = adListener;
    }
}
