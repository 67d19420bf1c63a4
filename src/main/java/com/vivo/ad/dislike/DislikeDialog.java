/*
 * Shows an ad's dislike reasons as a tappable list inside a white, rounded dialog, and records the
 * reason the user picks. Builder gathers the ad data, the source, the listeners and the Activity
 * context, then builds and shows a new dialog in one call. show() draws nothing unless the
 * Activity is alive and the ad has reason cards, and it only toasts if the ad's config is already
 * flagged as disliked. Tapping a reason that has children puts a header with a back icon above the
 * list and loads the children into the shared ReasonAdapter. Tapping a reason without children
 * dismisses the dialog, toasts, notifies the listener, reports the choice and sets the disliked
 * flag, so later show() calls only toast.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTreeNode;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

public class DislikeDialog extends Dialog {

    /**
     * Used for view creation and dp conversion, and cast to Activity in show() and showToast();
     * show() draws nothing unless it is an Activity.
     */
    private Context context;
    private ListView listView;
    private AdInfo adData;
    private String source;
    private DislikeListener listener;
    private ReasonAdapter adapter;
    private DislikeLayout container;
    private TextView headerTitle;
    /**
     * Built lazily on the first drill-down and reused after that; headerTitle is assigned only
     * inside createHeaderView().
     */
    private View headerView;

    public DislikeDialog(@NonNull Context context,  int gravity, float y) {
        super(context);
        this.context = context;
        initWindow(gravity, y);
    }

    /**
     * Runs from the constructor, so the whole view tree exists before setData() and show(); only
     * the list and the optional header change later.
     */
    private void initWindow(int gravity, float y) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if(window != null){
            // y is in dp and becomes a pixel offset relative to the gravity; show2() passes 0, so
            // the dialog sits exactly centered.
            window.getAttributes().y = DensityUtils.dp2px(context, y);
            window.setGravity(gravity);
            // A transparent window background lets the rounded white drawable set below define the
            // visible corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if(context instanceof Activity){
            setOwnerActivity((Activity) context);
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 10));

        container = new DislikeLayout(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(bg);

        adapter = new ReasonAdapter(context);
        listView = new ListView(context);
        listView.setBackground(bg);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdTreeNode node = adapter.getItem(position);
                if(node == null){
                    return;
                }
                // A node with null or empty children is a final reason and ends the flow; any
                // other node opens its children.
                if(node.getChildren() == null || node.getChildren().size() == 0){
                    dislikeItem(node);
                } else {
                    showHeader(node.getDescription(), node.getChildren());
                }
            }
        });
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(listView, llp);
        // Fixes the content at 320 dp wide, while the height wraps the header plus the list.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container, params);
    }

    public void setData(AdInfo adData, String source){
        this.adData = adData;
        this.source = source;
    }


    public void setListener(DislikeListener listener) {
        this.listener = listener;
    }


    @Override
    public void show() {
        // The Activity check also keeps the cast in showToast() valid, because showToast() runs
        // only after show() has passed it.
        if(context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()){
            return;
        }
        if(adData == null || adData.getCardList() == null || adData.getCardList().size() == 0){
            return;
        }
        // already disliked: only show the toast again
        if(adData.getConfig() != null && adData.getConfig().isDisliked()){
            showToast();
            return;
        }
        // Loads the top-level cards and removes any header left from an earlier drill-down before
        // the window appears.
        refreshList();
        super.show();
    }

    private void refreshList() {
        // The header is always inserted at index 0, so two children means header plus list; with
        // one child there is nothing to remove.
        if(headerView != null && container.getChildCount() == 2){
            container.removeView(headerView);
        }
        adapter.setItems(adData.getCardList());
    }

    /**
     * Dismisses first, then toasts, tells the listener and reports the node title; the disliked
     * flag is set last and only when a config exists.
     */
    private void dislikeItem(AdTreeNode node) {
        dismiss();
        showToast();
        DislikeDialog.DislikeListener listener = this.listener;
        if (listener != null) {
            listener.onSelected(node.getTitle());
        }
        AdReporter.reportAdWithParams(adData, node.getTitle(), source);
        if(adData.getConfig() != null){
            adData.getConfig().setDisliked(true);
        }
    }

    private void showHeader(String title, ArrayList<AdTreeNode> children) {
        // An empty title or child list leaves both the list and the header unchanged.
        if(children == null || children.size() == 0 || TextUtils.isEmpty(title)){
            return;
        }

        if(headerView == null){
            headerView = createHeaderView();
        }
        headerTitle.setText(title);
        // The parent check prevents adding the reused header twice; addView on a view that already
        // has a parent throws IllegalStateException.
        if(headerView.getParent() == null){
            container.addView(headerView,0,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adapter.setHeaderItems(children);
    }

    /**
     * Builds a back icon on the left, the title to its right and a 0.5 dp line under the title; it
     * also assigns headerTitle, which showHeader() needs before setText().
     */
    private View createHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setPadding(0,0, DensityUtils.dp2px(context, 20.33f),0);

        int iconDp = DensityUtils.dip2px(context, 10);

        RelativeLayout iconFrmlayout = new RelativeLayout(context);
        // The generated IDs are needed for the RIGHT_OF and BELOW rules that position the title
        // and the line.
        iconFrmlayout.setId(ViewUtils.generateId());
        iconFrmlayout.setPadding(DensityUtils.dp2px(context, 20.33f), iconDp,iconDp,iconDp);
        ImageView closeBtn = new ImageView(context);
        closeBtn.setImageDrawable(BitmapLoader.loadDrawable(context, XorStringDecoder.decodeXor(new byte[]{},135)));
        iconFrmlayout.addView(closeBtn, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context,7.67f), DensityUtils.dp2px(context,13.27f)));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_LEFT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.addView(iconFrmlayout, closeParams);
        iconFrmlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back reuses refreshList(): the header is detached and the adapter returns
                // to the top-level cards.
                refreshList();
            }
        });


        headerTitle = new TextView(context);
        headerTitle.setId(ViewUtils.generateId());
        headerTitle.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{},20)));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        headerTitle.setSingleLine();
        headerTitle.setEllipsize(TextUtils.TruncateAt.END);
        headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5f), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams.addRule(RelativeLayout.RIGHT_OF, iconFrmlayout.getId());
        textParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headerView.addView(headerTitle,textParams);

        ImageView lineView = new ImageView(context);
        lineView.setImageDrawable(new ColorDrawable(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{},4))));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        lineParams.addRule(RelativeLayout.BELOW, headerTitle.getId());
        lineParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headerView.addView(lineView, lineParams);

        return  headerView;
    }

    /**
     * The cast holds because this is reached only from show() after its instanceof check, or from
     * a list tap on a dialog that show() displayed.
     */
    private void showToast(){
        if(!((Activity) context).isFinishing()){
            Toast toast = Toast.makeText(context, StringDecryptor.decrypt2(new byte[]{},16),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public interface DislikeListener {
        void onSelected(String reason);
    }

    /**
     * Collects settings with chained setters; nothing is built until show2() or showAt().
     */
    public static class Builder {

        private Context context;
        private AdInfo adData;
        private String source;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnShowListener onShowListener;
        private DislikeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdInfo adData){
            this.adData = adData;
            return this;
        }

        public Builder setSource(String source){
            this.source = source;
            return  this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener l) {
            this.onShowListener = l;
            return this;
        }

        public Builder setListener(DislikeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Same as showAt(Gravity.CENTER, 0): centered with no vertical offset.
         */
        public void show2(){
            showAt(Gravity.CENTER, 0);
        }


        /**
         * Each call makes a fresh dialog, so no list or header state carries over; the listeners
         * are attached before show() so the show callback can fire.
         */
        public void showAt(int gravity, float y) {
            DislikeDialog dislikeDialog = new DislikeDialog(context, gravity, y);
            dislikeDialog.setData(adData, source);
            dislikeDialog.setOnDismissListener(new DismissListenerWrapper<>(onDismissListener));
            dislikeDialog.setOnShowListener(new ShowListenerWrapper<>(onShowListener));
            dislikeDialog.setListener(listener);
            dislikeDialog.show();
        }
    }
}
