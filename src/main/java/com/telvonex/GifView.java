/*
 * Plays an animated GIF held in a Movie. Each onDraw draws the current frame, then calls
 * invalidate so the next frame follows. onMeasure scales the movie to the space the parent offers
 * and records the scale factors and scaled size. onLayout uses that size to center the frame, and
 * onDraw draws with both. Callers must set movie, paint and playing themselves; the animation
 * advances only while playing is true and movie is non-null.
 */
package com.telvonex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    // 播放GIF动画的关键类
    public Movie movie;

    // GIF开始播放的时刻
    public long startTime;

    // GIF的宽和高
    public int movieWidth;
    public int movieHeight;

    // 绘制GIF的画笔
    public Paint paint;

    // 绘制GIF时的缩放比例
    public float scaleX;
    public float scaleY;

    // 绘制GIF时的偏移量
    public float offsetX;
    public float offsetY;

    public boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 根据关键类Movie的播放状态进行相应的图像绘制
        if (playing) {
            // 定义GIF动画开始播放的时刻，以及播放进度
            long now = SystemClock.uptimeMillis();
            // Zero marks "not started", so the first frame drawn while playing sets the time
            // origin.
            if (startTime == 0) {
                startTime = now;
            }

            if (movie != null) {
                // 抗锯齿
                paint.setAntiAlias(true);

                // 获得动画时长
                int dur = movie.duration();

                // A zero duration would make the modulo below throw ArithmeticException. Using
                // 1000 keeps the clock running.
                if (dur == 0) {
                    dur = 1000;
                }

                // 设置动画当前播放到了第几秒
                int relTime = (int) ((now - startTime) % dur);

                // 控制动画播放进度
                movie.setTime(relTime);

                // 保存画布状态，以下三个非常关键的代码语句才不会影响绘制到其它控件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, the overload without save flags is used.
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }

                // 设置缩放
                canvas.scale(scaleX, scaleY);

                // 执行Gif的播放画面绘制代码
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);

                // 恢复画布
                canvas.restore();

                // 通知重绘
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 记录偏移量
        offsetX = (getWidth() - movieWidth) / 2.0F;
        offsetY = (getHeight() - movieHeight) / 2.0F;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置GIF显示所需要的跨度大小

        if (movie != null) {
            // 获取GIF的原始宽度和高度
            int width = movie.width();
            int height = movie.height();

            float scaleW = 1.0F;
            float scaleH = 1.0F;

            // AT_MOST is treated like EXACTLY, so the GIF stretches to the full offered size.
            // Width and height are scaled independently, so the aspect ratio can change. Example:
            // EXACTLY 600 with a 200 px wide GIF gives scaleW 3.0 and movieWidth 600. UNSPECIFIED
            // keeps a scale of 1.
            switch (MeasureSpec.getMode(widthMeasureSpec)) {
                case MeasureSpec.UNSPECIFIED:
                    break;
                case MeasureSpec.AT_MOST:
                case MeasureSpec.EXACTLY:
                    int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
                    scaleW = (float) measureWidth / width;
            }

            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.UNSPECIFIED:
                    break;
                case MeasureSpec.AT_MOST:
                case MeasureSpec.EXACTLY:
                    int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
                    scaleH = (float) measureHeight / height;
            }

            // 记录缩放倍数
            scaleX = scaleW;
            scaleY = scaleH;

            // 控件真实显示宽度
            movieWidth = (int) (width * scaleW);
            movieHeight = (int) (height * scaleH);

            setMeasuredDimension(movieWidth, movieHeight);
        } else {
            // Without a movie, the view falls back to its suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }
}
