/*
 * RecyclerView adapter over a list of AdInfo items that uses KeyedDecryptor as its view holder
 * type. Clearing, adding, reading the items, creating and binding holders, counting them and
 * finding a position by title are all native. AdItemClickListener ties a click to one holder.
 */
package app.ad.list;

import android.support.util.iUtaV;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.info.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表适配器
 */
public class AdListAdapter extends RecyclerView.Adapter<KeyedDecryptor> {
    /**
     * Backing list, created empty with the adapter and never reassigned because it is final.
     */
    public final List<AdInfo> items = new ArrayList<>();

    static {
        iUtaV.classes3Init0(514);
    }

    /**
     * 清空列表
     */
    public native void clear();

    /**
     * 添加广告信息
     */
    public native void add(AdInfo adInfo);

    /**
     * 获取列表项
     */
    public native List<AdInfo> getItems();

    @Override
    public native KeyedDecryptor onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public native void onBindViewHolder(KeyedDecryptor holder, int position);

    @Override
    public native int getItemCount();

    /**
     * 项目点击监听器
     */
    public static class AdItemClickListener implements View.OnClickListener {
        public final KeyedDecryptor holder;

        static {
            iUtaV.classes3Init0(35);
        }

        public AdItemClickListener(AdListAdapter adapter, KeyedDecryptor holder) {
            this.holder = holder;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * 查找项目位置
     */
    public native int findPosition(String title);
}
