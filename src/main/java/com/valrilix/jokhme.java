/*
 * Draws a TextView's text justified by hand: the view's own Layout still decides where lines
 * break, but onDraw paints each character separately and widens the gaps so a wrapped line fills
 * the measured width. onDraw walks every line except the last two. If the first line starts with a
 * digit and a dot, it goes to drawFirstLine. Lines that do not end in a newline are stretched
 * through drawJustifiedLine, and lines that end a paragraph go through drawJustifiedText with the
 * gap left by the last stretched line. The last two lines are handled together, so a final line
 * shorter than three characters takes one character from the line above. All drawing state lives
 * in fields that resetState clears at the start of each draw.
 */
package com.valrilix;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class jokhme extends TextView {

    /**
     * Gap returned by the latest drawJustifiedLine call, reused as per-character spacing for lines
     * that are not stretched.
     */
    private float wordSpacing = 0;

    /**
     * Measured width of the current line without added gaps; drawJustifiedLine subtracts it from
     * viewWidth to get the space to share out.
     */
    private float lineWidth;
    /**
     * nextIndex is assigned in the loop condition and, once the loop ends, equals lineIndex + 1 =
     * lineCount - 1, the final line.
     */
    private int lineIndex = 0;
   private int nextIndex = 0;

    private int lineStart;
    private int lineEnd;

    /**
     * Character range of the final line; it starts one earlier than the Layout's range when a
     * character is moved down.
     */
    private int lastLineStart;
    private int lastLineEnd;

    private String lineText;

    private String lastLineText;

    private int viewWidth;
    private int lineHeight;
    private int lineCount;
    /**
     * Baseline of the line being drawn; it starts at the text size and grows by lineHeight per
     * line. drawJustifiedText and the stretched call in drawFirstLine read this field, not a
     * parameter.
     */
    private int baseY;
    public jokhme(Context context) {
        super(context);
    }

    public jokhme(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public jokhme(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API level 21, hence the annotation.
     */
    @RequiresApi(api = 21)
    public jokhme(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Draws lineText from startPos with the same extra gap after each character and returns that
     * gap. The gap is (viewWidth - totalWidth) divided by the character count minus one; for
     * example viewWidth 300, totalWidth 280 and 11 characters give 20 / 10 = 2. The gap is
     * negative when totalWidth exceeds viewWidth, which squeezes characters together.
     */
    private float drawJustifiedLine(Canvas canvas, String lineText, float totalWidth, int y, float startPos)
    {
        //handle a leading indent of three chars
        float posx = startPos;
        float gap = 0;
        // A line starting with two spaces counts as indented: a string from decodeXor is drawn at
        // startPos, x moves by the width of another decodeXor string, and the first three
        // characters are dropped before the gap is computed.
        if (hasLeadingIndent(lineText)) {
            canvas.drawText(XorStringDecoder.decodeXor(new byte[]{
               }, 61), posx, y, getPaint());
            posx += StaticLayout.getDesiredWidth(XorStringDecoder.decodeXor(new byte[]{
               }, 58), getPaint());
            lineText = lineText.substring(3);
        }
        int totalDiv =  lineText.length() - 1;
        //handle the first 2 chars
        int i = 0;
        // Two leading ideographic spaces (U+3000) are drawn as one run with no gap, and the loop
        // starts after them; they still count in totalDiv.
        if (lineText.length() > 2 && lineText.charAt(0) == 12288  && lineText.charAt(1) == 12288 ) {
            i = 2;
            String first2c = lineText.substring(0, 2);
            float firlen = StaticLayout.getDesiredWidth(first2c, getPaint());
            canvas.drawText(first2c, posx, y, getPaint());
            posx += firlen;
        }
        // totalWidth still covers the whole line, including any indent or leading spaces drawn
        // above.
        gap = (viewWidth - totalWidth) / totalDiv;
        for(;i<lineText.length();i++)
        {
            String ch = String.valueOf(lineText.charAt(i));
            float len = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, posx, y, getPaint());
            posx += len + gap;
        }
        return  gap;
    }
    /**
     * Returns defSpace unless the text would reach viewWidth; then it returns two thirds of
     * defSpace. The text is laid out from lineWidth with defSpace after each character, plus one
     * more last-character width. Callers pass the start x as lineWidth. Example: start 0, ten
     * characters of width 10 and defSpace 3 give 130 + 10 = 140, so spacing stays 3 at viewWidth
     * 300 and becomes 2 at viewWidth 120.
     */
    private float computeWordSpacing(String txt, float lineWidth, float defSpace) {
        float total = lineWidth;
        if (txt == null || TextUtils.isEmpty(txt)) {
            return defSpace;
        }
        float ss = defSpace;
        float fch = StaticLayout.getDesiredWidth(txt.substring(txt.length() - 1), getPaint());
        for (int i = 0; i < txt.length(); i++) {
            String ch = String.valueOf(txt.charAt(i));
            float len = StaticLayout.getDesiredWidth(ch, getPaint());
            total += len + ss;
        }
        if ((total + fch) >= viewWidth) {
            ss -= ss / 3f;
        }
        return ss;
    }
    /**
     * Clears the per-draw fields so each onDraw starts at the top; without it baseY would keep
     * growing and every redraw would begin lower.
     */
    private void resetState() {
        baseY = 0;
        wordSpacing = 0;
        lineStart = 0;
        lineEnd = 0;
        lastLineStart = 0;
        lastLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        lastLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextIndex = 0;
    }
    /**
     * Draws the two-character marker (digit and dot) at x = 0 with no added gap, then draws the
     * rest of the line from the marker's width. The rest is stretched when the line does not end
     * in a newline and is not the last line; otherwise it uses the carried spacing. Lines shorter
     * than two characters draw nothing.
     */
    private void drawFirstLine(Canvas canvas, String line, float baseY) {
        if (line == null || line.isEmpty() || line.length() < 2) {
            return;
        }
        String firstNumber = line.substring(0, 2);
        String restText = line.substring(2);
        canvas.drawText(firstNumber, 0, baseY, getPaint());
        float startX = StaticLayout.getDesiredWidth(firstNumber.substring(0, 1), getPaint()) + StaticLayout.getDesiredWidth(firstNumber.substring(1, 2), getPaint());

        // lineIndex is the field, so this checks the line onDraw is currently on;
        // drawJustifiedLine still shares out space using the full line's width, marker included.
        if (hasTrailingText(restText) && lineIndex != lineCount - 1)
        {
            wordSpacing = drawJustifiedLine(canvas, restText, lineWidth, this.baseY, startX);
        }
        else {
            drawJustifiedText(canvas, restText, startX);
        }
    }

    /**
     * Needs more than three characters so the three dropped by drawJustifiedLine leave text
     * behind; 32 is the space character.
     */
    private boolean hasLeadingIndent(String text) {
        return text.length() > 3 && text.charAt(0) == 32 && text.charAt(1) == 32 ;
    }

    /**
     * Draws text from startX at the field baseY with wordSpacing after each character. A negative
     * gap left by a squeezed line is first raised to zero, then computeWordSpacing may cut it by a
     * third.
     */
    private void drawJustifiedText(Canvas canvas, String text, float startX) {
        if(wordSpacing < 0)
            wordSpacing = 0;
        wordSpacing = computeWordSpacing(text, startX, wordSpacing);
        float x = startX;
        for(int i = 0; i < text.length(); i++)
        {
            String ch = String.valueOf(text.charAt(i));
            float len = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, x, baseY, getPaint());
            x += len + wordSpacing;
        }
    }
    /**
     * Matches lines such as "1.x": one digit, a dot and at least one more character; "12." does
     * not match.
     */
    private boolean isNumberedItem(String line) {
        if (line == null)
            return false;
        if (line.isEmpty() || line.length() <= 2)
            return false;
        return Character.isDigit(line.charAt(0)) && line.charAt(1) == '.' ;
    }
    /**
     * A line whose last character is a newline ends a paragraph and is not stretched; null or
     * empty text is treated the same way.
     */
    private boolean hasTrailingText(String text) {
        if (text == null || text.length() == 0)
            return false;
        return  text.charAt(text.length() - 1) != '\n';
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    @Override
    public void onDraw(Canvas canvas) {
        resetState();
        TextPaint paint = getPaint();
        // Colour and drawable state are set first because every character is drawn with getPaint()
        // directly.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baseY += getTextSize();
        LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 206), StringDecryptor.decrypt(new byte[]{}, 170) + (text != null ? (""+text.length()) : StringDecryptor.decrypt(new byte[]{}, 219)));
        Layout layout = getLayout();
        // Before the first layout there are no line breaks to follow, so nothing is drawn.
        if(layout == null)
            return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent-to-descent span scaled by the layout's spacing multiplier plus its extra spacing;
        // a span of 20 with multiplier 1.2 and add 2 gives 26.
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        lineHeight = (int)(lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        lineCount = layout.getLineCount();
        LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 179), XorStringDecoder.decodeXor(new byte[]{
           }, 134) + lineCount);
        // A single line is drawn as one string without justification; zero lines draws nothing.
        if (lineCount == 1) {
            canvas.drawText(text, 0, baseY, getPaint());
        }
        else if (lineCount > 1)
        {
            boolean isTwoLines = lineCount == 2;
            // The loop stops when nextIndex reaches the last line, leaving lineIndex on the
            // second-to-last line; with two lines the body never runs.
            for (; lineIndex < lineCount && (nextIndex = lineIndex + 1) != lineCount - 1; lineIndex++) {
                lineStart = layout.getLineStart(lineIndex);
                lineEnd = layout.getLineEnd(lineIndex);
                lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 243), StringDecryptor.decrypt(new byte[]{}, 106) + (lineEnd - lineStart) + XorStringDecoder.decodeXor(new byte[]{
                       }, 212) + lineStart + StringDecryptor.decrypt(new byte[]{}, 160) + lineEnd);

                lineText = text.substring(lineStart, lineEnd);
                // Only the first line is checked for a numbered-item marker.
                if (lineIndex == 0 && isNumberedItem(lineText))
                {
                    LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
                       }, 222), StringDecryptor.decrypt(new byte[]{}, 151));
                    LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
                       }, 196), StringDecryptor.decrypt(new byte[]{}, 141) + lineText + StringDecryptor.decrypt(new byte[]{}, 158) + lineWidth + XorStringDecoder.decodeXor(new byte[]{
                           }, 28) + baseY);
                    drawFirstLine(canvas, lineText, baseY);
                }
                else
                {
                    // Lines that run on into the next line are stretched to full width, and their
                    // gap is kept for the next paragraph-ending line.
                    if (hasTrailingText(lineText) && lineIndex != lineCount - 1)
                    {
                        wordSpacing = drawJustifiedLine(canvas, lineText, lineWidth, baseY, 0);
                    }
                    else
                    {
                        drawJustifiedText(canvas, lineText, 0);
                    }
                }

                baseY += lineHeight;
            }

            // the last two lines are laid out together
            LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 75), XorStringDecoder.decodeXor(new byte[]{
               }, 245));
            lineStart = layout.getLineStart(lineIndex);
            lineEnd = layout.getLineEnd(lineIndex);
            lastLineStart = layout.getLineStart(nextIndex);
            lastLineEnd = layout.getLineEnd(nextIndex);

            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
               }, 96), StringDecryptor.decrypt(new byte[]{}, 82) + lineStart + XorStringDecoder.decodeXor(new byte[]{
               }, 194) + lineEnd);

            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
               }, 20), StringDecryptor.decrypt(new byte[]{}, 180) + lastLineStart + XorStringDecoder.decodeXor(new byte[]{
                   }, 64) + lastLineEnd + StringDecryptor.decrypt(new byte[]{}, 150) + (lastLineEnd - lastLineStart));
            // When the final line has fewer than three characters, the line above is measured and
            // cut one character short, and the final line starts one earlier. For example, lines
            // [0,40) and [40,42) become [0,39) and [39,42).
            if (lastLineEnd - lastLineStart < 3 )
            {
                LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
                   }, 161), XorStringDecoder.decodeXor(new byte[]{
                       }, 239));
                lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
                lineText = text.substring(lineStart, lineEnd - 1);
                lastLineText = text.substring(lastLineStart - 1, lastLineEnd);
                LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 121), StringDecryptor.decrypt(new byte[]{}, 81) + lastLineText + StringDecryptor.decrypt(new byte[]{}, 29) + lineText + StringDecryptor.decrypt(new byte[]{}, 2) + lineWidth);
            }
            else {
                LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 100), XorStringDecoder.decodeXor(new byte[]{
                   }, 204));
                lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                lineText = text.substring(lineStart, lineEnd);
                lastLineText = text.substring(lastLineStart, lastLineEnd);
                LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
                   }, 144), StringDecryptor.decrypt(new byte[]{}, 82) + lastLineText + XorStringDecoder.decodeXor(new byte[]{
                       }, 245) + lineText + XorStringDecoder.decodeXor(new byte[]{
                           }, 18) + lineWidth);
            }
            // With exactly two lines, the first line is also the second-to-last, so the
            // numbered-item check happens here instead of in the loop.
            if (isTwoLines && isNumberedItem(lineText))
            {
                LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{
                   }, 118), StringDecryptor.decrypt(new byte[]{}, 114));
                LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 61), XorStringDecoder.decodeXor(new byte[]{
                   }, 110) + lineText + XorStringDecoder.decodeXor(new byte[]{
                       }, 86) + lineWidth + StringDecryptor.decrypt(new byte[]{}, 189) + baseY);
                drawFirstLine(canvas, lineText, baseY);
            }
            else {
                // The second-to-last line is always stretched, even when it ends in a newline.
                wordSpacing = drawJustifiedLine(canvas, lineText, lineWidth, baseY, 0);
            }
            baseY += lineHeight;
            // The final line is never stretched; it uses the gap from the line above, possibly
            // reduced.
            drawJustifiedText(canvas, lastLineText, 0);
        }
    }
}
