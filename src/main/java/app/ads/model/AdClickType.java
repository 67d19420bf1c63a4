package app.ads.model;

import ad.manager.AdItem;
import app.config.loader.LogUtils;
import ui.toast.DeviceInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad as the views see it: its texts, images and media view, and the hooks through which the views
 * register their clickable views with the ad's SDK.
 */
public abstract class AdClickType {
    private static final String TAG = "AdClickType";

    /**
     * Final, so the ad stays bound to the context it was made with.
     */
    public final Context context;
    public AdItem mADParam;
    public Object data;
    public Bitmap mLogoBitmap;
    public IconAgent mMediaListener;
    public String mButtonText;
    public String mIconUrl;
    public String mDesc;
    public String mTitle;
    public AdBinderListener mRegisterViewListener;
    public AdRegisterListener mRegisterListener;
    public DownloadListener mDownloadListener;
    public View mediaView;
    public String renderType;
    /**
     * Starts empty rather than null.
     */
    public List<String> mImageList = new ArrayList<>();
    public String mAdSource;
    public String mAdName;
    public String mAdVersion;
    public String mAdCompany;
    public Bitmap mBigBitmap;

    /** Registers the views of a view holder with the ad's SDK. */
    public interface AdBinderListener {
        void registerAd(NativeViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params);
    }

    /** Registers a plain view group with the ad's SDK. */
    public interface AdRegisterListener {
        void registerAd(ViewGroup container, List<View> clickableViews, ViewGroup.LayoutParams params);
    }

    /** Download progress of an app ad. */
    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFinished();

        void appInstalled();

        void downloadFailed(int code, String msg);
    }

    /** The parts of an app ad's details that a view may link to. */
    public static class Target {
        public enum Kind {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }

    public AdClickType(Context context, AdItem item) {
        this.context = context;
        this.mADParam = item;
    }

    public AdItem getADParam() {
        return mADParam;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getTitle() {
        return mTitle;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    public String getAdSource() {
        return mAdSource;
    }

    public String getAdName() {
        return mAdName;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    public String getAdCompany() {
        return mAdCompany;
    }

    public Bitmap getBigBitmap() {
        return mBigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        this.mBigBitmap = bitmap;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.mDownloadListener = listener;
    }

    /** A tap on one of an app ad's detail links; the ad carries no such details unless its SDK gave them. */
    public void onViewClick(Target.Kind kind, View view) {
        // An ad made without an AdItem records nothing for the tap.
        if (mADParam != null) {
            mADParam.recordStep(TAG, "detail " + kind);
        }
    }

    public void registerView(NativeViewHolder holder, List<View> clickableViews, FrameLayout.LayoutParams params) {
        // Without a binder the views stay unregistered with the SDK, and only a debug line shows
        // it.
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(holder, clickableViews, params);
        } else {
            // holder must not be null, or this log line throws.
            LogUtils.logDebug(TAG, "no binder for " + holder.getView());
        }
    }

    public void registerView(ViewGroup container, List<View> clickableViews, ViewGroup.LayoutParams params) {
        // Unlike the holder overload, a missing listener here passes without a log line.
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(container, clickableViews, params);
        }
    }

    /** Lets the ad go: its media view leaves its parent and its bitmaps and listeners are dropped. */
    public void destroy() {
        // The view is detached first, while the reference to reach it still exists.
        DeviceInfo.removeView(mediaView);
        mediaView = null;
        mBigBitmap = null;
        mLogoBitmap = null;
        mDownloadListener = null;
        mRegisterViewListener = null;
        mRegisterListener = null;
    }

    /**
     * Runs the same cleanup as destroy.
     */
    public void destory() {
        destroy();
    }
}
