/*
 * Lists saved search history entries followed by one extra footer row that offers to clear the
 * history. getItemCount adds the footer only when the list has entries, and getItemViewType marks
 * the position just past the last entry as the footer. Entry rows show the name and a "city-info"
 * line, and a tap passes nine fields of the entry to OnItemClickListener. The footer reports taps
 * to OnBottomClickListener. The enterType of the first entry decides whether the footer is shown
 * ("db") or collapsed ("net"). Both listeners must be set before rows are tapped.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.db.bean.SearchHistoryBean;

import java.util.ArrayList;

public class BaiDuSearchDestinationAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SearchHistoryBean> datas;
    private OnItemClickListener mOnItemClickListener;
    private OnBottomClickListener onBottomClickListener;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int TAIL_ITEM = 1;

    public BaiDuSearchDestinationAdapter(Context context, ArrayList<SearchHistoryBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    // 这里确定item的类型
    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last entry. With 3 entries, positions 0 to 2 are entries
        // and position 3, equal to datas.size(), is the footer.
        if (position == datas.size()) {
            return TAIL_ITEM;
        }
        return NORMAL_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TAIL_ITEM) {
            // The footer is inflated against the RecyclerView parent without attaching, so its
            // layout params are RecyclerView.LayoutParams; the casts in onBindViewHolder depend on
            // that.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_baidusearchdestination_bottom, viewGroup, false);
            return new BaiDuSearchDestinationBottomViewHolder(itemView);
        }
        // Entry rows are inflated with a null parent, unlike the footer.
        return new BaiDuSearchDestinationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baidusearchdestination, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaiDuSearchDestinationViewHolder) {
            final SearchHistoryBean searchHistoryBean = datas.get(position);
            BaiDuSearchDestinationViewHolder viewHolder = (BaiDuSearchDestinationViewHolder) holder;
            viewHolder.tv_name.setText(searchHistoryBean.getResultname());
            // The second line needs both info and city; a row missing either gets "" so a recycled
            // row does not keep old text.
            if (searchHistoryBean.getResultinfo() != null && searchHistoryBean.getResultcity() != null) {
                viewHolder.tv_address.setText(searchHistoryBean.getResultcity() + "-" + searchHistoryBean.getResultinfo());
            } else {
                viewHolder.tv_address.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cityInfo joins city and info with no separator, unlike the displayed
                    // "city-info" text, and it does not apply the null check used for display.
                    mOnItemClickListener.onItemClick(searchHistoryBean.getResultname(), searchHistoryBean.getResultlongitude(), searchHistoryBean.getResultlatitude(), searchHistoryBean.getResulttype(), searchHistoryBean.getResultaddress(), searchHistoryBean.getResultregion(), searchHistoryBean.getResultcity(), searchHistoryBean.getResultcity() + searchHistoryBean.getResultinfo(), searchHistoryBean.getResultid());

                }
            });


        }

        // The footer branch checks datas again, because getItemViewType can return TAIL_ITEM on
        // its own.
        if (holder instanceof BaiDuSearchDestinationBottomViewHolder) {
            if (datas != null && datas.size() > 0) {
                BaiDuSearchDestinationBottomViewHolder viewHolder = (BaiDuSearchDestinationBottomViewHolder) holder;
                viewHolder.bottom_tv.setText("清空搜索历史");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBottomClickListener.onItemClick();
                    }
                });
                // Only the first entry's enterType decides the footer's state, and equals is
                // called on it, so it must not be null. A value other than "db" or "net" leaves
                // the footer as it was last bound.
                if (datas.get(0).getEnterType().equals("db")) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    // Size and visibility are set again because a recycled footer may have been
                    // collapsed to 0 by 0 in "net" mode.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setLayoutParams(params);
                } else if (datas.get(0).getEnterType().equals("net")) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    holder.itemView.setVisibility(View.GONE);
                    // The footer is hidden and also given zero width and height, so that it is
                    // both invisible and sized 0 by 0.
                    params.width=0;
                    params.height=0;
                    holder.itemView.setLayoutParams(params);
                }
            } else {
                BaiDuSearchDestinationBottomViewHolder viewHolder = (BaiDuSearchDestinationBottomViewHolder) holder;
                // With an empty list the footer gets the no-history text and is hidden, although
                // getItemCount gives 0 rows in that case.
                viewHolder.bottom_tv.setText("没有历史记录");
                holder.itemView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            // One extra row for the footer; a null or empty list gives 0, with no footer.
            return datas.size() + 1;
        }
        return 0;
    }

    static class BaiDuSearchDestinationViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_navigation;
        private TextView tv_address;

        public BaiDuSearchDestinationViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.searchdestination_tv_name);
            tv_navigation = itemView.findViewById(R.id.searchdestination_tv_navigation);
            tv_address = itemView.findViewById(R.id.searchdestination_tv_address);
        }
    }

    static class BaiDuSearchDestinationBottomViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv;

        public BaiDuSearchDestinationBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            bottom_tv = itemView.findViewById(R.id.baidusearchdestination_bottom_tv);
        }
    }


    /**
     * Set before any entry is tapped, since onClick calls this listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String resultname, double longitude, double latitude, String type, String address, String region, String city, String cityInfo, int resultid);
    }

    /**
     * Set before the footer is tapped; the footer's onClick calls it without a null check.
     */
    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }

    public interface OnBottomClickListener {
        void onItemClick();
    }

}
