/*
 * Ad data record holding a title, content, image URL, link and a long duration, with native
 * setters and a native toString. AdInfoBuilder's native chained setters each return the builder,
 * and its build method produces an AdInfo.
 */
package app.ad.info;

import android.support.util.iUtaV;

/**
 * 广告信息类
 */
public class AdInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String link;
    public long duration;

    static {
        iUtaV.classes3Init0(105);
    }
    
    public AdInfo() {
    }
    
    public native void setTitle(String title);
    
    public native void setContent(String content);
    
    public native void setImageUrl(String imageUrl);
    
    public native void setDuration(long duration);
    
    public native void setLink(String link);

    @Override
    public native String toString();
    
    /**
     * 广告信息构建器
     */
    public static class AdInfoBuilder {
        /**
         * The builder mirrors each AdInfo field in its own public fields, which hold the values
         * between the chained calls and build.
         */
        public String title;
        public String content;
        public String imageUrl;
        public String link;
        public long duration;

        static {
            iUtaV.classes3Init0(757);
        }
        
        public AdInfoBuilder() {
        }
        
        public native AdInfoBuilder title(String title);
        
        public native AdInfoBuilder content(String content);
        
        public native AdInfoBuilder imageUrl(String imageUrl);
        
        public native AdInfoBuilder link(String link);
        
        public native AdInfoBuilder duration(long duration);
        
        /**
         * Declared final, so a subclass of the builder cannot override how content is formatted.
         */
        public final native String formatContent(String content);
        
        public native AdInfo build();
    }
}
