/*
 * Interstitial view that records where each touch ends and reports the following click with those
 * coordinates. onTouchEvent stores the ACTION_UP position. onClick, registered on the view itself,
 * builds an AdConfig from that position plus the NativeManager area and jump and the click status,
 * then passes it to the callback set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdReportListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.interstitial.widget.BaseInterstitialView;
import com.vivo.mobilead.util.AdUtils;

public class InterstitialJumpView extends BaseInterstitialView implements View.OnClickListener, S8View {
    /**
     * Callback set through setOnADWidgetClickListener and read only in onClick. While unset,
     * clicks build a config but notify no one.
     */
    private ClickCallback clickListener;

    /**
     * Local and raw coordinates of the last ACTION_UP, truncated to int (12.7 becomes 12). They
     * stay 0 until a touch ends, so a click fired without a touch, such as performClick, reports
     * 0,0.
     */
    private int upX = 0, upY = 0;
    private int rawUpX = 0, rawUpY = 0;
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 254);
    private String labelText = XorStringDecoder.decode(new byte[]{38}, 21);
    private String extraText = XorStringDecoder.decode(new byte[]{-52}, 249);
    public InterstitialJumpView(Context context) {
        super(context);
        // Registers the view as its own OnClickListener so that taps reach onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passed on as is if building the config throws an Exception.
        AdConfig mAdConfig = new AdConfig();
        try{
            mAdConfig = AdConfig.create(rawUpX, rawUpY, upX, upY, false,
                    AdReportListener.CLICK)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
            AdUtils.fillClickStatus(v, mAdConfig);
        }catch (Exception e){
        }
        if (clickListener != null)
            clickListener.onClick(v, mAdConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent, where the platform starts click
        // handling for this ACTION_UP, so onClick sees this touch's values rather than the
        // previous one's.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawUpX = (int) event.getRawX();
            rawUpY = (int) event.getRawY();
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback t) {
        this.clickListener = t;
    }
}
