/*
 * Shows a two-row strip of small gray one-line texts: a top row with the app's title, summary and
 * detail from the ad's AppInfo, and a bottom row of three underlined link texts. styleTextView
 * styles each text, adds it to its row and may append a thin vertical divider after it. Tapping a
 * link stores its index from 0 to 2, reports through AdReporter with the ad and the position id
 * that bindAd saved, and opens a DislikeDialog on that page. onClick builds an AdConfig from the
 * touch fields and passes it to clickCallback; these fields are not declared here and come from
 * AdWidgetLayout.
 */
package com.vivo.ad.card;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdReportModel;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class FiveElementView extends AdWidgetLayout implements S15View {
    private DislikeDialog infoDialog;
    private TextView detailView;
    private TextView summaryView;
    private TextView titleView;
    /**
     * Starts at 0 and keeps its last value when a tapped view's id matches none of the three
     * links.
     */
    private int selectedIndex;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private AdInfo adModel;
    private LinearLayout topLayout;
    private LinearLayout buttonLayout;
    /**
     * The position id saved by bindAd and passed on to the report and the dialog.
     */
    private String extraData;
    private String extraText = StringDecryptor.decode(new byte[]{}, 185);
    private String spareText = StringDecryptor.decode(new byte[]{}, 242);
    private String reserveText = XorStringDecoder.decode(new byte[]{}, 53);
    /**
     * One listener serves all three links and tells them apart by the ids generated in the
     * constructor, e.g. a tap on secondButton sets selectedIndex to 1.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == firstButton.getId()) {
                selectedIndex = 0;
            } else if (viewId == secondButton.getId()) {
                selectedIndex = 1;
            } else if (viewId == thirdButton.getId()) {
                selectedIndex = 2;
            }
            AdReporter.reportAdInfo(adModel, extraData);
            showInfoDialog();
        }
    };

    public FiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams topInnerParams = new LinearLayout.LayoutParams(-2, -2);
        topInnerParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topLayout, topInnerParams);

        titleView = new TextView(context);
        // Top row widths are capped at 90, 180 and 90dp; dividers follow the title and summary but
        // not the detail.
        styleTextView(context, titleView, 90, topLayout, true, false);

        summaryView = new TextView(context);
        styleTextView(context, summaryView, 180, topLayout, true, false);

        detailView = new TextView(context);
        styleTextView(context, detailView, 90, topLayout, false, false);

        // 初始化第二行（3个TextView）
        buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        bottomLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(buttonLayout, bottomLayoutParams);

        firstButton = new TextView(context);
        firstButton.setId(ViewUtils.generateId());
        firstButton.setOnClickListener(clickListener);
        // A maxWidth of 0 means no cap; the links are underlined, and only the last one has no
        // divider after it.
        styleTextView(context, firstButton, 0, buttonLayout, true, true);

        secondButton = new TextView(context);
        secondButton.setId(ViewUtils.generateId());
        secondButton.setOnClickListener(clickListener);
        styleTextView(context, secondButton, 0, buttonLayout, true, true);

        thirdButton = new TextView(context);
        thirdButton.setId(ViewUtils.generateId());
        thirdButton.setOnClickListener(clickListener);
        styleTextView(context, thirdButton, 0, buttonLayout, false, true);
    }

    @Override
    public void onClick(View v) {
        AdConfig adConfig = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, AdReportModel.AdReportListener.DEFAULT)
                .setArea(NativeManager.getInstance().getArea(v))
                .setJumpInfo(NativeManager.getInstance().handlerJump(v));
        AdUtils.fillClickStatus(v, adConfig);
        // Skipped when no callback is set, after the config has already been built.
        if (clickCallback != null) {
            clickCallback.onClick(v, adConfig);
        }
    }

    public void bindAd(AdInfo adModel, String posId) {
        this.adModel = adModel;
        this.extraData = posId;
        // When the ad has no AppInfo, the top row keeps its earlier text, while the three link
        // labels are still set.
        AppInfo appInfo = adModel.getDownloadInfo();
        if (appInfo != null) {
            titleView.setText(appInfo.getTitle());
            summaryView.setText(appInfo.getSummary());
            detailView.setText(StringDecryptor.decode(new byte[]{}, 89) + appInfo.getDetail());
        }

        firstButton.setText(XorStringDecoder.decode(new byte[]{}, 43));
        secondButton.setText(XorStringDecoder.decode(new byte[]{}, 22));
        thirdButton.setText(StringDecryptor.decode(new byte[]{}, 4));
    }

    private void styleTextView(Context context, TextView textView, int maxWidth, LinearLayout layout, boolean needDivider, boolean needUnderline) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxWidth));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setTextColor(Color.GRAY);
        if (needUnderline) {
            // 8 is Paint.UNDERLINE_TEXT_FLAG, OR-ed in so any flags already on the paint stay.
            textView.setPaintFlags(textView.getPaintFlags() | 8);
        }
        layout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        if (needDivider) {
            // The 6dp value is used both as the divider's height and as its side margins; the
            // divider is 1dp wide.
            int lineMargin = DensityUtils.dp2px(context, 6);
            View lineView = new View(context);
            lineView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 184)));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 1), lineMargin);
            lineParams.gravity = Gravity.CENTER;
            lineParams.setMargins(lineMargin, 0, lineMargin, 0);
            layout.addView(lineView, lineParams);
        }
    }

    private void showInfoDialog() {
        // A new dialog is made on each tap, replacing the reference to any earlier one.
        if (adModel == null) return;
        this.infoDialog = new DislikeDialog(getContext(), adModel, extraData);
        if (!infoDialog.isShowing()) {
            infoDialog.showPage(selectedIndex);
        }
    }
}
