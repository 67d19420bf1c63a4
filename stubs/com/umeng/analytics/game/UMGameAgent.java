/* Stand-in for Umeng's game analytics entry (com.umeng.analytics.game.UMGameAgent), which no registry serves. */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context;
    }
}
