package app.ad.render.callback;

/**
 * 广告渲染回调接口
 */
public interface AdRenderCallback {

}
