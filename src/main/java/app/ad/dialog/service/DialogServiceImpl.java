/*
 * Implements DialogService, marked with @ServiceImpl, through four native methods: dismiss a
 * dialog by tag, show a box ad, show a titled dialog and open a URL. ShowDialogTask and
 * DismissTask each capture an Activity and their request values in final fields and do their work
 * in a native run method. ShowDialogTask's nested ServiceCallbackImpl implements
 * AdDialog.DialogCallback and receives the created AdDialog and later a result string with a tag.
 */
package app.ad.dialog.service;

import android.app.Activity;
import android.content.Context;
import android.support.util.iUtaV;

import app.ad.dialog.AdDialog;
import app.ad.registry.core.api.listener.DialogService;

import com.razerdp.annotations.modules.ServiceImpl;

/**
 * 对话框服务实现
 */
@ServiceImpl
public class DialogServiceImpl implements DialogService {

    static {
        iUtaV.classes3Init0(202);
    }

    @Override
    public native void dismissDialog(Activity activity, String tag);

    @Override
    public native void showBoxAd(Context context, String title, String content, String imageUrl);

    @Override
    public native void showDialog(Activity activity, String title, String message);

    @Override
    public native void openUrl(Activity activity, String url);
    
    /**
     * 显示弹窗任务
     */
    public static class ShowDialogTask implements Runnable {
        /**
         * The Activity, title and message are set once in the constructor and cannot change before
         * run executes.
         */
        public final Activity activity;
        public final String title;
        public final String message;

        static {
            iUtaV.classes3Init0(179);
        }
        
        public ShowDialogTask(DialogServiceImpl service, Activity activity, String title, String message) {
            this.activity = activity;
            this.title = title;
            this.message = message;
        }
        
        @Override
        public native void run();
        
        /**
         * Callback for AdDialog events: onDialogCreated receives the dialog instance and onResult
         * receives a result string together with a tag. The constructor takes the task but keeps
         * no field for it.
         */
        public static class ServiceCallbackImpl implements AdDialog.DialogCallback {
            static {
                iUtaV.classes3Init0(201);
            }

            public ServiceCallbackImpl(ShowDialogTask task) {
            }

            @Override
            public native void onDialogCreated(AdDialog dialog);
            
            @Override
            public native void onResult(String result, String tag);
        }
    }
    
    /**
     * 取消任务
     */
    public static class DismissTask implements Runnable {
        /**
         * The Activity and tag are fixed at construction, so the dismissal works on the values
         * given when the task was built.
         */
        public final Activity activity;
        public final String tag;

        static {
            iUtaV.classes3Init0(891);
        }
        
        public DismissTask(DialogServiceImpl service, Activity activity, String tag) {
            this.activity = activity;
            this.tag = tag;
        }
        
        @Override
        public native void run();
    }
}
