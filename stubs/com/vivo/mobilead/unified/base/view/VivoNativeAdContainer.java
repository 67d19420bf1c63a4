/*
 * Stand-in for the vivo ad SDK's VivoNativeAdContainer (com.vivo.mobilead.unified.base.view), which no registry
 * serves: the frame that a native ad's views are put in before NativeResponse.registerView.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
