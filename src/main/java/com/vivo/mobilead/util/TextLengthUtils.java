/*
 * Measures text in display-width units, where a narrow character counts half and a wide one counts
 * one, and cuts text to a maximum width. The width check and the truncation loop classify
 * characters differently, by char code and by encoded byte length respectively.
 */
package com.vivo.mobilead.util;

import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

public class TextLengthUtils {

    private static boolean isAsciiChar(char achar) {
        // Integer division gives 0 only for char codes below 128.
        int value = achar / 128;
        if (value == 0) {
            return true;
        }else {
            return false;
        }
    }

    public static double getTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        char[] textChar = text.toCharArray();
        double textWidth = 0;
        for (char charactor : textChar) {
            textWidth += isAsciiChar(charactor)? 0.5 : 1;
        }
        // Rounds up, so "abc" (3 × 0.5 = 1.5) reports 2.0 and "ab中" (0.5 + 0.5 + 1) reports 2.0.
        return Math.ceil(textWidth);
    }

    public static String truncateToWidth(String text, int maxWidth) {
        try {
            if (TextUtils.isEmpty(text) || maxWidth < 1) {
                return "";
            }
            // Text is returned whole only when maxWidth is strictly greater than its rounded-up
            // width. Equal widths go through the loop.
            if ((double) maxWidth > getTextWidth(text)) {
                return text;
            }
            StringBuffer buffer = new StringBuffer();
            double textLength = 0;
            char[] textChar = text.toCharArray();
            for (char charactor : textChar) {
                // Characters whose single-character encoding in the decoded charset is exactly 3
                // bytes count as 1 and all others as 0.5, so this count can differ from
                // getTextWidth.
                if (String.valueOf(charactor).getBytes(XorStringDecoder.decode(new byte[]{}, 171)).length == 3) {
                    textLength += 1;
                } else {
                    textLength += 0.5;
                }
                // Stops at the first character that would go past maxWidth. For example, "中文abc"
                // with maxWidth 2 adds 1 and then 2, breaks at 2.5, and returns "中文".
                if (textLength <= maxWidth) {
                    buffer.append(charactor);
                } else {
                    break;
                }
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // If encoding fails, the fallback counts characters instead of width units and keeps
            // the first maxWidth characters.
            if (text.length() > maxWidth) {
                return text.substring(0, maxWidth);
            }
            return text;
        }
    }
}
