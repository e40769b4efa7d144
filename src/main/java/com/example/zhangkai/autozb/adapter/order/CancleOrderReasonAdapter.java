/*
 * Lists cancellation reasons from ReturnCauseBean.CauseListBean entries, each shown as text with a
 * checkbox that mirrors the bean's check flag. Tapping the row or its checkbox reports the
 * reason's text and id to OnItemClickListener. The adapter never changes the flag itself, so the
 * receiver must update the beans and refresh the list to move the check. The listener must be set
 * before any row can be tapped.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ReturnCauseBean;

import java.util.ArrayList;

public class CancleOrderReasonAdapter extends RecyclerView.Adapter<CancleOrderReasonAdapter.CancleOrderReasonViewHolder> {
    private Context mContext;
    private ArrayList<ReturnCauseBean.CauseListBean> datas = new ArrayList<>();

    public CancleOrderReasonAdapter(Context context, ArrayList<ReturnCauseBean.CauseListBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public CancleOrderReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CancleOrderReasonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cancleorderreson, null));
    }

    @Override
    public void onBindViewHolder(@NonNull CancleOrderReasonViewHolder holder, int position) {
        final ReturnCauseBean.CauseListBean causeListBean = datas.get(position);
        // Both branches set the box explicitly because holders are recycled; a row bound without
        // this would show the check state of whatever reason used the holder before.
        if (causeListBean.isCheck()) {
            holder.cancelorderreason_check.setChecked(true);
        } else {
            holder.cancelorderreason_check.setChecked(false);
        }
        holder.cancelorderreason_tv.setText(causeListBean.getCause());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(causeListBean.getCause(), causeListBean.getCauseId());
            }
        });
        // A CheckBox toggles itself on click, so tapping the box flips its display before the
        // listener runs, while tapping the row does not. Rebinding after the data changes brings
        // both back in line with the bean's flag.
        holder.cancelorderreason_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(causeListBean.getCause(), causeListBean.getCauseId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    static class CancleOrderReasonViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cancelorderreason_check;
        private final TextView cancelorderreason_tv;

        public CancleOrderReasonViewHolder(View view) {
            super(view);
            cancelorderreason_check = (CheckBox) view.findViewById(R.id.cancelorderreason_check);
            cancelorderreason_tv = (TextView) view.findViewById(R.id.cancelorderreason_tv);

        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * cause is the shown reason text, and causeId is the id of that reason.
         */
        public void onItemClick(String cause, String causeId);
    }

    private CancleOrderReasonAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(CancleOrderReasonAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
