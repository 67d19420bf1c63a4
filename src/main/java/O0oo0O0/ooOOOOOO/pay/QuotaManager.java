/*
 * Tracks a running charge amount in a SharedPreferences file and, before a new charge, decides
 * from a tier value whether to show a warning dialog. init opens the file, restores the total and
 * runs the monthly reset. recordResult adds each successful charge to the stored counters, and to
 * service16 when it is set. checkAndWarn compares the total plus the pending amount with per-tier
 * caps and shows the message on the main thread. prefs is null until init runs, so the methods
 * that use it need init to come first.
 */
package O0oo0O0.ooOOOOOO.pay;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.config.loader.ThreadUtils2;
import app.lifecycle.bridge.SdkManager;
import sdk.core.base.common.service.ServiceHolder;
import sdk.core.base.runtime.state.SdkState;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.ConfigUtils;
import com.sf.hcrdph.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.text.DecimalFormat;
import java.util.Calendar;

public class QuotaManager {

    /**
     * Null until init; resetIfNewMonth, getMonthCount, addCount and recordResult all dereference
     * it.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not loaded yet; checkAndWarn fills it once from MMKV and then reuses the cached
     * value.
     */
    public int level = -1;

    /**
     * Restored in init, raised by addCount, and replaced by service16's total whenever that
     * service answers.
     */
    public int total = 0;

    /**
     *
     * 每个月清零
     */
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);

        int currentMonth = calendar.get(Calendar.MONTH);
        // A missing timestamp defaults to now, so the months match and nothing is cleared.
        calendar.setTimeInMillis(prefs.getLong(StringDecryptor.decrypt2(new byte[]{}, 170) , now));

        int lastMonth = calendar.get(Calendar.MONTH);
        // Only the counter and total are cleared here; the timestamp is written only in
        // recordResult on success.
        if(currentMonth != lastMonth) {
            //clear month counter if it is a new month.
            prefs.edit().putInt(StringDecryptor.decrypt2(new byte[]{}, 151) , 0).apply();
            total = 0;
        }
    }

    /**
     * Returns true when a warning dialog was shown.
     */
    public boolean checkAndWarn(int count) {

        // Checks run only when this config value exists and differs from a fixed string, or when
        // SdkState forces limits; otherwise no dialog and false.
        String config = ConfigUtils.getConfig(XorStringDecoder.decodeXor(new byte[]{}, 64));

        if(((config != null) && (!config.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 86))))
                || SdkState.getInstance().isLimitForced()) {

            try {
                // The service's figure overrides the local total; any throwable leaves the local
                // value unchanged.
                if(ServiceHolder.service16 != null) {
                    total = ServiceHolder.service16.getTotalAmount();
                }
            } catch (Throwable t) {
            }

            // level comes from one of two MMKV keys, picked by whether a third is empty, each with
            // a default; non-numeric text makes parseInt throw to the caller.
            if(level == -1) {
                if(TextUtils.isEmpty(MmkvUtils.getString(XorStringDecoder.decodeXor(new byte[]{}, 204), ""))) {
                    level = Integer.parseInt(MmkvUtils.getString(XorStringDecoder.decodeXor(new byte[]{}, 25),
                            XorStringDecoder.decodeXor(new byte[]{}, 165)));
                } else {
                    level = Integer.parseInt(MmkvUtils.getString(XorStringDecoder.decodeXor(new byte[]{}, 253),
                            StringDecryptor.decrypt2(new byte[]{}, 148)));
                }
            }

            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 229),
                    StringDecryptor.decrypt2(new byte[]{}, 139) + total + StringDecryptor.decrypt2(new byte[]{}, 150) + level + XorStringDecoder.decodeXor(new byte[]{}, 29) + (total + count));
            String str;
            // Below 0 and 0–7 always warn; 8–15 and 16–17 warn only past their caps; 18 or more
            // never warns.
            if(level < 0) {
                str = XorStringDecoder.decodeXor(new byte[]{}, 215);
            } else if(level < 8) {
                str = StringDecryptor.decrypt2(new byte[]{}, 197);
            } else if(level < 16) {
                // Example: total 18000, count 3000 gives 21000 > 20000, so balance is 2000 and
                // 20.0 is formatted; a count of 6000 warns even on a zero total.
                if( (count > 5000) || (total + count) > 20000) {
                    int balance = 20000 - total;
                    // Clamped so an exceeded cap shows zero left, never a negative amount.
                    if(balance < 0) {
                        balance = 0;
                    }
                    DecimalFormat df = new DecimalFormat(
                            XorStringDecoder.decodeXor(new byte[]{}, 101));
                    str = XorStringDecoder.decodeXor(new byte[]{}, 155) + df.format(balance / 100F)
                            + XorStringDecoder.decodeXor(new byte[]{}, 73);
                } else {
                    return false;
                }
            } else if(level < 18) {
                // Same rule with doubled limits: one charge above 10000 or a sum above 40000.
                if( (count > 10000) || (total + count) > 40000) {
                    int balance = 40000 - total;
                    if(balance < 0) {
                        balance = 0;
                    }
                    DecimalFormat df = new DecimalFormat(
                            StringDecryptor.decrypt2(new byte[]{}, 184));
                    str = StringDecryptor.decrypt2(new byte[]{}, 68) + df.format(balance / 100F)
                            + XorStringDecoder.decodeXor(new byte[]{}, 61);
                } else {
                    return false;
                }
            } else {
                return false;
            }

            // The dialog is posted, so true returns before it is actually on screen.
            showDialog(str);
            return true;

        }

        return false;
    }


    public int getTotal() {
        return total;
    }

    /**
     * 获取当前自然月充值总金额  单位：分
     */
    public int getMonthCount() {

        // Defaults to 0 when nothing is stored yet.
        return prefs.getInt(XorStringDecoder.decodeXor(new byte[]{}, 71), 0);
    }

    public void init(String fileName) {
        //the stored total increases only when a payment succeeds.
        prefs = SdkManager.getInstance()
                .getApplication().getSharedPreferences(fileName,
                        Context.MODE_PRIVATE);

        // Restored first so resetIfNewMonth can then zero it for a new month.
        total = prefs.getInt(StringDecryptor.decrypt2(new byte[]{}, 4), 0);

        resetIfNewMonth();

    }

    public void addCount(int count) {
        total += count;
        // Both writes use apply, which persists in the background.
        prefs.edit().putInt(StringDecryptor.decrypt2(new byte[]{}, 251), getTotal() + count).apply();
        prefs.edit().putInt(XorStringDecoder.decodeXor(new byte[]{}, 0), getMonthCount() + count).apply();
    }

    public void recordResult(PayConfig payConfig) {
        resetIfNewMonth();

        // Only result code 0 counts, adding getRetryCount; any other code changes nothing beyond
        // the month reset.
        if(payConfig.getResultCode() == 0) {
            addCount(payConfig.getRetryCount());

            prefs.edit().putLong(XorStringDecoder.decodeXor(new byte[]{}, 3), System.currentTimeMillis()).apply();

            try {
                if (ServiceHolder.service16 != null) {
                    // Local counters are written first; the service is then told and its total
                    // replaces the local one.
                    ServiceHolder.service16.addAmount(payConfig.getRetryCount());
                    total = ServiceHolder.service16.getTotalAmount();
                }
            } catch (Throwable t) {
            }
        }
    }


    public final void showDialog(final String message) {
        // Views and the dialog are built on the main thread, so callers may be on any thread.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 定义Dialog布局和参数
                final Dialog dialog = new Dialog(SdkManager.getInstance().getActivityOrCurrent(), 2131755807);
                // Back cancels the dialog, but touches outside it do not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // A null background drops the window's default frame, leaving only the
                    // inflated layout visible.
                    dialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    dialogWindow.setAttributes(lp);
                }

                // 实例化对象，并获取组件
                final LinearLayout inflate = (LinearLayout) LayoutInflater.from(SdkManager.getInstance().getActivityOrCurrent()).inflate(R.layout.yw8, null);
                TextView tvContent = inflate.findViewById(R.id.tv_content);
                TextView tvOk = inflate.findViewById(R.id.tv_OK);

                //dialog宽高设置
                final int screenWidth = DeviceUtil.getScreenSize(SdkManager.getInstance().getActivityOrCurrent()).getFirst();
                // Content width is four fifths of the screen width, e.g. 1080 px gives 864 px;
                // height follows the text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(inflate, layoutParams);

                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button only cancels the dialog; no result goes back to
                        // checkAndWarn's caller.
                        dialog.cancel();
                    }
                });

                tvContent.setText(message);

                dialog.show();
            }
        });

    }

}
