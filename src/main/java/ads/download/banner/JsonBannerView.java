package ads.download.banner;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import app.config.loader.LogUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.game.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBannerView extends BaseAdView {
    public TextView labelView;
    public View backgroundView;
    public FrameLayout contentFrame;

    public LinearLayout buttonRow;
    public FrameLayout rootFrame;


    public JsonBannerView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
        LogUtils.logInfo(XorStringDecoder.decode(new byte[]{}, 32), StringDecryptor.decrypt2(new byte[]{}, 248) + adData);
    }

    @Override
    public String getAdId() {
        return XorStringDecoder.decode(new byte[]{}, 80);
    }
    @Override
    public void initView() {
        contentFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        labelView = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        rootFrame.addView(contentFrame);
        rootFrame.addView(backgroundView);
        rootFrame.addView(labelView);
        addView(rootFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        contentFrame.setId(R.id.ad_container);
        backgroundView.setId(R.id.background_view);
        labelView.setId(R.id.label_view);

        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);

        buttonRow.setId(R.id.ad_logo_container);

        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootFrame);
        builder.setTitleId(R.id.label_view);
        builder.setTitleId2(R.id.ad_container);
        builder.setIconId(R.id.ad_logo_container);
        adapter = builder;
    }

    @Override
    public void addChildView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         layoutParams.gravity = Gravity.CENTER;
         contentFrame.addView(view, layoutParams);
     }

    @Override
    public boolean isReady() {

        try {
            String config = ConfigReader.readConfig(XorStringDecoder.decode(new byte[]{}, 145));
            JSONObject object = new JSONObject(config);
            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 200) + config);


             JSONObject data = object.optJSONObject(XorStringDecoder.decode(new byte[]{}, 134));
            JSONArray list = object.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 124));
            if (list != null && list.length() > 0 && data != null) {

                int centerX;
                int centerY;
                int centerW;
                int centerH;
                int bgX;
                int bgY;
                int bgW;
                int bgH;
                int textX;
                int textY;
                int textW;
                int textH;
                int textRight;
                int textBottom;

                 JSONObject bgObj = list.optJSONObject(0);

                 JSONObject textObj = null;
                if (list.length() > 1) {
                    textObj = list.optJSONObject(1);
                     if (textObj != null) {
                        String color = textObj.optString(StringDecryptor.decrypt2(new byte[]{}, 163));
                        if (!TextUtils.isEmpty(color) && color.contains(StringDecryptor.decrypt2(new byte[]{}, 130))) {
                            labelView.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }

                String color = bgObj.optString(StringDecryptor.decrypt2(new byte[]{}, 213));
                if (!TextUtils.isEmpty(color) && color.contains(StringDecryptor.decrypt2(new byte[]{}, 161))) {
                    backgroundView.setBackgroundColor(Color.parseColor(color));
                }

                 bgX = bgObj.optInt(XorStringDecoder.decode(new byte[]{}, 51));
                 bgY = bgObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 5));
                 bgW = bgObj.optInt(XorStringDecoder.decode(new byte[]{}, 131));
                 bgH = bgObj.optInt(XorStringDecoder.decode(new byte[]{}, 69));

                 int bgRight = bgX + bgW;
                 int bgBottom = bgY + bgH;

                // 文字位置
                if (textObj != null) {
                     textX = textObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 163));
                     textY = textObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 185));
                     textW = textObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 58));
                     textH = textObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 197));
                     textRight = textX + textW;
                     textBottom = textY + textH;
                } else {
                    textX = bgX;
                    textH = bgH;
                    textY = bgY;
                    textW = bgW;
                    textRight = bgRight;
                    textBottom = bgBottom;
                 }

                 centerX = data.optInt(StringDecryptor.decrypt2(new byte[]{}, 55));
                 centerY = data.optInt(XorStringDecoder.decode(new byte[]{}, 198));
                 centerW = data.optInt(XorStringDecoder.decode(new byte[]{}, 192));
                 centerH = data.optInt(StringDecryptor.decrypt2(new byte[]{}, 209));

                // 根容器取三块区域的外接矩形，子视图按相对偏移摆放
                int leftMost = Math.min(Math.min(bgX, textX), centerX);
                int topMost = Math.min(Math.min(bgY, textY), centerY);
                int rightX = Math.max(Math.max(bgRight, textRight), centerX + centerW);
                int bottomY = Math.max(Math.max(bgBottom, textBottom), centerY + centerH);
                 int rootW = rightX - leftMost;
                int rootH = bottomY - topMost;

                FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(rootW, rootH);
                rootLp.topMargin = topMost;
                rootLp.leftMargin = leftMost;
                setLayoutParams(rootLp);

                FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(bgW, bgH);
                bgLp.topMargin = bgY - topMost;
                bgLp.leftMargin = bgX - leftMost;
                backgroundView.setLayoutParams(bgLp);

                FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(textW, textH);
                textLp.topMargin = textY - topMost;
                textLp.leftMargin = textX - leftMost;
                labelView.setLayoutParams(textLp);

                FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(centerW, centerH);
                contentLp.topMargin = centerY - topMost;
                contentLp.leftMargin = centerX - leftMost;
                contentFrame.setLayoutParams(contentLp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
         buttonLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        contentFrame.addView(buttonRow, buttonLp);
        addAdBranding(buttonRow);
        childViews.add(backgroundView);
        childViews.add(contentFrame);
        childViews.add(labelView);
        return true;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.bitmap_view);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        contentFrame.addView(imageView, params);
    }
}
