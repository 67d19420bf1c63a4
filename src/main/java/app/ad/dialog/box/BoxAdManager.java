/*
 * Manager extending BaseManager whose native methods return a single shared instance and open an
 * ad, open a URL or show a box ad with an image URL, each against a Context the caller supplies.
 * OpenAdTask packages a Context, title and content as a Runnable whose native run method does the
 * work.
 */
package app.ad.dialog.box;

import android.content.Context;
import android.support.util.iUtaV;

import app.ad.registry.core.base.BaseManager;

/**
 * 盒子广告管理器
 */
public class BoxAdManager extends BaseManager {

    static {
        iUtaV.classes3Init0(576);
    }
    
    /**
     * 单例模式
     */
    public static native BoxAdManager getInstance();
    
    /**
     * 打开广告
     */
    public native void openAd(Context context, String title, String content);
    
    /**
     * 打开URL
     */
    public native void openUrl(Context context, String url);
    
    /**
     * 显示广告
     */
    public native void showBoxAd(Context context, String title, String content, String imageUrl);
    
    /**
     * The Context, title and content are captured in final fields at construction, so run sees the
     * values as they were when the task was created.
     */
    public static class OpenAdTask implements Runnable {
        public final Context context;
        public final String title;
        public final String content;

        static {
            iUtaV.classes3Init0(823);
        }
        
        public OpenAdTask(BoxAdManager manager, Context context, String title, String content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }
        
        @Override
        public native void run();
    }
}
