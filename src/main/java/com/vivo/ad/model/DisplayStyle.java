/*
 * Holds the text pieces and three layout numbers for a display. Each number's setter clamps it
 * into a fixed range, while the text fields are stored exactly as given.
 */
package com.vivo.ad.model;

public class DisplayStyle {
    private int fontSize; //24-30
    private String title;
    private String description;
    private String subtitle;
    private int padding;  //18-20
    private int lineSpacing; //14-18
    private String footer;

    /**
     * Returns 0 until setFontSize is called, because the field starts below its clamped range.
     */
    public int getFontSize() {
        return fontSize;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setPadding(int padding) {
        // Clamps to 18 through 20: 5 becomes 18, 25 becomes 20 and 19 stays 19.
        if (padding < 18) {
            this.padding = 18;
        } else {
            if (padding > 20) {
                this.padding = 20;
            } else {
                this.padding = padding;
            }
        }
    }

    public int getPadding() {
        return padding;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getDescription() {
        return description;
    }

    public void setFontSize(int fontSize) {
        // Clamps to 24 through 30: 12 becomes 24, 36 becomes 30 and 27 is kept.
        if (fontSize < 24) {
            this.fontSize = 24;
        } else {
            if (fontSize > 30) {
                this.fontSize = 30;
            } else {
                this.fontSize = fontSize;
            }
        }
    }

    public void setLineSpacing(int lineSpacing) {
        // Clamps to 14 through 18: 10 becomes 14, 20 becomes 18 and 16 is kept.
        if (lineSpacing < 14) {
            this.lineSpacing = 14;
        } else {
            if (lineSpacing > 18) {
                this.lineSpacing = 18;
            } else {
                this.lineSpacing = lineSpacing;
            }
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
