/*
 * Helpers for sizing template-rendered ad views. parseRectangle turns a four-part delimited text
 * into a MarginConfig, converting each part by its unit suffix through toPixels or Utils.dp2px.
 * getActionValue reads one field from a view's JSON action parameter. getSizeForStyle supplies a
 * base size for each style, and getScaleRatio uses that size as the lower bound when it scales the
 * configured width against the screen.
 */
package com.vivo.mobilead.unified.base.touch.view;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.MarginConfig;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;

import org.json.JSONObject;

public final class ViewUtils {
    /**
     * Returns null for null input, wrong delimiters, a part count other than four, or any part
     * that fails to parse.
     */
    public static MarginConfig parseRectangle(VafContext vafContext, String value) {
        if (value != null) {
            value = value.trim();
            if (value.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 253)) && value.endsWith(
                    XorStringDecoder.decodeXor(new byte[]{}, 123))) {
                // Removes exactly one character from each end, so the parts come out intact only
                // if the delimiters are single characters.
                String subStr = value.substring(1, value.length() - 1);
                String[] arr = subStr.split(StringDecryptor.decrypt2(new byte[]{}, 110));
                if (arr.length != 4) {
                    VVLog.e(StringDecryptor.decrypt2(new byte[]{}, 86), XorStringDecoder.decodeXor(new byte[]{}, 92) + arr.length);
                    return null;
                }
                // Declared outside the try so it records how far parsing got. An exception leaves
                // i below arr.length, and the check after the loop then returns null.
                int i = 0;
                float[] values = new float[arr.length];
                try {
                    for (i = 0; i < arr.length; i++) {
                        // The first suffix keeps the number as is, the second converts it through
                        // toPixels, and a bare number is treated as dp. Suffixes are tested in
                        // this order, so a part that ends with both takes the first branch.
                        if (arr[i].endsWith(
                                StringDecryptor.decrypt2(new byte[]{}, 104))) {
                            float num = Float.parseFloat(arr[i].substring(0,
                                    arr[i].length() - StringDecryptor.decrypt2(new byte[]{}, 104).length()));
                            values[i] = num;
                        } else if (arr[i].endsWith(XorStringDecoder.decodeXor(new byte[]{}, 208))) {
                            float num = Float.parseFloat(arr[i].substring(0,
                                    arr[i].length() - XorStringDecoder.decodeXor(new byte[]{}, 208).length()));
                            // toPixels returns an int, so any fraction from this conversion is
                            // lost before the value is stored as a float.
                            values[i] = toPixels(vafContext, num);
                        }
                        else {
                            values[i] = Utils.dp2px(Float.parseFloat(arr[i]));
                        }
                    }
                } catch (Exception ignored) {
                }
                if (i == arr.length) {
                    MarginConfig marginConfig = new MarginConfig();
                    marginConfig.setLeftMargin(values[0]);
                    marginConfig.setTopMargin(values[1]);
                    marginConfig.setRightMargin(values[2]);
                    marginConfig.setBottomMargin(values[3]);
                    return marginConfig;
                }
            } else {
                VVLog.e(XorStringDecoder.decodeXor(new byte[]{}, 162), StringDecryptor.decrypt2(new byte[]{}, 195));
            }
        }
        return null;
    }


    /**
     * Without a context or view manager, this falls back to truncating rp toward zero, so 12.7
     * becomes 12.
     */
    public static int toPixels(VafContext vafContext, double rp) {
        if (vafContext == null) {
            return (int) rp;
        }

        ViewManager vm = vafContext.getViewManager();
        if (vm != null) {
            return vm.rp2px(rp);
        }
        return (int) rp;
    }

    public static String getActionValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String param = viewBase.getActionParam();
        // Checks emptiness with both TextUtils helpers before parsing. A null view, an empty
        // parameter or malformed JSON all give an empty string.
        if (!TextUtils.isEmpty(param) && !com.vivo.advv.TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                return JsonParserUtil.getString(
                        XorStringDecoder.decodeXor(new byte[]{}, 205), jsonObject);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }


    /**
     * Returns a new {width, height} pair on each call. Styles 1 to 7 have their own sizes; any
     * other style gets the default 240 by 210, which styles 5 and 6 also use.
     */
    public static int[] getSizeForStyle(int style) {
        int[] array = new int[]{240, 210};
        switch (style) {
            case 1:
                array = new int[]{240, 173};
                break;
            case 2:
                array = new int[]{240, 125};
                break;
            case 3:
                array = new int[]{240, 100};
                break;
            case 4:
                array = new int[]{240, 100};
                break;
            case 5:
                array = new int[]{240, 210};
                break;
            case 6:
                array = new int[]{240, 210};
                break;
            case 7:
                array = new int[]{131, 292};
                break;
        }
        return array;
    }

    /**
     * Returns 1.0 when either input is missing or when the screen measure converts to 0 dp.
     */
    public static float getScaleRatio(AdParams adParams, Context context, int templateId) {
        if (adParams == null || context == null) {
            return 1.0f;
        }

        // Despite the variable name, this holds the oriented screen height converted from pixels
        // to dp.
        int screenWidthDp = DensityUtils.px2dip(context,
                DeviceDisplayUtils.getOrientedScreenHeight(context));
        if (screenWidthDp == 0) {
            return 1.0f;
        }

        int[] widthAndHeight = getSizeForStyle(templateId);

        // A width of -1 means unset and becomes 360.
        int nativeExpressWidth = adParams == null || adParams.getNativeExpressWidth() == -1
                ? 360 : adParams.getNativeExpressWidth();
        // The screen cap is tested first, so when a style's base width exceeds the screen the
        // width is capped rather than raised. For example, width 100 with style 1 (base 240) on an
        // 800 dp screen gives 240 / 800 = 0.3, and an unset width on a 320 dp screen gives 320 /
        // 320 = 1.0.
        if (nativeExpressWidth > screenWidthDp) {
            nativeExpressWidth = screenWidthDp;
        } else if (nativeExpressWidth < widthAndHeight[0]){
            nativeExpressWidth = widthAndHeight[0];
        }
        return (float) nativeExpressWidth / (float) screenWidthDp;
    }
}
