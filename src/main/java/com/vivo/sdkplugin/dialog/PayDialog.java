/*
 * Page that chooses one of two payment dialogs from a mode value in its parameters, shows it, and
 * reports the outcome through AuthManager and PayStatReporter. For an unrecognised mode, onShow
 * calls reportAndExit and reports failure 107 without showing anything. currentDialog is the
 * shared state: onShow sets it and attaches a cancel listener that calls reportAndExit, and
 * onDismiss clears its clicked flag. The confirm dialog fetches pay info through SdkManager and
 * hands it to the proxy client's payV2. It then maps the result code to success or failure and
 * cancels itself, which ends the page.
 */
package com.vivo.sdkplugin.dialog;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callbacks.PayCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.clientload.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialog extends BasePage {
    /**
     * Dialog created by onShow; no dialog is created when the mode is unrecognised.
     */
    private CommonDialog currentDialog;

    public PayDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Wraps the single status string in the one-element array that PayStatReporter takes.
     */
    public static void reportEvent(Context context, String eventId, String status) {
        PayStatReporter.reportEvent(context, eventId, new String[]{status});
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 203), StringDecryptor.decrypt(new byte[]{}, 94));
        // Clearing clicked re-enables the browser-link button, which ignores taps while the flag
        // is set.
        if (this.currentDialog != null) {
            this.currentDialog.resetClicked();
        }
        // When one parameter holds one specific value, dismissal counts as failure: the page exits
        // and code 102 is reported. TextUtils.equals accepts a null parameter.
        if (TextUtils.equals(this.params.get(StringDecryptor.decrypt(new byte[]{}, 235)), XorStringDecoder.xor(new byte[]{}, 57))) {
            reportAndExit();
            AuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        String status = this.params.get(StringDecryptor.decrypt(new byte[]{}, 149));
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 136), StringDecryptor.decrypt(new byte[]{}, 51) + status);
        // The mode parameter selects which dialog is shown; unknown modes fail immediately
        String mode = String.valueOf(status);
        if (mode.equals(StringDecryptor.decrypt(new byte[]{}, 139))) {
            PayStatReporter.reportEvent(this.activity, XorStringDecoder.xor(new byte[]{}, 196), new String[0]);
            this.currentDialog = new BrowserLinkDialog(this.activity);
        } else if (mode.equals(StringDecryptor.decrypt(new byte[]{}, 221))) {
            PayStatReporter.reportEvent(this.activity, StringDecryptor.decrypt(new byte[]{}, 202), new String[0]);
            this.currentDialog = new PayConfirmDialog(this.activity);
        } else {
            // Unrecognised mode: exit and report failure 107 instead of showing a dialog.
            reportAndExit();
            AuthManager.getInstance().notifyFailed(107);
        }
        if (this.currentDialog != null) {
            // Every cancel ends the page through reportAndExit. This covers buttons calling
            // cancel() and the back key, since Dialog.onBackPressed cancels a cancelable dialog.
            this.currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PayDialog.this.reportAndExit();
                }
            });
            this.currentDialog.show();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        LOG.d(XorStringDecoder.xor(new byte[]{}, 14), XorStringDecoder.xor(new byte[]{}, 110));
        return super.interceptBackPressed();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    /**
     * Confirmation dialog. The right button starts the payment; the left button or the back key
     * declines with failure 106.
     */
    public static class PayConfirmDialog extends CommonDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initDialog();
        }

        public void initDialog() {
            setTitleText(XorStringDecoder.xor(new byte[]{}, 68));
            setContent(StringDecryptor.decrypt(new byte[]{}, 221));
            setRightButtonText(XorStringDecoder.xor(new byte[]{}, 146)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialog.reportEvent(PayConfirmDialog.this.getContext(), StringDecryptor.decrypt(new byte[]{}, 211), XorStringDecoder.xor(new byte[]{}, 158));
                    // Dismissing does not fire the cancel listener, so the page stays alive while
                    // the payment runs. The callbacks below call cancel() once a result is known.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the parameters currently held by AuthManager.
                    payRequest.setParams(AuthManager.getInstance().getParams());
                    SdkManager.getInstance().sendCommandWithPayCallback(payRequest, new PayCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            // No pay info: report failure 105, then cancel, which ends the page
                            // through the cancel listener.
                            if (payInfo == null) {
                                AuthManager.getInstance().notifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            // The cast needs the dialog to have been built with an Activity, as
                            // PayDialog.onShow does.
                            final Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecryptor.decrypt(new byte[]{}, 183), XorStringDecoder.xor(new byte[]{}, 225));
                            SdkInitManager.getInstance().getProxyClient().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                                    // Code 0 is success; any other code is passed on unchanged as
                                    // the failure code.
                                    if (resultCode == 0) {
                                        AuthManager.getInstance().notifySuccess();
                                    } else {
                                        AuthManager.getInstance().notifyFailed(resultCode);
                                    }
                                    // Cancelling after either outcome fires the cancel listener,
                                    // so the page exits.
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(XorStringDecoder.xor(new byte[]{}, 63)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialog.reportEvent(PayConfirmDialog.this.getContext(), StringDecryptor.decrypt(new byte[]{}, 85), XorStringDecoder.xor(new byte[]{}, 137));
                    // Uses failure code 106, the same as the back key, so both ways of declining
                    // report the same code to AuthManager.
                    PayConfirmDialog.this.cancel();
                    AuthManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 60), XorStringDecoder.xor(new byte[]{}, 225));
        }

        @Override
        public void onBackPressed() {
            // The base call cancels the dialog, which triggers the page's cancel listener. The
            // back press is then reported and failure 106 is sent.
            super.onBackPressed();
            PayDialog.reportEvent(getContext(), XorStringDecoder.xor(new byte[]{}, 146), XorStringDecoder.xor(new byte[]{}, 149));
            AuthManager.getInstance().notifyFailed(106);
        }
    }

    /**
     * Dialog whose right button opens a link in the browser. Its left button or the back key
     * reports failure 101.
     */
    public static class BrowserLinkDialog extends CommonDialog {
        public BrowserLinkDialog(Context context) {
            super(context);
            initDialog();
        }

        public void initDialog() {
            setTitleText(XorStringDecoder.xor(new byte[]{}, 207));
            setContent(XorStringDecoder.xor(new byte[]{}, 190));
            setRightButtonText(XorStringDecoder.xor(new byte[]{}, 69)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated taps until resetClicked() is called
                    if (!BrowserLinkDialog.this.clicked) {
                        // The flag is set before the browser opens, so extra taps in the meantime
                        // are ignored. PayDialog.onDismiss clears it again.
                        BrowserLinkDialog.this.clicked = true;
                        PayDialog.reportEvent(BrowserLinkDialog.this.getContext(), StringDecryptor.decrypt(new byte[]{}, 247), XorStringDecoder.xor(new byte[]{}, 9));
                        // Like the confirm dialog, this needs an Activity as the host context.
                        Helpers.openByBrowser((Activity) BrowserLinkDialog.this.getHostContext(), XorStringDecoder.xor(new byte[]{}, 228));
                    }
                }
            });
            setLeftButtonText(StringDecryptor.decrypt(new byte[]{}, 149)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayDialog.reportEvent(BrowserLinkDialog.this.getContext(), StringDecryptor.decrypt(new byte[]{}, 250), StringDecryptor.decrypt(new byte[]{}, 42));
                    // Declining reports failure 101, then cancels, which ends the page through the
                    // cancel listener.
                    AuthManager.getInstance().notifyFailed(101);
                    BrowserLinkDialog.this.cancel();
                }
            });
            LOG.d(XorStringDecoder.xor(new byte[]{}, 56), StringDecryptor.decrypt(new byte[]{}, 39));
        }

        @Override
        public void onBackPressed() {
            // As in PayConfirmDialog, the base call cancels the dialog. The failure code 101
            // matches the left button.
            super.onBackPressed();
            PayDialog.reportEvent(getContext(), XorStringDecoder.xor(new byte[]{}, 29), StringDecryptor.decrypt(new byte[]{}, 160));
            AuthManager.getInstance().notifyFailed(101);
        }
    }
}
