/*
 * Shows an image that can be dragged as an overlay window through WindowManager, and treats a
 * touch that never moved as a click. The constructor inflates the layout and registers itself as
 * the image's touch listener. show adds the view at a top-left position, onTouch moves it while
 * dragging, and hide removes it. show must run before any drag, and setOnClickListener before the
 * first tap ends, because both supply state that onTouch relies on.
 */
package com.galdavik.views;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/*
 * 悬浮窗类
 */

public class FloatButton implements View.OnTouchListener {
  //日志过滤tag
  private String TAG = XorStringDecoder.decodeXor(
      new byte[] {}, 0x54);

  private View mFloatView;

  private Context mContext;
  private ImageView mImageView;

  private float mLastX;
  private float mLastY;
  private boolean isMove;

  private View.OnClickListener mClickListener;
  private int mStatusBarHeight;
  private WindowManager mWindowManager;

  public FloatButton(Context mContext, int ressource_id, int imageviewID) {
    this.mContext = mContext;
    // 获得WindowManager对象
    mWindowManager =
        (WindowManager)mContext.getSystemService(
            StringDecryptor.decrypt2(new byte[] {}, 0x50));
    // Read once and later subtracted from the raw touch y on every drag step.
    mStatusBarHeight = getStatusBarHeight();
    mFloatView = LayoutInflater.from(this.mContext).inflate(ressource_id, null);
    mImageView = mFloatView.findViewById(imageviewID);
    mImageView.setOnTouchListener(this);
  }

  // 获得状态栏的高度
  private int getStatusBarHeight() {
    // Stays 0 when the dimension resource is not found (getIdentifier returns 0), so drags then
    // use the raw touch y unchanged.
    int statusBarHeight = 0;
    int resourceId = mContext.getResources()
                         .getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 0x8a),
                             StringDecryptor.decrypt2(
                                 new byte[] {}, 0x9b),
                             XorStringDecoder.decodeXor(new byte[] {}, 0xd3));
    //根据资源ID获取响应的尺寸值
    if (resourceId > 0) {
      statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
    }
    return statusBarHeight;
  }

  /**
   * Works only after show, since the params read here are those that addView attached to the view.
   */
  private void updateViewPosition(int x, int y) {
    //更新浮动窗口位置参数
    WindowManager.LayoutParams lp =
        (WindowManager.LayoutParams)mFloatView.getLayoutParams(); //取得窗口属性
    lp.x = x; //窗口位置的X坐标
    lp.y = y; //窗口位置的y坐标
    mWindowManager.updateViewLayout(mFloatView, lp); //刷新显示
  }

  public ImageView getmImageView() {
    return mImageView;
  }

  // 隐藏悬浮窗口
  public void hide() {
    // Works only while the view is attached; WindowManager throws when asked to remove a view that
    // is not attached.
    mWindowManager.removeView(mFloatView);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        //记录拖动的开始坐标
        mLastX = event.getRawX();
        mLastY = event.getRawY();
        //更改透明度
        mImageView.setAlpha(0.5f);
        isMove = false;
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        //获取坐标
        int x = (int)event.getRawX();
        // Places the window at the finger rather than offsetting it by the touch-down point. For
        // example, a raw y of 500 with a 60-pixel status bar puts the window at y 440.
        int y = (int)event.getRawY() - mStatusBarHeight;
        //获取位移大小
        float dx = event.getRawX() - mLastX;
        float dy = event.getRawY() - mLastY;
        // mLastX and mLastY are set only on touch-down, so the 10-pixel threshold is measured from
        // that point. A 6-pixel wobble still ends as a click, while an 11-pixel move starts a
        // drag.
        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
          updateViewPosition(x, y);
          isMove = true;
        }
        break;
      }

      case MotionEvent.ACTION_UP: {
        mImageView.setAlpha(1.0f);
        // A touch that never crossed the threshold is passed to the click listener, together with
        // the touched view.
        if (!isMove) {
          mClickListener.onClick(v);
        }
        break;
      }
    }
    // Consuming every event keeps the down, move and up sequence coming to this listener.
    return true;
  }

  public void setOnClickListener(View.OnClickListener listener) {
    mClickListener = listener;
  }

  // 显示悬浮窗口
  public void show(int x, int y) {

    WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
    String MODEL = Build.MODEL;
    LogUtils.logDebug(
        TAG, StringDecryptor.decrypt2(new byte[] {}, 0x19)
            + MODEL);
    // Only a Build.MODEL equal, ignoring case, to one specific name gets TYPE_APPLICATION_OVERLAY;
    // every other model gets TYPE_APPLICATION.
    if (MODEL.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[] {}, 0xc))) {
      mWindowParams.type =
          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }
    mWindowParams.format = PixelFormat.RGBA_8888;
    // FLAG_NOT_FOCUSABLE keeps key input with the window below, while the overlay still receives
    // touches on itself.
    mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    // Top-left gravity makes x and y offsets from the top-left corner, so they match the raw
    // coordinates used while dragging.
    mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
    mWindowParams.x = x;
    mWindowParams.y = y;
    mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    mWindowManager.addView(mFloatView, mWindowParams);
  }
}
