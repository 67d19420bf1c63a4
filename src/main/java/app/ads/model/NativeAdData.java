package app.ads.model;

import ad.manager.AdItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * 原生广告数据模型类
 * 用于封装原生广告的数据，包括标题、描述、按钮文本、图标、媒体内容等
 */
public class NativeAdData extends AdClickType {

    /**
     * 构造方法
     * @param context 上下文
     * @param item 广告项
     */
    public NativeAdData(Context context, AdItem item) {
        super(context, item);
    }

    /**
     * 获取广告参数
     * @return 广告项
     */
    public AdItem getAdParam() {
        return mADParam;
    }

    /**
     * 设置附加数据
     * @param extraData 附加数据
     */
    public void setData(Object extraData) {
        this.data = extraData;
    }

    /**
     * 设置Logo图片
     * @param logoBitmap Logo位图
     */
    public void setLogoBitmap(Bitmap logoBitmap) {
        this.mLogoBitmap = logoBitmap;
    }

    /**
     * 获取媒体内容加载监听器
     * @return 媒体内容加载监听器
     */
    public IconAgent getMediaListener() {
        return mMediaListener;
    }

    /**
     * 设置按钮文案
     * @param buttonText 按钮文案
     */
    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    /**
     * 设置图标地址
     * @param iconUrl 图标地址
     */
    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    /**
     * 设置描述
     * @param desc 描述
     */
    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    /**
     * 设置广告绑定监听器
     * @param viewListener 广告绑定监听器
     */
    public void setRegisterViewListener(AdBinderListener viewListener) {
        this.mRegisterViewListener = viewListener;
    }

    /**
     * 获取按钮文案
     * @return 按钮文案
     */
    @Override
    public String getButtonText() {
        return mButtonText;
    }

    /**
     * 获取描述
     * @return 描述
     */
    @Override
    public String getDesc() {
        return mDesc;
    }

    /**
     * 获取媒体内容视图
     * @return 媒体内容视图
     */
    @Override
    public View getMediaView() {
        return mediaView;
    }

    /**
     * 获取标题
     * @return 标题
     */
    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置媒体内容视图
     * @param mediaView 媒体内容视图
     */
    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * 设置渲染类型
     * @param renderType 渲染类型
     */
    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * 设置广告注册监听器
     * @param adRegisterListener 广告注册监听器
     */
    public void setRegisterListener(AdRegisterListener adRegisterListener) {
        this.mRegisterListener = adRegisterListener;
    }

    /**
     * 添加图片列表
     * @param imageList 图片列表
     */
    public void addImages(List<String> imageList) {
        mImageList.addAll(imageList);
    }

    /**
     * 获取附加数据
     * @return 附加数据
     */
    public Object getData() {
        return data;
    }
}
