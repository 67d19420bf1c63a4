package com.vivo.mobilead.http;

import app.codec.xor.XorStringDecoder;

import java.util.Map;

public abstract class Request2<T> extends BaseRequest {
    private final int requestType;
    // 请求数据的地址
    private final String url;
    // 表明当前网络请求状态
    private volatile boolean requesting = false;
    // 表明网络请求是否被取消
    private volatile boolean cancelled = false;

    public DownloadListener2 listener;

    /**
     * Creates a new request with the given request type and parameters.
     *
     * @param requestType 请求类型
     * @param url 请求地址
     * @param listener 结果回调
     */
    public Request2(int requestType, String url, DownloadListener2 listener) {
        this.requestType = requestType;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 解析请求回来的数据并返回
     *
     * @param response 请求回来的结果
     * @return parsed response
     * @throws RequestException On errors
     */
    public abstract T parse(HttpResponse response) throws RequestException;

    /**
     * 请求结果回调
     *
     * @param data 请求后的结果
     */
    public void deliverResult(T data) {
        if (listener != null) {
            listener.onResult(data);
        }
    }

    /**
     * 设置此次请求是否需要取消掉
     *
     * @param cancelled true/false
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public abstract Map<String, String> getParams();

    /**
     * 获取此次请求的方式
     * @return 请求方式
     */
    public String getMethod() {
        return XorStringDecoder.decode(new byte[]{}, 145);
    }
    /**
     * 获取请求的地址
     *
     * @return 请求地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取当前请求状态
     *
     * @return isRequesting
     */
    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 获取此次请求是否被取消
     *
     * @return cancelled
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 获取此次请求的类型
     *
     * @return getRequestType
     */
    public int getRequestType() {
        return requestType;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }
}
