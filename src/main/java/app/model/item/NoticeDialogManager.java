/*
 * Shows a queue of server-supplied notices as modal dialogs, one after another. parseNotices fills
 * a map of ItemInfo records and a list of ids from a JSON response, then sorts the ids largest
 * first. handleResponse takes the first id, picks the matching notice, and uses its count value
 * with stored preferences to decide whether to show it now or move on. The dialog's button either
 * exits the app or calls handleResponse again for the next notice. All of this works on state held
 * in the single instance from getInstance.
 */
package app.model.item;

import app.config.loader.ThreadUtils2;
import app.config.loader.PrefsUtils;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.launch.config.LaunchConfig;
import app.listener.ReportListener;
import app.lifecycle.bridge.SdkManager;
import service.locator.ServiceLocator;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.hcrdph.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps state between calls, because each handleResponse call uses what parseNotices and the
 * previous calls left behind.
 */
public class NoticeDialogManager {
    /**
     * Parsed notices, keyed by a string field of each JSON item; a repeated key replaces the
     * earlier notice.
     */
    public HashMap<String,ItemInfo> notices = new HashMap<>();
    /**
     * Ids in JSON order after parsing; handleResponse replaces it with the sorted ids and removes
     * the head on each pass.
     */
    public List<Integer> pendingIds = new ArrayList<>();
    /**
     * Set after the first parseNotices call so later responses are not parsed again.
     */
    public boolean loaded;

    public Button confirmButton;
    public TextView titleText;
    public TextView tipText;

    /**
     * Notice chosen by the latest handleResponse pass; it is not cleared when a pass finds no
     * match.
     */
    public ItemInfo currentNotice;
    /**
     * Ids ordered largest first; it shrinks by one each time handleResponse consumes an id.
     */
    public Integer[] sortedTaskIds;
    public Object[] taskIdsArray;

    /**
     * Casts each element to Integer, so an element of any other type throws ClassCastException; an
     * empty array gives an empty result.
     */
    public Integer[] toIntegerArray(Object[] objectArray) {
        Integer[] integerArray = new Integer[objectArray.length];
        for (int i = 0; i < objectArray.length; i++) {
            integerArray[i] = (Integer) objectArray[i]; // 转换每个元素
        }
        return integerArray;
    }

    public Dialog dialog;
    /**
     * Runs its body only on the first call, whatever the input; later calls return at once and
     * keep the notices already stored.
     */
    public final void parseNotices(String response) {
        if(!loaded) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Parsing goes ahead only when the re-serialised JSON text contains a marker
                    // string; otherwise nothing is added but loaded is still set.
                    if (jsonObject.toString().contains(XorStringDecoder.decodeXor(new byte[]{}, 68))) {
                        JSONArray noticeArray = jsonObject.optJSONObject(XorStringDecoder.decodeXor(new byte[]{}, 92)).optJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 220));
                        LogUtils.logDebug(logTag, StringDecryptor.decrypt2(new byte[]{}, 88) + noticeArray.length());
                        for (int index = 0; index < noticeArray.length(); index++) {
                            ItemInfo item = new ItemInfo();
                            JSONObject noticeItem = noticeArray.optJSONObject(index);
                            item.setName(noticeItem.optString(XorStringDecoder.decodeXor(new byte[]{}, 194), XorStringDecoder.decodeXor(new byte[]{}, 2)));
                            item.setTag(noticeItem.optString(XorStringDecoder.decodeXor(new byte[]{}, 99), ""));
                            item.setUrl(noticeItem.optString(StringDecryptor.decrypt2(new byte[]{}, 190), StringDecryptor.decrypt2(new byte[]{}, 167)));
                            // Each numeric field is read as a string and parsed; a non-numeric
                            // value throws NumberFormatException, which the JSONException handler
                            // does not catch.
                            item.setSize(Integer.parseInt(noticeItem.optString(StringDecryptor.decrypt2(new byte[]{}, 90), XorStringDecoder.decodeXor(new byte[]{}, 216))));
                            int count = Integer.parseInt(noticeItem.optString(StringDecryptor.decrypt2(new byte[]{}, 187), XorStringDecoder.decodeXor(new byte[]{}, 48)));
                            item.setCount(count);
                            // A level is read only for count 1003, the mode that limits how many
                            // times a notice is shown; other notices keep the level ItemInfo
                            // starts with.
                            if (count == 1003) {
                                item.setLevel(Integer.parseInt(noticeItem.optString(XorStringDecoder.decodeXor(new byte[]{}, 34), StringDecryptor.decrypt2(new byte[]{}, 254))));
                            }
                            item.setIndex(Integer.parseInt(noticeItem.optString(StringDecryptor.decrypt2(new byte[]{}, 50), XorStringDecoder.decodeXor(new byte[]{}, 55))));
                            // The map key and the pending id come from separate fields of the same
                            // JSON item.
                            notices.put(noticeItem.optString(StringDecryptor.decrypt2(new byte[]{}, 4), StringDecryptor.decrypt2(new byte[]{}, 133)), item);
                            int taskId = Integer.parseInt(noticeItem.optString(StringDecryptor.decrypt2(new byte[]{}, 77), XorStringDecoder.decodeXor(new byte[]{}, 73)));
                            pendingIds.add(taskId);
                        }
                        // Both arrays hold the ids in JSON order at first; only sortedTaskIds is
                        // then reordered.
                        taskIdsArray = pendingIds.toArray();
                        sortedTaskIds = toIntegerArray(taskIdsArray);
                        LogUtils.logDebug(logTag, StringDecryptor.decrypt2(new byte[]{}, 92) + taskIdsArray.length + StringDecryptor.decrypt2(new byte[]{'b','0','I','r','R','S','F','E','P','E','9','h','D','W','g','G','Y','R','V','9','U','A','=','=','\n'}, 66) + sortedTaskIds.length);
                        // 按降序排序
                        for (int i = 0; i < sortedTaskIds.length; i++) {
                            // Exchange sort in descending order: any later larger element swaps
                            // forward, so [3, 7, 5] becomes [7, 5, 3].
                            for (int j = i + 1; j < sortedTaskIds.length; j++) {
                                if (sortedTaskIds[i] < sortedTaskIds[j]) {
                                    int temp = sortedTaskIds[i];
                                    sortedTaskIds[i] = sortedTaskIds[j];
                                    sortedTaskIds[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();

                }

            }
            // Set even for an empty response or a JSON error, so a failed first parse is not
            // retried.
            loaded=true;
        }

    }
    /**
     * Tag used for log output and also as the preferences name for all stored counters and flags.
     */
    public static String logTag = XorStringDecoder.decodeXor(new byte[]{}, 222);


    /**
     * Forwards the event map to the report listener registered in ServiceLocator, and does nothing
     * when none is set.
     */
    public static void trackEvent(Context context,HashMap<String, String> eventProperties) {
        ReportListener onReportListener = ServiceLocator.service02;
        if (onReportListener != null) {
            onReportListener.onReportMap(context, XorStringDecoder.decodeXor(new byte[]{}, 200), eventProperties);
        }
    }


    /**
     * Closes the app: finishes every task the app owns, finishes the last activity if it is still
     * running, then ends the process.
     */
    public final void finishTasksAndExit() {
        Activity topActivity = SdkManager.getInstance().getLastActivity();
        ActivityManager am = (ActivityManager) topActivity.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 39));

        // getAppTasks exists only from API 21; on older systems only the activity finish and the
        // exit below run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    LogUtils.logDebug(logTag, XorStringDecoder.decodeXor(new byte[]{}, 37) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.finish();
        }
        // Ends the process with status 0, so any code after a call to this method does not run.
        System.exit(0);
    }


    /**
     * True only for a non-empty JSON response whose text has the marker and when at least one
     * notice is still stored, so it turns false once the map has been emptied.
     */
    public boolean isResponseValid(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String jsonString = jsonObject.toString();
                if (jsonString.contains(StringDecryptor.decrypt2(new byte[]{}, 16))) {
                    // 如果数据数目不为空，则继续启动主逻辑
                    return !notices.isEmpty();
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        } else {
            LogUtils.logDebugTraced(logTag, StringDecryptor.decrypt2(new byte[]{}, 137));
            // 传输为空
        }
        return false;
    }


    /**
     * Shows the next notice in the queue. It is called from the first response, from the skip
     * branches below and from the continue button, each time using the same response text.
     */
    public void handleResponse(String response) {
        if (dialog != null) {
            // Dismisses the dialog from the previous pass before another one may be created.
            dialog.dismiss();
        }
        // After the first call this parses nothing; it is kept so the first call fills the queue.
        parseNotices(response);
        if (isResponseValid(response) && sortedTaskIds.length > 0) {
            // Rebuilds the pending list from the sorted array, so its head is the largest id left.
            pendingIds = new ArrayList<>(Arrays.asList(sortedTaskIds));

            // 根据待处理的任务ID找到对应的通知对象
            for (Map.Entry<String, ItemInfo> entry : notices.entrySet()) {
                // Chooses the notice whose size equals the head id; if several match, the last one
                // the map iteration reaches is kept.
                if (entry.getValue().getSize() == (pendingIds.get(0))) {
                    currentNotice = entry.getValue();
                }
            }
            // 打印待处理的任务ID
            LogUtils.logDebug(logTag, XorStringDecoder.decodeXor(new byte[]{}, 85) + pendingIds);
            // 删除第一个待处理的任务ID
            pendingIds.remove(0);
            // 删除已处理的通知
            if (currentNotice != null) {
                // The head id is removed whether or not a notice matched, and the notice map entry
                // is removed by the notice's name.
                notices.remove(currentNotice.getName());
            }

            // 转换剩余的待处理任务ID为数组
            sortedTaskIds = toIntegerArray(pendingIds.toArray());
            // 打印待处理任务ID数组
            LogUtils.logDebug(logTag, XorStringDecoder.decodeXor(new byte[]{}, 201) + sortedTaskIds);
            // The sorted array now holds only the ids left, ready for the next pass.
            if (currentNotice != null) {
                // 输出当前处理的通知名称和操作类型
                LogUtils.logDebug(logTag, XorStringDecoder.decodeXor(new byte[]{}, 214) + currentNotice.getName() + XorStringDecoder.decodeXor(new byte[]{}, 133) + currentNotice.getCount());
                // The mode check runs on the main thread, and each show is posted with a 1000 ms
                // delay.
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only counts 1001, 1002 and 1003 are handled; any other count shows
                        // nothing and does not move on to the next notice.
                        switch (getCurrentNotice().getCount()) {
                            case 1001: {
                                // Mode 1001 reads a per-name boolean that defaults to false; when
                                // it is false, a name-based flag is stored as true and the dialog
                                // is shown.
                                boolean isOnce = PrefsUtils.getBoolean(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 79) + (getCurrentNotice()).getName(), false);
                                if (!isOnce) {
                                    PrefsUtils.putBoolean2(getLogTag(), XorStringDecoder.decodeXor(new byte[]{}, 83) + (getCurrentNotice()).getName(), true);
                                    ThreadUtils3.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNoticeDialog(getCurrentNotice(), response);
                                        }
                                    }, 1000L);
                                } else {
                                    // Skipping calls handleResponse again, which moves on to the
                                    // next id in the queue.
                                    handleResponse(response);
                                }
                                break;
                            }

                            case 1002:
                                // Mode 1002 compares a stored day of year (−1 if unset) with
                                // today's; for example, a stored 45 against today's 46 shows the
                                // dialog and stores 46.
                                int storedDayOfYear = PrefsUtils.getInt(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 80) + (getCurrentNotice()).getName(), -1);
                                Calendar calendar = Calendar.getInstance();
                                int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

                                // Comparing day of year only means the same day in a different
                                // year counts as already shown.
                                if (storedDayOfYear == -1 || storedDayOfYear != currentDayOfYear) {
                                    PrefsUtils.putInt2(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 187) + (getCurrentNotice()).getName(), currentDayOfYear);
                                    LogUtils.logDebug(getLogTag(), XorStringDecoder.decodeXor(new byte[]{}, 168) + PrefsUtils.getInt(getLogTag(), XorStringDecoder.decodeXor(new byte[]{}, 48),0));
                                    ThreadUtils3.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNoticeDialog(getCurrentNotice(), response);
                                        }
                                    }, 1000L);

                                } else {
                                    handleResponse(response);
                                }
                                break;


                            case 1003:
                                // Mode 1003 reads a per-name counter that defaults to 0 and
                                // compares it with the notice's level.
                                int clickCount = PrefsUtils.getInt(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 37) + (getCurrentNotice()).getName(), 0);
                                // With level 3, counter values 0, 1 and 2 each show the dialog and
                                // store the counter plus one; at 3 the notice is skipped.
                                if (clickCount < (getCurrentNotice()).getLevel()) {
                                    PrefsUtils.putInt2(getLogTag(), XorStringDecoder.decodeXor(new byte[]{}, 155) + (getCurrentNotice()).getName(), clickCount + 1);
                                    LogUtils.logDebug(getLogTag(), StringDecryptor.decrypt2(new byte[]{}, 146) + PrefsUtils.getInt(getLogTag(), XorStringDecoder.decodeXor(new byte[]{}, 125) + (getCurrentNotice()).getName(), 0));
                                    ThreadUtils3.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNoticeDialog(getCurrentNotice(), response);
                                        }
                                    }, 1000L);
                                } else {
                                    handleResponse(response);
                                }
                                break;

                        }

                    }
                });
            }
        }
    }


    /**
     * Builds and shows a full-screen, non-cancelable dialog for one notice on the last activity,
     * and reports the show through trackEvent.
     */
    public void showNoticeDialog(ItemInfo info,String response) {
        Activity lastActivity = SdkManager.getInstance().getLastActivity();
        // isDestroyed needs API 17, so on older systems no dialog is shown and the queue stops
        // here.
        if (lastActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (lastActivity != null && !lastActivity.isFinishing() && !lastActivity.isDestroyed()) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put(StringDecryptor.decrypt2(new byte[]{}, 189), info.getName());
                eventMap.put(XorStringDecoder.decodeXor(new byte[]{}, 39), StringDecryptor.decrypt2(new byte[]{}, 5));
                trackEvent(lastActivity, eventMap);

                LaunchConfig.getInstance().hideSystemUi(lastActivity);
                // Back presses and outside touches cannot close it, so the button is the only way
                // out.
                dialog = new Dialog(lastActivity, R.style.k4m);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                RelativeLayout containerLayout;
                // The layout depends on the launch start delay; both layouts must contain the
                // views looked up below.
                if (LaunchConfig.getInstance().getStartDelay() == 0) {
                    containerLayout = (RelativeLayout) lastActivity.getLayoutInflater().inflate(R.layout.ulv, null);
                } else {
                    containerLayout = (RelativeLayout) lastActivity.getLayoutInflater().inflate(R.layout.gjs, null);
                }
                tipText = containerLayout.findViewById(R.id.login_notice_tip);
                titleText = containerLayout.findViewById(R.id.login_notice_title);
                confirmButton = containerLayout.findViewById(R.id.login_notice_confirm);
                // The tip shows the notice's tag and the title shows its url field, so the server
                // is expected to put display text in those fields.
                tipText.setText(info.getTag());
                titleText.setText(info.getUrl());
                tipText.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Index 1 labels the button for exiting and index 2 for continuing; other values
                // keep the layout's default label.
                if (info.getIndex() == 1) {
                    confirmButton.setText(R.string.un4);
                } else if (info.getIndex() == 2) {
                    confirmButton.setText(R.string.x60);
                }
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 1 closes the app; index 2 moves on to the next notice; for any
                        // other index the click only closes the dialog.
                        if (info.getIndex() == 1) {
                            exitApp();
                        } else if (info.getIndex() == 2) {
                            handleResponse(response);

                        }
                        // Also runs after the index 2 call, which may already have posted the next
                        // dialog.
                        getDialog().cancel();
                    }
                });
                dialog.setContentView(containerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The inner container is centred and sized to its content inside the full-screen
                // dialog.
                LinearLayout contentLayout = containerLayout.findViewById(R.id.ll_container);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams);
                dialog.show();
            }
        }
    }

    private ItemInfo getCurrentNotice() {
        return currentNotice;
    }

    public static String getLogTag() {
        return logTag;
    }

    private Dialog getDialog() {
        return dialog;
    }

    private void exitApp(){
        finishTasksAndExit();
    }


    public static NoticeDialogManager instance;

    /**
     * Creates the single instance on the first call and returns the same one after that.
     */
    public static NoticeDialogManager getInstance() {
        if (instance == null) {
            instance = new NoticeDialogManager();
        }
        return instance;
    }

}
