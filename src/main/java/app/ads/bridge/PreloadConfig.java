/*
 * Holds a shared, mutable list of keys that is seeded with one entry when the class first loads.
 */
package app.ads.bridge;

import app.ads.sdk.core.internal.runtime.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态 key 列表，类加载时初始化。
 */
public class PreloadConfig {

    public static List<String> pendingKeys = new ArrayList<>();

    static {
        pendingKeys.add("p");
        ActivityHolder.getInstance().getSettings().getInt("dsp", 0);
    }
}
