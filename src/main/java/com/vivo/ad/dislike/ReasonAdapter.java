/*
 * Backs the dislike-reason ListView with one owned list of nodes that is replaced in full, either
 * by the top-level cards through setItems() or by one node's children through setHeaderItems();
 * hasHeader records which of the two is loaded. Each row gets one of three layouts. A node with
 * children gets an arrow row, a node with non-empty getIconUrl() text gets a title-and-subtitle
 * row, and any other node gets a title-only row. In child mode every row is title-only, with
 * tighter padding. Every row view carries a ViewHolder tag, which getView() uses to hide the
 * divider under the last row.
 */
package com.vivo.ad.dislike;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdTreeNode;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

public class ReasonAdapter extends BaseAdapter {

    private Context context;
    /**
     * The setters clear this list and addAll into it, so later changes to the caller's list do not
     * reach the adapter.
     */
    private ArrayList<AdTreeNode> items = new ArrayList<>();
    /**
     * Set to true by setHeaderItems() and to false by setItems(); it decides the row type and the
     * padding of title-only rows.
     */
    private boolean hasHeader = false;

    public ReasonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty children are ignored, and the current rows and mode stay as they were.
     */
    public void setHeaderItems(ArrayList<AdTreeNode> children) {
        if(children != null && children.size() > 0){
            hasHeader = true;
            items.clear();
            items.addAll(children);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is ignored, so the rows shown before stay in place.
     */
    public void setItems(ArrayList<AdTreeNode> items) {
        if(items != null && items.size() > 0){
            hasHeader = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public AdTreeNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView requires every returned type to be below this count; the returned types are 0 to 3,
     * so 4 is the smallest count that works.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Child mode outranks everything; otherwise children outrank icon text. Example: at top level
     * a node with both children and icon text gets 3 and an arrow row.
     */
    @Override
    public int getItemViewType(int position) {
        AdTreeNode item = getItem(position);
        if(hasHeader){
            return 1;
        }
        if(item.getChildren() != null && item.getChildren().size() > 0){
            return 3;
        } else if(!TextUtils.isEmpty(item.getIconUrl())) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Types 0 and 1 both fall to the title-only layout, but their distinct IDs keep ListView
        // from recycling a row across modes.
        if(getItemViewType(position) == 3){
            view = createArrowItemView(position, convertView);
        } else if(getItemViewType(position) == 2){
            view = createSubtitleItemView(position, convertView);
        } else {
            view = createTitleOnlyView(position,convertView);
        }
        // Every builder tags its row with a ViewHolder whose dividerView is set, so this lookup
        // always finds one.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Both branches set visibility because a recycled row may still hold the other state.
        // Example: with 3 rows, only position 2 hides its divider; INVISIBLE keeps the 0.5 dp
        // space.
        if(position == getCount() - 1){
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The view is built only when no recycled view is passed; otherwise the holder stored in the
     * tag is rebound with this node's description.
     */
    private View createTitleOnlyView(int position, View convertView) {
        View v = null;
        ViewHolder holder = null;
        if (convertView == null) {
            LinearLayout outLayout = new LinearLayout(context);
            outLayout.setOrientation(LinearLayout.VERTICAL);
            outLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0 , DensityUtils.dp2px(context, 20.33f), 0);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{},240)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            textView.setSingleLine();
            textView.setGravity(Gravity.LEFT);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            outLayout.addView(textView, textParams);

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{},179)));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            outLayout.addView(dividerView, lineParams);
            v = outLayout;
            holder = new ViewHolder();
            holder.titleView = textView;
            holder.dividerView = dividerView;
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        AdTreeNode item = getItem(position);
        holder.titleView.setText(item.getDescription());

        // The padding is applied again on every bind. Child-mode rows get 14.33 dp above and
        // below, and top-level rows get 19.33 dp above and 20.33 dp below.
        if(hasHeader){
            holder.titleView.setPadding(0,DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0,DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return v;
    }

    /**
     * A vertical title over a smaller subtitle; the subtitle shows the node's getIconUrl() value
     * as text, and no image is loaded.
     */
    private View createSubtitleItemView(int position, View convertView) {
        View v = null;
        ViewHolder holder = null;
        if (convertView == null) {
            LinearLayout outLayout = new LinearLayout(context);
            outLayout.setOrientation(LinearLayout.VERTICAL);
            outLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0 , DensityUtils.dp2px(context, 20.33f), 0);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},207)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            textView.setPadding(0,DensityUtils.dp2px(context,10.33f), 0, 0);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            outLayout.addView(textView, textParams);


            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},184)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0,DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            outLayout.addView(subtitleView, subTitleParams);

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{},77)));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            outLayout.addView(dividerView, lineParams);
            v = outLayout;
            holder = new ViewHolder();
            holder.titleView = textView;
            holder.subtitleView = subtitleView;
            holder.dividerView = dividerView;
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        AdTreeNode item = getItem(position);
        holder.titleView.setText(item.getDescription());
        holder.subtitleView.setText(item.getIconUrl());
        return v;
    }

    /**
     * A RelativeLayout with an arrow pinned to the right edge and the title and subtitle stacked
     * to its left.
     */
    private View createArrowItemView(int position, View convertView) {
        View v = null;
        ViewHolder holder = null;
        if (convertView == null) {
            RelativeLayout headerLayout = new RelativeLayout(context);
            headerLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0 , DensityUtils.dp2px(context, 20.33f), 0);

            ImageView arrowView = new ImageView(context);
            arrowView.setId(ViewUtils.generateId());
            arrowView.setImageDrawable(BitmapLoader.loadDrawable(context,StringDecryptor.decrypt2(new byte[]{},152)));
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's top and bottom margins mostly set the row height: 25.67 + 13.27 + 29.73
            // ≈ 68.7 dp. The divider is laid out BELOW the arrow, so it starts after the bottom
            // margin.
            arrowParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            arrowParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            arrowParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            headerLayout.addView(arrowView,arrowParams );

            TextView textView = new TextView(context);
            textView.setId(ViewUtils.generateId());
            textView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},186)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            textView.setPadding(0,DensityUtils.dp2px(context,14), 0, 0);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow bounds the title width, so a long single-line title ellipsizes
            // before it reaches the arrow.
            textParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
            headerLayout.addView(textView, textParams);


            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},82)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0,DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subTitleParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
            subTitleParams.addRule(RelativeLayout.BELOW, textView.getId());
            headerLayout.addView(subtitleView, subTitleParams);

            ImageView dividerView = new ImageView(context);
            dividerView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{},39)));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            lineParams.addRule(RelativeLayout.BELOW, arrowView.getId());
            headerLayout.addView(dividerView,lineParams);
            v = headerLayout;
            holder = new ViewHolder();
            holder.titleView = textView;
            holder.subtitleView = subtitleView;
            holder.dividerView = dividerView;
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        AdTreeNode item = getItem(position);
        holder.titleView.setText(item.getDescription());
        holder.subtitleView.setText(item.getIconUrl());
        return v;
    }

    /**
     * Cached child views of one row; subtitleView stays null for title-only rows, which never read
     * it.
     */
    public static class ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView dividerView;
    }

}
