/*
 * Shows a rounded popup that lists an ad's feedback reasons and lets the user drill into nested
 * reason groups. Tapping a reason with children pushes a level onto historyStack and shows a back
 * header; tapping a leaf runs selectItem, which reports the choice, may open a DislikeDialog,
 * tells the FeedbackListener and closes the popup. goBack pops one level, and when the stack
 * empties it removes the header and returns to the model's card list. setData must be called
 * before show, because show calls goBack and goBack reads adModel; the nested Builder does this in
 * order and refuses to show when the card list is empty.
 */
package com.vivo.ad.dislike;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTreeNode;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog listing feedback reasons; items with children open a nested level with a back header.
 */
public class FeedbackDialog extends Dialog {

    /**
     * Holds the list and, while a nested level is open, the header at index 0; goBack treats a
     * child count of 2 as "header present".
     */
    private DislikeLayout container;
    private ListView listView;
    private AdInfo adModel;
    private AdListAdapter adapter;
    private FeedbackListener feedbackListener;
    private DislikeDialog.DialogListener reportListener;
    private String posId;
    private View headerView;
    private TextView titleView;
    private Context context;
    /**
     * Starts as the caller's closeOnClick value and is overwritten by each selectItem branch; it
     * is the flag passed to the listener and, at the top level, it turns on the adapter's "more"
     * mode in goBack.
     */
    private boolean needsDismiss;
    private boolean dimBehind = false;
    // One entry per opened level: level title mapped to its items
    private ArrayList<HashMap<String, ArrayList<AdTreeNode>>> historyStack = new ArrayList<>();

    /**
     * The context must be an Activity: initView casts it for setOwnerActivity, so any other
     * context throws ClassCastException here.
     */
    public FeedbackDialog(@NonNull Context context, boolean dimBehind) {
        super(context);
        this.context = context;
        this.dimBehind = dimBehind;
        initView();
    }

    /**
     * Builds every view once; the list and the container share one white drawable with 10dp
     * corners, and item clicks send leaves to selectItem and branches to showLevel.
     */
    private void initView() {
        setFeatureDrawableAlpha(0, 0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        this.setOwnerActivity((Activity) context);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 10));
        container = new DislikeLayout(context, DensityUtils.dp2px(context, 334));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(bg);
        adapter = new AdListAdapter(context);
        listView = new ListView(context);
        listView.setBackground(bg);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdTreeNode node = adapter.getItem(position);
                // The adapter can return null for a position, and such clicks are ignored.
                if (node == null) {
                    return;
                }
                // A node counts as a leaf when its children list is null or empty; only leaves are
                // selectable, all others open a new level.
                if (node.getChildren() == null || node.getChildren().size() == 0) {
                    selectItem(node);
                } else {
                    showLevel(node.getDescription(), node.getChildren());
                }

            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog content is fixed at 320dp wide and wraps its height.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Must run before show, since show reads the model's card list through goBack.
     */
    public void setData(AdInfo model, String posId, boolean closeOnClick) {
        this.adModel = model;
        this.posId = posId;
        this.needsDismiss = closeOnClick;
    }

    public void setFeedbackListener(FeedbackListener listener) {
        feedbackListener = listener;
    }

    /**
     * Chooses among three outcomes by comparing the item title with two decoded labels, then
     * always notifies the listener and closes the popup if it is still open.
     */
    private void selectItem(AdTreeNode item) {
        String label = item.getTitle();
        // First label: show the toast and report a click, but leave the flag false so the listener
        // is told not to dismiss the ad.
        if (TextUtils.equals(XorStringDecoder.decodeXor(new byte[]{}, 111), label)) {
            showToast();
            needsDismiss = false;
            AdReporter.reportClickAsync(adModel, String.valueOf(item.getTitle()), posId);
        } else if (TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 159), label)) {
            dismiss();
            needsDismiss = false;
            showDislikeView();
        } else {
            needsDismiss = true;
            showToast();
            AdReporter.reportAdWithParams(adModel, String.valueOf(item.getTitle()), posId);
            adModel.getConfig().setDisliked(true);
        }

        if (feedbackListener != null) {
            feedbackListener.onFeedback(item.getTitle(), needsDismiss);
        }

        // Only the first and third branches can still be showing here; the check avoids dismissing
        // a second time after the second branch.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Shows only when not already visible and the host Activity is not finishing; calling goBack
     * first loads the card list (on first show the header does not exist, so the else branch
     * runs), and any exception from showing is caught and ignored.
     */
    @Override
    public void show() {
        try {
            if (!isShowing()
                    && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                goBack();
                super.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing for an empty label or empty children. Otherwise it pushes one entry, inserts
     * the header once, sets its title and hands the adapter the children plus the new depth, for
     * example depth 1 when opened from the top list.
     */
    private void showLevel(String label, ArrayList<AdTreeNode> children) {
        if (children == null || children.size() == 0 || TextUtils.isEmpty(label)) {
            return;
        }

        HashMap<String, ArrayList<AdTreeNode>> levelData = new HashMap<>();
        levelData.put(label, children);
        historyStack.add(levelData);

        // The header is built lazily on the first nested level, which also creates titleView
        // before it is written below.
        if (headerView == null) {
            headerView = createHeader();
        }
        // The indexOfChild test keeps a second insert from happening when a deeper level opens
        // while the header is already shown.
        if (historyStack.size() > 0 && container.indexOfChild(headerView) < 0) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        titleView.setText(label);
        adapter.setItems(children, historyStack.size());
    }

    /**
     * Pops one level when the header is shown. With a stack of 2 it removes index 1, reads entry 0
     * and shows its title and items at depth 1; with a stack of 1 it removes the last entry, drops
     * the header and reloads the card list at depth 0.
     */
    private void goBack() {
        if (headerView != null && container.getChildCount() == 2) {
            int levelCount = historyStack.size();
            if (levelCount > 0) {
                historyStack.remove(--levelCount);
            }
            if (levelCount == 0) {
                container.removeView(headerView);
                adapter.setItems(adModel.getCardList(), levelCount);
            } else {
                // Each entry holds exactly one title, so the loop reads the first mapping and
                // stops.
                HashMap<String, ArrayList<AdTreeNode>> levelData = historyStack.get(levelCount - 1);
                for (Map.Entry<String, ArrayList<AdTreeNode>> entry : levelData.entrySet()) {
                    titleView.setText(entry.getKey());
                    adapter.setItems(entry.getValue(), historyStack.size());
                    break;
                }
            }
        } else {
            // With no header there is no level to pop, so the card list is reloaded with the
            // current depth.
            adapter.setItems(adModel.getCardList(), historyStack.size());
        }
        // "More" mode is enabled only at the top level, and only when the flag is true.
        if (historyStack.size() == 0 && needsDismiss) {
            adapter.setMoreEnabled(true);
        }
    }

    /**
     * Builds the back header: a left-aligned arrow inside a padded frame that calls goBack when
     * clicked, a centered single-line title to its right that is cut with an ellipsis, and a 0.5dp
     * divider below.
     */
    private View createHeader() {
        RelativeLayout root = new RelativeLayout(context);
        root.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int padding = DensityUtils.dip2px(context, 10);
        RelativeLayout imgFrame = new RelativeLayout(context);
        imgFrame.setId(ViewUtils.generateId());
        imgFrame.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);
        final ImageView iv = new ImageView(context);
        // The arrow drawable is loaded by a decoded asset name and sized 7.67 by 13.27dp.
        iv.setImageDrawable(BitmapLoader.loadDrawable(context, XorStringDecoder.decodeXor(new byte[]{}, 63)));
        imgFrame.addView(iv, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        root.addView(imgFrame, lp);
        imgFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Stored in a field because showLevel and goBack change its text on every level change.
        titleView = new TextView(context);
        titleView.setId(ViewUtils.generateId());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpTitle.addRule(RelativeLayout.RIGHT_OF, imgFrame.getId());
        lpTitle.rightMargin = DensityUtils.dip2px(context, 17.67f);
        root.addView(titleView, lpTitle);
        ImageView lineView = new ImageView(context);
        // The divider colour comes from a parsed decoded string; its 20.33dp left margin matches
        // the arrow frame's left padding so the line starts under the arrow.
        lineView.setImageDrawable(new ColorDrawable(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 62))));
        RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        lpLine.addRule(RelativeLayout.BELOW, titleView.getId());
        lpLine.leftMargin = DensityUtils.dp2px(context, 20.33f);
        root.addView(lineView, lpLine);
        return root;
    }

    /**
     * Shows a short centered toast with decoded text, skipped when the context is not an Activity
     * or is finishing.
     */
    private void showToast() {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringDecryptor.decrypt(new byte[]{}, 6), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Reports the ad first, then opens the DislikeDialog wired to the listener the Builder bound.
     */
    private void showDislikeView() {
        AdReporter.reportAdInfo(adModel, posId);
        DislikeDialog dislikeDialog = new DislikeDialog(context, adModel, posId);
        dislikeDialog.setDialogListener(this.reportListener);
        dislikeDialog.show(0);
    }

    /**
     * Private, but reachable from the nested Builder, which is its only caller shown here.
     */
    private void bindReportListener(DislikeDialog.DialogListener reportListener) {
        this.reportListener = reportListener;
    }

    public interface FeedbackListener {
        /**
         * The second argument carries needsDismiss as selectItem last set it.
         */
        void onFeedback(String text, boolean auto);
    }

    /**
     * Collects model, position id and listeners, then creates and shows a FeedbackDialog in the
     * order setData, listeners, show.
     */
    public static class Builder {

        private boolean dimBehind = false;
        private FeedbackDialog.FeedbackListener feedbackListener;
        private AdInfo adModel;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private Context context;
        private DislikeDialog.DialogListener reportListener;
        private boolean closeOnClick;
        private String posId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdModel(AdInfo model) {
            this.adModel = model;
            return this;
        }

        public Builder setPosId(String id) {
            this.posId = id;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setFeedbackListener(FeedbackDialog.FeedbackListener listener) {
            this.feedbackListener = listener;
            return this;
        }

        public Builder setReportListener(DislikeDialog.DialogListener reportListener) {
            this.reportListener = reportListener;
            return this;
        }

        public Builder setCloseOnClick(boolean closeOnClick) {
            this.closeOnClick = closeOnClick;
            return this;
        }

        public void show() {
            // Because && binds tighter than ||, this returns for a null context or a finishing
            // Activity; a non-Activity context passes this check.
            if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // With no cards there is nothing to list, so no dialog is created.
            if (adModel == null || adModel.getCardList() == null || adModel.getCardList().size() == 0) {
                return;
            }
            FeedbackDialog dialog = new FeedbackDialog(context, dimBehind);
            dialog.setData(this.adModel, posId, closeOnClick);
            // The caller's listeners are passed in wrapped rather than set directly on the dialog.
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setFeedbackListener(feedbackListener);
            dialog.bindReportListener(reportListener);

            dialog.show();
        }
    }
}
