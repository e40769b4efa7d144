/*
 * Shows the search history as one row per saved entry, followed by a single footer row with two
 * actions. getItemCount adds one slot for the footer, and getItemViewType marks the slot just past
 * the data as type 1. onCreateViewHolder and onBindViewHolder branch on that type to build and
 * wire either a history row or the footer. Row taps send the entry's full search result to
 * OnItemClickListener, and footer taps send a code to OnBottomClickListener. Both listeners must
 * be set before the list is tapped.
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

/**
 * 小宝软件搜索位置历史记录
 */
public class XiaoBaoHistoryRouteAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by index on every bind, and the footer's position depends on its size. After changing
     * the list, the caller must notify the adapter so the footer moves.
     */
    private ArrayList<SearchHistoryBean> datas;
    private OnItemClickListener mOnItemClickListener;
    private OnBottomClickListener onBottomClickListener;

    public XiaoBaoHistoryRouteAdapter(Context context, ArrayList<SearchHistoryBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 entries, getItemCount gives 4; positions 0 to 2 return 0 and position 3 returns
        // 1. This reads datas.size() directly and relies on getItemCount returning 0 for a null
        // list, so no position is ever asked about.
        if (position == datas.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The footer is inflated against the parent with attachToRoot false, leaving the
            // RecyclerView to attach it itself.
            View bottomView = LayoutInflater.from(context).inflate(R.layout.item_xiaobaohistoryroute_bottom, parent, false);
            return new XiaoBaoHistoryRouteBottomViewHolder(bottomView);
        }
        // Any viewType other than 1 gets a history row.
        View popupView = LayoutInflater.from(context).inflate(R.layout.item_xiaobaohistoryroute, null);
        return new XiaoBaoHistoryRouteViewHolder(popupView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The two instanceof checks are exclusive, so the footer position never reaches datas.get,
        // where that index would be out of range.
        if (holder instanceof XiaoBaoHistoryRouteViewHolder) {
            final SearchHistoryBean searchHistoryBean = datas.get(position);
            ((XiaoBaoHistoryRouteViewHolder) holder).tv_name.setText(searchHistoryBean.getResultname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nine values from the entry captured at bind time are passed, with longitude
                    // before latitude and the id last.
                    mOnItemClickListener.onItemClick(searchHistoryBean.getResultname(), searchHistoryBean.getResultlongitude(), searchHistoryBean.getResultlatitude(), searchHistoryBean.getResulttype(), searchHistoryBean.getResultaddress(), searchHistoryBean.getResultregion(), searchHistoryBean.getResultcity(), searchHistoryBean.getResultinfo(), searchHistoryBean.getResultid());
                }
            });
        }

        if (holder instanceof XiaoBaoHistoryRouteBottomViewHolder) {
            XiaoBaoHistoryRouteBottomViewHolder ViewHolder = (XiaoBaoHistoryRouteBottomViewHolder) holder;
            // Listeners go on the footer's two TextViews rather than on itemView, so taps
            // elsewhere on the footer do nothing.
            ViewHolder.bottom_tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBottomClickListener.onItemClick(1);
                }
            });
            ViewHolder.bottom_tv_collapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBottomClickListener.onItemClick(2);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 0, not 1, so no footer appears when there is no history.
        if (datas != null && datas.size() > 0) {
            return datas.size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Holds the single name TextView of a history row, looked up once per created view.
     */
    static class XiaoBaoHistoryRouteViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public XiaoBaoHistoryRouteViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.historyroute_tv_name);
        }
    }

    static class XiaoBaoHistoryRouteBottomViewHolder extends RecyclerView.ViewHolder {
        private TextView bottom_tv_clear;
        private TextView bottom_tv_collapse;

        public XiaoBaoHistoryRouteBottomViewHolder(View itemView) {
            super(itemView);
            bottom_tv_clear = itemView.findViewById(R.id.baidusearchdestination_bottom_tv_clear);
            bottom_tv_collapse = itemView.findViewById(R.id.baidusearchdestination_bottom_tv_collapse);
        }
    }

    public interface OnItemClickListener {
        /**
         * The argument order here must match the call in onBindViewHolder, since several
         * parameters share the String type and a swap would not be caught by the compiler.
         */
        void onItemClick(String resultname, double resultlongitude, double resultlatitude, String resulttype, String resultaddress, String resultregion, String resultcity, String resultinfo, int id);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Footer callback: type is 1 for clear and 2 for collapse, matching the codes sent in
     * onBindViewHolder.
     */
    public interface OnBottomClickListener {
        void onItemClick(int type);
    }

    /**
     * Replaces any earlier footer listener; only one is kept.
     */
    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }
}
