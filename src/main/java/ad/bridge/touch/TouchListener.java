package ad.bridge.touch;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchEvent(MotionEvent ev);
}
