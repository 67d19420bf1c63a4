/*
 * Builds the rows of an Android list from AdTreeNode items, with each row laid out in code: a left
 * icon, a title with an optional description below it, a right arrow and a bottom divider.
 * setItems replaces the adapter's own copy of the list and the display mode, then asks the list to
 * redraw. Rows are created once and reused through a ViewHolder kept in the view tag. Each bind
 * resets every state a recycled row might carry. Icons load asynchronously and are matched back to
 * the row by URL. setMoreEnabled turns the last row into a clickable entry with its own text and
 * colors.
 */
package com.vivo.ad.dislike;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener2;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

    /**
     * Used both to create the row views and to convert dp sizes to pixels.
     */
    private Context context;

    /**
     * Adapter-owned list, filled by copying the caller's list in setItems, so later changes to the
     * caller's list do not reach it.
     */
    private ArrayList<AdTreeNode> items;

    /**
     * 0 keeps the icon's slot as INVISIBLE, so titles stay indented; any other value hides it with
     * GONE, which removes the icon from the layout.
     */
    private int displayMode;

    /**
     * Read only during binding, so a change shows up at the next redraw.
     */
    private boolean moreEnabled;

    public AdListAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindItemView(position, convertView);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setItems calls.
        return position;
    }

    /**
     * The mode is stored even when the list is null or empty, but then the old items stay and no
     * redraw is requested, so the new mode applies only when rows are next bound.
     */
    public void setItems(ArrayList<AdTreeNode> items, int displayMode) {
        this.displayMode = displayMode;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    private View bindItemView(final int position, View convertView) {
        ViewHolder holder = null;
        if (convertView == null) {

            RelativeLayout container = new RelativeLayout(context);
            // Every row has a fixed height of 67.6dp.
            container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6F)));

            ImageView arrow = new ImageView(context);
            arrow.setId(ViewUtils.generateId());
            arrow.setImageDrawable(BitmapLoader.loadDrawable(context, XorStringDecoder.decode(new byte[]{}, 122)));
            // The arrow is 7.67dp wide with a 20.53dp right margin, so it reaches 28.2dp in from
            // the right edge; the text block's 46dp right margin set below keeps the text clear of
            // it.
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67F), DensityUtils.dp2px(context, 13.27F));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.leftMargin = DensityUtils.dp2px(context, 20.53F);
            arrowParams.rightMargin = DensityUtils.dp2px(context, 20.53F);
            container.addView(arrow, arrowParams);

            ImageView icon = new ImageView(context);
            icon.setId(ViewUtils.generateId());
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20.0F), DensityUtils.dp2px(context, 20.0F));
            ivParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ivParams.leftMargin = DensityUtils.dp2px(context, 19.0F);

            // Starts hidden; it becomes visible only after an image loads.
            icon.setVisibility(View.INVISIBLE);
            container.addView(icon, ivParams);

            LinearLayout llTitleContainer = new LinearLayout(context);
            llTitleContainer.setOrientation(LinearLayout.VERTICAL);
            llTitleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            llTitleContainer.setGravity(Gravity.CENTER_VERTICAL);

            TextView title = new TextView(context);
            title.setId(ViewUtils.generateId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            llTitleContainer.addView(title);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 45)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            llTitleContainer.addView(desc);

            // Copies the MATCH_PARENT width and height from the LinearLayout params into
            // RelativeLayout params, so RIGHT_OF and the margins can apply.
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(llTitleContainer.getLayoutParams());
            tvParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            tvParams.leftMargin = DensityUtils.dip2px(context, 17.0F);
            tvParams.rightMargin = DensityUtils.dip2px(context, 46.0F);
            container.addView(llTitleContainer, tvParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 83)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(divider, dividerParams);

            holder = new ViewHolder();
            holder.titleView = title;
            holder.descView = desc;
            holder.dividerView = divider;
            holder.arrowView = arrow;
            holder.rootView = container;
            holder.iconView = icon;
            convertView = container;
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // From here on every property is set on each bind, so a recycled row shows no values left
        // over from the item it held before.
        final AdTreeNode item = getItem(position);
        if (displayMode == 0) {
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        holder.titleView.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.descView.setText(item.getDescription());
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // The URL is stored as the icon's tag before loading starts. If the row is rebound while a
        // load is pending, the callbacks see a different tag and do nothing.
        final String name = item.getIconUrl();
        if (!TextUtils.isEmpty(name)) {
            holder.iconView.setTag(name);
            // Hidden even in mode 1 while loading, so its slot is kept until the bitmap arrives.
            holder.iconView.setVisibility(View.INVISIBLE);
            final ViewHolder target = holder;
            ImageLoader.getInstance().loadImageWithListener(name, new ImageLoadListener2() {
                @Override
                public void onLoaded(String s, Bitmap bitmap) {
                    Object tag = target.iconView.getTag();
                    if (tag instanceof String) {
                        String imgName = (String) tag;
                        // Example: a row bound to URL A and then recycled for URL B has tag B, so
                        // a late result for A fails this check and does not overwrite B's icon.
                        if (TextUtils.equals(imgName, name)) {
                            target.iconView.setVisibility(View.VISIBLE);
                            target.iconView.setImageBitmap(bitmap);
                        }
                    }

                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    Object tag = target.iconView.getTag();
                    if (tag instanceof String) {
                        String imgName = (String) tag;
                        if (TextUtils.equals(imgName, name)) {
                            // After a failed load, the icon goes back to the same hidden state the
                            // display mode chose at bind time.
                            if (displayMode == 0) {
                                target.iconView.setVisibility(View.INVISIBLE);
                            } else {
                                target.iconView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } else {
            // Clearing the tag stops any pending load from an earlier binding of this row from
            // showing its bitmap here.
            holder.iconView.setTag(null);
        }
        // The arrow only shows for nodes that have children; INVISIBLE keeps its space, so text
        // width is the same on every row.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        //最后一个无分割线
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Reset on every bind because a recycled view may have been the clickable last row.
        holder.rootView.setClickable(false);

        if (position == getCount() - 1 && moreEnabled) {
            // last item becomes a clickable entry
            holder.rootView.setClickable(true);
            // Tints the icon, replaces the title text and color, and hides the description, arrow
            // and divider. The item's own title is overwritten.
            holder.iconView.setColorFilter(ColorUtils.parseColor(StringDecryptor.decrypt(new byte[]{}, 42)));
            holder.titleView.setText(StringDecryptor.decrypt(new byte[]{}, 138));
            holder.titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 235)));
            holder.descView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // Resets any tint left from an earlier use of this row as the last-row entry.
            holder.iconView.setColorFilter(Color.BLACK);
        }
        return convertView;
    }

    /**
     * Does not trigger a redraw; it affects only rows bound afterwards.
     */
    public void setMoreEnabled(boolean moreEnabled) {
        this.moreEnabled = moreEnabled;
    }

    /**
     * Holds a row's child views so reused rows skip building them again; stored with setTag on the
     * row's root container.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public ImageView dividerView;
        public ImageView arrowView;
    }

}
