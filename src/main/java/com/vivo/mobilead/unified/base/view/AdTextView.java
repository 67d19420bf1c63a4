/*
 * A text node whose drawing is done by an AdTextNative. Typed setAttribute and setRPAttribute
 * overloads record text, colors, sizes, style bits and limits in fields, or queue expression
 * values in the ViewCache. onParseValueFinished then turns those fields into scaled sizes, paint
 * flags, gravity and the displayed text. bindAd later chooses a text from the ad's install status
 * code, sets a background color or loaded image, and redisplays the text. Every text is shown
 * through setRealText, which applies HTML parsing and a fixed line height when they are
 * configured.
 */
package com.vivo.mobilead.unified.base.view;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener2;

import java.io.File;

public class AdTextView extends NativeViewBase {

    /**
     * The native view that draws the text, also stored in __mNative and exposed through
     * getNativeText.
     */
    private AdTextNative nativeText;

    private String text;//文本内容

    private int textColor = Color.BLACK;

    /**
     * Four alternative texts picked by bindAd from the install status code: primary for 1,
     * secondary for 2, fallback for 3 when no config button text is used, and alt for 4. Each has
     * an attribute id resolved in the constructor.
     */
    private String primaryText;
    private int primaryTextAttrId;

    private String secondaryText;
    private int secondaryTextAttrId;

    private String fallbackText;
    private int fallbackTextAttrId;

    private String altText;
    private int altTextAttrId;

    private String bgUrl;
    private int bgUrlAttrId;

    /**
     * bindAd treats 0 as unset and replaces it with a default color.
     */
    private int bgColor;
    private int bgColorAttrId;

    private boolean htmlEnabled = false;//文本显示是否支持富文本

    private float lineSpacingMult = 1;//行间距的倍数;

    private float lineSpacingExtra = 0;//内容每行之间额外的空间

    /**
     * NaN means no fixed line height. setRealText checks this to choose between plain text and
     * lineHeightBuilder.
     */
    private float lineHeight = Float.NaN; //行高

    /**
     * Created on first use with a line height and reused for every later text.
     */
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightBuilder;

    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, passed to setScaleType in onParseValueFinished.
     */
    public int scaleTypeIndex = 1;//scaleType

    private int maxLines;//行数

    private int ellipsizeIndex;//ellipsize

    private int strokeWidth;//描边宽度

    private int styleFlags;//字体样式

    /**
     * Integer.MAX_VALUE marks the limit as unset. Only other values are scaled and applied, and
     * only while maxEms is -1.
     */
    private int maxWidth = Integer.MAX_VALUE;//最大宽度

    private int maxHeight = Integer.MAX_VALUE;//最大高度

    /**
     * -1 means unset; any other value overrides maxWidth and maxHeight.
     */
    private int maxEms = -1;//最大字符

    private int richTextAttrId;

    private int iconAttrId;

    public AdTextView(VafContext c, ViewCache vc) {
        super(c, vc);
        nativeText = new AdTextNative(c.forViewConstruction());
        __mNative = nativeText;
        StringLoader sl = c.getStringLoader();
        // Template attribute names are resolved to ids once per instance. Keys not resolved here
        // are compared as literal integer constants in the setters.
        bgUrlAttrId = sl.getStringId(XorStringDecoder.decodeXor(new byte[]{}, 150), false);
        richTextAttrId = sl.getStringId(StringDecryptor.decrypt2(new byte[]{}, 243), false);
        bgColorAttrId = sl.getStringId(StringDecryptor.decrypt2(new byte[]{}, 29), false);

        iconAttrId = sl.getStringId(XorStringDecoder.decodeXor(new byte[]{}, 114), false);
        primaryTextAttrId = sl.getStringId(StringDecryptor.decrypt2(new byte[]{}, 6), false);
        secondaryTextAttrId = sl.getStringId(XorStringDecoder.decodeXor(new byte[]{}, 134), false);
        fallbackTextAttrId = sl.getStringId(StringDecryptor.decrypt2(new byte[]{}, 151), false);
        altTextAttrId = sl.getStringId(StringDecryptor.decrypt2(new byte[]{}, 159), false);
    }

    public static AdTextNative getNativeText(AdTextView tv) {
        return tv.nativeText;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        // For RTL layouts the template gravity is resolved first, before it is translated into
        // Android Gravity bits below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleTypeIndex));

        // maxEms takes precedence; when it is set, max width and height are not applied. Sizes are
        // multiplied by mScaleFactor, e.g. maxWidth 100 at scale 1.5 gives 150.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }

            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // Stroke width and corner radii are stored unscaled and multiplied by mScaleFactor here,
        // with the radii truncated to int.
        nativeText.setStroke(0, strokeWidth * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);

        // styleFlags is a bit set: 1 bold, 8 strike-through and 4 underline map to Paint flags,
        // while 2 selects a bold-italic typeface. For example, 5 yields anti-alias, fake bold and
        // underline.
        int flags = Paint.ANTI_ALIAS_FLAG;

        if ((styleFlags & 1) != 0) {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((styleFlags & 8) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((styleFlags & 4) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(flags);

        if ((styleFlags & 2) != 0) {
            nativeText.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        // Zero or a negative maxLines leaves the line count untouched.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }

        //ellipsize
        if (ellipsizeIndex >= 0) {
            // ellipsizeIndex is an ordinal into TruncateAt.values(); 0, the field default, selects
            // its first constant.
            android.text.TextUtils.TruncateAt[] values = android.text.TextUtils.TruncateAt.values();
            nativeText.setEllipsize(values[ellipsizeIndex]);
        }

        //gravity
        int gravity = 0;
        // Template gravity uses its own bits: 1/2/4 for left/right/center horizontally and
        // 8/0x10/0x20 for top/bottom/center vertically. On each axis the first matching bit wins,
        // e.g. mGravity 0x21 gives LEFT | CENTER_VERTICAL.
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 0x8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        nativeText.setGravity(gravity);
        nativeText.applyLineSpacing(lineSpacingExtra, lineSpacingMult);
        // A null or empty text is shown as "", so the previous native content is always replaced.
        if (!android.text.TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // String values go to the base class first. For the text and text-like keys, a value that
        // Utils.isEL accepts is queued in mViewCache with type 2 for later evaluation; otherwise
        // it is kept as a literal. The other listed keys are always queued, each with its own type
        // code. Unmatched keys leave handled false.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    text = value;
                }
                handled = true;
            } else if (-675792745 == key) {
                // Reported as handled without storing the value.
                handled = true;
            } else if (-1003668786 == key) {
                mViewCache.put(this, -1003668786, value, 1);
                handled = true;
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
                handled = true;
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
                handled = true;
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
                handled = true;
            } else if (bgUrlAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgUrl = value;
                }
                handled = true;
            } else if (richTextAttrId == key) {
                // Rich-text values are kept only as cache expressions; a literal value is dropped
                // but still reported as handled.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
                handled = true;
            } else if (bgColorAttrId == key) {
                mViewCache.put(this, key, value, 3);
                handled = true;
            } else if (iconAttrId == key) {
                mViewCache.put(this, key, value, 3);
                handled = true;
            } else if (primaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    primaryText = value;
                }
                handled = true;
            } else if (secondaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    secondaryText = value;
                }
                handled = true;
            } else if (fallbackTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    fallbackText = value;
                }
                handled = true;
            } else if (altTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    altText = value;
                }
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // RP values are converted with rp2px. This float overload covers only stroke width and
        // line height; the int overload also covers max width and height.
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            if (-1003668786 == key) {
                handled = true;
                strokeWidth = rp2px(value);
            } else if (-515807685 == key) {
                handled = true;
                lineHeight = rp2px(value);
            }
        }

        return handled;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean handled = super.setRPAttribute(key, value);
        if (!handled) {
            handled = true;
            if (-1003668786 == key) {
                strokeWidth = rp2px(value);
            } else if (400381634 == key) {
                maxWidth = rp2px(value);
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Plain int sizes (stroke, line height, max width and height) are converted with
        // Utils.dp2px. Colors, flags, counts, indices and line spacing are stored unchanged.
        boolean handled = super.setAttribute(key, value);

        if (!handled) {
            handled = true;
            if (-1003668786 == key) {
                strokeWidth = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                styleFlags = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                htmlEnabled = value > 0;
            } else if (-667362093 == key) {
                lineSpacingMult = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // Unlike maxLines, which is applied through setLines at parse end, this key sets
                // the native maximum line count immediately.
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleTypeIndex = value;
            } else if (bgColorAttrId == key) {
                bgColor = value;
            } else if (iconAttrId == key) {
                // 只标记为已处理
            } else {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean handled = super.setAttribute(key, value);

        if (!handled) {
            switch (key) {
                case -1118334530:
                    lineSpacingExtra = value;
                    break;
                case -1003668786:
                    // Stroke width is rounded to whole dp before conversion, e.g. 1.6 becomes 2,
                    // while line height keeps its fraction.
                    strokeWidth = Utils.dp2px(Math.round(value));
                    break;
                case -667362093:
                    lineSpacingMult = value;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    break;
                case 506010071:
                    htmlEnabled = value > 0.0F;
                    break;
                default:
                    return false;
            }
            handled = true;
        }

        return handled;
    }

    /**
     * HTML is parsed only when htmlEnabled is set and text is non-null. With a line height, the
     * text goes through the shared lineHeightBuilder with the height scaled by mScaleFactor, e.g.
     * 20 at scale 1.5 gives 30; otherwise the CharSequence is set directly.
     */
    public void setRealText(String text) {
        CharSequence cs = text;
        if (htmlEnabled && text != null) {
            cs = Html.fromHtml(text);
        }

        if (!Float.isNaN(lineHeight)) {
            if (null == lineHeightBuilder) {
                lineHeightBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightBuilder.setContent(cs, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightBuilder);
        } else {
            nativeText.setText(cs);
        }
    }

    public void bindAd(AdInfo adInfo) {
        // Returns with nothing changed when adInfo, the VafContext or its Android context is null.
        if (adInfo == null) {
            return;
        }
        VafContext mContext = this.mContext;
        if (mContext == null) {
            return;
        }
        Context androidContext = mContext.forViewConstruction();
        if (androidContext == null) {
            return;
        }

        // Codes 1 to 4 select primary, secondary, config-or-fallback and alt text. Any other code
        // leaves showText as "", and a selected field that was never set makes it null.
        int statusCode = AdInfoHelper.getInstallStatusCode(androidContext, adInfo);
        String showText = "";
        if (statusCode == 1) {
            showText = primaryText;
        } else if (statusCode == 2) {
            showText = secondaryText;
        } else if (statusCode == 3) {
            // For status 3, a non-empty button text from the ad config is preferred when
            // AdInfoHelper.isConfigTextEnabled allows it; otherwise fallbackText is used.
            AdConfigModel adConfigModel = adInfo.getAdConfig();
            if (AdInfoHelper.isConfigTextEnabled(adConfigModel) && adConfigModel != null) {
                String installBtnText = adConfigModel.getButtonText();
                if (!TextUtils.isEmpty(installBtnText)) {
                    showText = installBtnText;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(showText)) {
                showText = fallbackText;
            }
        } else if (statusCode == 4) {
            showText = altText;
        }

        // Stored so that a later onParseValueFinished redisplays this chosen text instead of the
        // template text.
        text = showText;
        String tmpBgUrl = bgUrl;
        int tmpBgColor = bgColor;

        // A bgColor of 0 counts as unset and is replaced by a default color.
        if (tmpBgColor == 0) {
            tmpBgColor = ColorUtils.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 51));
        }

        // Without a background URL the color is applied at once. Otherwise the image load is
        // requested: success clears the color background to 0 before setting the bitmap or file
        // bytes, and failure falls back to the color. The text is replaced after the request, not
        // inside the callbacks.
        if (com.vivo.advv.TextUtils.isEmpty(tmpBgUrl)) {
            nativeText.setTvBg(tmpBgColor);
        } else {
            int finalTmpBgColor = tmpBgColor;
            ImageLoader.getInstance().load(tmpBgUrl, new ImageLoadListener2() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);
                    getNativeText(AdTextView.this).setTvBg(0);
                    getNativeText(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] bytes, File file) {
                    super.onFileLoaded(url, bytes, file);
                    getNativeText(AdTextView.this).setTvBg(0);
                    getNativeText(AdTextView.this).setFileBg(bytes, file);
                }

                @Override
                public void onFailed(VivoAdError error) {
                    getNativeText(AdTextView.this).setTvBg(finalTmpBgColor);
                }
            });
        }

        //替换文案
        setRealText(showText);
    }

    /**
     * Creates a new AdTextView on each build call.
     */
    public static class AdTextViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache vc) {
            return new AdTextView(c, vc);
        }
    }
}
