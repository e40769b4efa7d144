/*
 * Shows a brand list below a single header row. Position 0 is a header holding a nested
 * RecyclerView, and each later position shows the brand at data index position minus one. The
 * header's nested list is not filled here. Each bind of the header hands it to the
 * OnRecycleListener, so the host can attach its own adapter, and that listener must be set before
 * the list is shown. Brand rows report taps with their data index and brand id, and
 * getPositionForSection maps an index letter to a data index.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.sortModelBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<sortModelBean.BrandListBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnRecycleListener recycleListener;
    private LayoutInflater mInflater;
    private Context mContext;

    public SortAdapter(Context context, List<sortModelBean.BrandListBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a brand row and any other type is the header, matching getItemViewType.
        if (viewType == 1) {
            View layout = mInflater.inflate(R.layout.item_chosecar, parent, false);
            ChoseCarBodyHolder choseCarBodyHolder = new ChoseCarBodyHolder(layout);
            // The row views are looked up here and stored on the holder, because the holder
            // constructors look nothing up.
            choseCarBodyHolder.tvName = (TextView) layout.findViewById(R.id.tv_chosecar_name);
            choseCarBodyHolder.ivName = (ImageView) layout.findViewById(R.id.iv_chosecar_name);
            return choseCarBodyHolder;
        } else {
            View layout = mInflater.inflate(R.layout.item_chosecartop, parent, false);
            ChoseCarHeadHolder choseCarHeadHolder = new ChoseCarHeadHolder(layout);
            choseCarHeadHolder.toprRecyclerView = (RecyclerView) layout.findViewById(R.id.chosecar_top_recycle);
            return choseCarHeadHolder;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChoseCarBodyHolder) {
            // The click listener is checked at bind time. Rows bound before it is set get no click
            // handler until they are bound again.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subtracts one to skip the header. For example, adapter position 3
                        // reports data index 2 and the id of mData.get(2).
                        mOnItemClickListener.onItemClick(holder.itemView, position - 1, mData.get(position - 1).getId());
                    }
                });
            }
            //绑定item数据(首项为top)
            ((ChoseCarBodyHolder) holder).tvName.setText(mData.get(position - 1).getFirstBrand());
            GlideUtils.displayImage(mContext, ((ChoseCarBodyHolder) holder).ivName, "https://img.example/carlogo/" + mData.get(position - 1).getLogo());
        }
        if (holder instanceof ChoseCarHeadHolder) {
            // Called on every bind of the header, so the host can receive the same nested list
            // more than once.
            recycleListener.OnRecycle(((ChoseCarHeadHolder) holder).toprRecyclerView);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one row for the header. An empty list gives just the header, and a null list gives
        // no rows at all.
        return mData != null ? mData.size() + 1 : 0;
    }


    static class ChoseCarHeadHolder extends RecyclerView.ViewHolder {
        private RecyclerView toprRecyclerView;

        public ChoseCarHeadHolder(View itemView) {
            super(itemView);

        }
    }

    static class ChoseCarBodyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivName;

        public ChoseCarBodyHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnRecycleListener(OnRecycleListener recycleListener) {
        this.recycleListener = recycleListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, String carId);
    }

    public interface OnRecycleListener {
        void OnRecycle(RecyclerView recyclerView);
    }

    /**
     * 获取索引对应的item的位置
     */
    public int getPositionForSection(int sectionIndex) {
        // The bound getItemCount() - 1 equals mData.size(), so every data index is checked and the
        // first match wins. The result is a data index that does not count the header.
        // sectionIndex is compared as a character code with the upper-cased first letter, so with
        // letters a and b, passing 'B' returns 1, and no match returns -1.
        for (int i = 0; i < getItemCount() - 1; i++) {
            char firstChar = mData.get(i).getLetter().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        return position == 0 ? 0 : 1;
    }
}
