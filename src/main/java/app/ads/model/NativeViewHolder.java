package app.ads.model;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 原生广告视图的容器类
 * 用于存储和管理原生广告视图及其相关属性
 */
public class NativeViewHolder {
    /**
     * 广告视图
     */
    public View view;

    /**
     * 构造函数
     * @param builder 构造器
     */
    public NativeViewHolder(@NonNull final Builder builder) {
        // 获取各种视图ID
        int placeholderId = builder.placeholderId;
        int mediaId = builder.mediaId;
        int descId = builder.descId;
        int callToActionId = builder.callToActionId;
        int titleId = builder.titleId;
        int adChoicesId = builder.adChoicesId;
        int iconId = builder.iconId;
        int bodyId = builder.bodyId;
        // 获取广告视图
        view = builder.adView;
    }

    /**
     * 获取广告视图
     * @return 广告视图
     */
    public View getView() {
        return view;
    }

    /**
     * 构造器类，用于创建NativeViewHolder实例
     */
    public static final class Builder {

        /**
         * 占位符视图ID
         */
        public final int placeholderId;
        
        /**
         * 媒体视图ID
         */
        public int mediaId;
        
        /**
         * 正文视图ID
         */
        public int bodyId;
        
        /**
         * 图标视图ID
         */
        public int iconId;
        
        /**
         * 标题视图ID
         */
        public int titleId;
        
        /**
         * 操作按钮视图ID
         */
        public int callToActionId;
        
        /**
         * 描述视图ID
         */
        public int descId;
        
        /**
         * 广告选择视图ID
         */
        public int adChoicesId;
        
        /**
         * 广告视图
         */
        public View adView;

        /**
         * 构造函数
         * @param adView 广告视图
         */
        public Builder(View adView) {
            Collections.emptyMap();
            this.placeholderId = 0;

            this.adView = adView;
        }

        /**
         * 设置操作按钮视图ID
         * @param callToActionId 操作按钮视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        /**
         * 设置广告主体（媒体容器）视图ID
         * @param bodyId 主体视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setTitleId2(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        /**
         * 构建NativeViewHolder实例
         * @return NativeViewHolder实例
         */
        @NonNull
        public final NativeViewHolder build() {
            return new NativeViewHolder(this);
        }

        /**
         * 设置描述视图ID
         * @param descId 描述视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        /**
         * 设置标题视图ID
         * @param titleId 标题视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * 设置广告选择视图ID
         * @param adChoicesId 广告选择视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setAdChoicesId(int adChoicesId) {
            this.adChoicesId = adChoicesId;
            return this;
        }

        /**
         * 设置媒体视图ID
         * @param mediaId 媒体视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * 设置图标视图ID
         * @param iconId 图标视图ID
         * @return 构造器实例
         */
        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }
    }
}
