package com.vivo.mobilead.util.palette;

import app.codec.xor.XorStringDecoder;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 颜色量化
 */
public final class ColorQuantizer {

    private static final Comparator<VBox> VOLUME_ORDER = new Comparator<VBox>() {
        @Override
        public int compare(VBox lhs, VBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    public final int[] histogram;  // 像素直方图
    public final int[] uniqueColors; // unique colors
    public final List<ColorPalette.Swatch> swatches;
    public final ColorPalette.ColorFilter2[] filters;

    // temporary array reused in isIgnoredColor() call
    private final float[] tempHsl = new float[3];

    /**
     * 颜色量化
     */
    public ColorQuantizer(int[] pixels, int maxColors, ColorPalette.ColorFilter2[] filters) {
        this.filters = filters;

        // Quantize the image
        histogram = new int[1 << (3 * 5)];

        // Now convert the pixels to a modified color space (RGB to RRRRRGGGGGBBBBB)
        // and do the histogram
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = packColor(pixels[i]);
            histogram[pixels[i]]++;
        }

        // Now let's go through and strip out any that we don't want...
        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && isIgnoredColor(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }

        // And now let's got through and populate an array of the
        // distinct colors
        uniqueColors = new int[distinctColorCount];
        int idx = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                uniqueColors[idx++] = color;
            }
        }
        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            swatches = new ArrayList<>();
            for (int i = 0, length = uniqueColors.length; i < length; i++) {
                int color = uniqueColors[i];
                swatches.add(new ColorPalette.Swatch(unpackToRgb(color), histogram[color]));
            }
        } else {
            // We need use quantization to reduce the number of colors
            swatches = quantizeToSwatches(maxColors);
        }

    }


    private static int packColor(int rgb) {
        int red = modifyBits(Color.red(rgb), 8, 5);
        int green = modifyBits(Color.green(rgb), 8, 5);
        int blue = modifyBits(Color.blue(rgb), 8, 5);
        int color = (red << (5 + 5)) | (green << 5) | blue;
        return color;
    }


    private List<ColorPalette.Swatch> quantizeToSwatches(int maxSize) {
        PriorityQueue<VBox> pq = new PriorityQueue<>(maxSize, VOLUME_ORDER);
        // First set up the root VBox
        VBox vBox = new VBox(0, uniqueColors.length - 1);

        pq.offer(vBox);
        // Next, split the VBox until we reach maxColours splits
        splitBoxes(pq, maxSize);
        // We now return the swatches
        return collectSwatches(pq);
    }


    private boolean isIgnoredColor(int color) {
        final int rgb = unpackToRgb(color);
        ColorConverter.rgbToHsl(rgb, tempHsl);
        return isFilteredHsl(rgb, tempHsl);
    }

    public List<ColorPalette.Swatch> getSwatches() {
        return swatches;
    }


    private void splitBoxes(PriorityQueue<VBox> queue, int maxColors) {
        while (queue.size() < maxColors) {
            final VBox vbox = queue.poll();
            if (vbox != null && vbox.canSplit()) {
                // First split the box, and offer the result
                queue.offer(vbox.split());
                // Then offer the box back
                queue.offer(vbox);
            } else {
                // If we get here then there are no more boxes to split, so return
                return;
            }
        }
    }

    private List<ColorPalette.Swatch> collectSwatches(Collection<VBox> vboxes) {
        List<ColorPalette.Swatch> swatches = new ArrayList<>(vboxes.size());
        for (VBox vbox : vboxes) {
            final ColorPalette.Swatch swatch = vbox.toSwatch();

            if (!isIgnoredSwatch(swatch)) {
                swatches.add(swatch);
            }
        }

        return swatches;
    }

    public class VBox {
        private int lowerIndex;
        private int upperIndex;
        private int minRed;
        private int maxRed;
        private int minGreen;
        private int maxGreen;
        private int minBlue;
        private int maxBlue;
        private int population;

        public VBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBounds();
        }


        /**
         * Split the box.
         *
         * @throws IllegalStateException if the box cannot be split
         */
        public final VBox split() {
            if (!canSplit()) {
                throw new IllegalStateException(XorStringDecoder.decode(new byte[]{}, 143));
            }

            final int splitPoint = findSplitPoint();
            final VBox newBox = new VBox(splitPoint + 1, this.upperIndex);

            this.upperIndex = splitPoint;
            fitBounds();

            return newBox;
        }

        /**
         * @return the volume of this box
         */
        public final int getVolume() {
            return (maxRed - minRed + 1)
                    * (maxGreen - minGreen + 1)
                    * (maxBlue - minBlue + 1);
        }

        /**
         * @return whether this box can be split
         */
        public final boolean canSplit() {
            return getLength() > 1;
        }

        /**
         * @return the color component with the longest range
         */
        public final int getLongestAxis() {
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            if (redLength >= greenLength && redLength >= blueLength) {
                return ColorQuantizer.COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return ColorQuantizer.COMPONENT_GREEN;
            } else {
                return ColorQuantizer.COMPONENT_BLUE;
            }
        }

        /**
         * 得出分割点
         *
         * @return 分割点
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = ColorQuantizer.this.uniqueColors;
            final int[] hist = ColorQuantizer.this.histogram;

            // We need to sort the colors in this box based on the longest color component.
            ColorQuantizer.reorderChannels(colors, longestDimension, lowerIndex, upperIndex);
            // 对 range范围内的数组元素按从小到大的顺序排序。
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            ColorQuantizer.reorderChannels(colors, longestDimension, lowerIndex, upperIndex);

            int halfPopulation = population / 2;
            int sumSoFar = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                sumSoFar += hist[colors[i]];

                if (sumSoFar >= halfPopulation) {
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * 返回此box内颜色的平均色及样本总数
         */
        public final ColorPalette.Swatch toSwatch() {
            final int[] colors = ColorQuantizer.this.uniqueColors;
            final int[] hist = ColorQuantizer.this.histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                int color = colors[i];
                int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += colorPopulation * ColorQuantizer.red(color);
                greenSum += colorPopulation * ColorQuantizer.green(color);
                blueSum += colorPopulation * ColorQuantizer.blue(color);
            }

            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new ColorPalette.Swatch(ColorQuantizer.makeColor(redMean, greenMean, blueMean),
                    totalPopulation);
        }

        /**
         * @return   box里颜色数量
         */
        public final int getLength() {
            return upperIndex + 1 - lowerIndex;
        }

        public final void fitBounds() {
            final int[] colors = ColorQuantizer.this.uniqueColors;
            final int[] hist = ColorQuantizer.this.histogram;

            // Reset the min and max to opposite values
            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = ColorQuantizer.red(color);
                final int g = ColorQuantizer.green(color);
                final int b = ColorQuantizer.blue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }
    }

    /**
     * 把给定分量换到打包颜色的最高位，以便按该分量排序；对同一范围再调用一次即可还原。
     * 红色本来就在最高位，不做处理。
     *
     * @param colors    packed colors
     * @param component the color component to move to the top
     * @param from      the index of the first color to reorder
     * @param to        the index of the last color to reorder
     */
    public static void reorderChannels(int[] colors, int component, int from, int to) {
        switch (component) {
            case ColorQuantizer.COMPONENT_GREEN:
                for (int i = from; i <= to; i++) {
                    final int color = colors[i];
                    colors[i] = (green(color) << 10) | (red(color) << 5) | blue(color);
                }
                break;

            case ColorQuantizer.COMPONENT_BLUE:
                for (int i = from; i <= to; i++) {
                    final int color = colors[i];
                    colors[i] = (blue(color) << 10) | (green(color) << 5) | red(color);
                }
                break;
        }
    }

    private boolean isIgnoredSwatch(ColorPalette.Swatch swatch) {
        return isFilteredHsl(swatch.getRgb(), swatch.getHsl());
    }


    private boolean isFilteredHsl(int rgb, float[] hsl) {
        if (this.filters != null && this.filters.length > 0) {
            for (int i = 0, count = this.filters.length; i < count; i++) {
                if (!this.filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 由 5 位的 r,g,b 分量创建颜色，每个分量扩展为 8 位。
     *
     * @param red   red component 0..31
     * @param green green component 0..31
     * @param blue  blue component 0..31
     * @return the new color
     */
    public static int makeColor(int red, int green, int blue) {
        return Color.rgb(modifyBits(red, 5, 8), modifyBits(green, 5, 8), modifyBits(blue, 5, 8));
    }

    /**
     * 把打包的 RGB555 颜色还原为 RGB 颜色。
     *
     * @param color the packed color
     * @return the RGB color
     */
    private static int unpackToRgb(int color) {
        return makeColor(red(color), green(color), blue(color));
    }

    public static int red(int color) {
        return (color >> 10) & MASK;
    }

    public static int green(int color) {
        return (color >> 5) & MASK;
    }

    public static int blue(int color) {
        return color & MASK;
    }

    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;
    // 每个分量 5 位的掩码
    private static final int MASK = (1 << (8 - 3)) - 1;

    /**
     * 把分量从 oldWidth 位移位到 newWidth 位。
     */
    public static int modifyBits(int value, int oldWidth, int newWidth) {
        final int shifted = newWidth > oldWidth
                ? value << (newWidth - oldWidth)
                : value >> (oldWidth - newWidth);
        return shifted & ((1 << newWidth) - 1);
    }

}
