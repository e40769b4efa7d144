/*
 * Lists return reasons, each as a checkbox with text, and reports a tap on either the row or its
 * checkbox to one host listener with the reason's id, text and position. The checked state is read
 * from each reason's isCheck flag on every bind. A tick therefore survives rebinding only if the
 * host updates that flag.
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

public class ReturnReasonAdapter extends RecyclerView.Adapter<ReturnReasonAdapter.ReturnReasonViewHolder> {

    /**
     * The constructor always replaces this default with the caller's list itself, so the caller's
     * changes to the list show on the next bind.
     */
    private ArrayList<ReturnCauseBean.CauseListBean> datas = new ArrayList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    public ReturnReasonAdapter(Context context, ArrayList<ReturnCauseBean.CauseListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ReturnReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_returnreason, null);
        return new ReturnReasonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnReasonViewHolder viewholder, int position) {
        final ReturnCauseBean.CauseListBean causeListBean = datas.get(position);
        viewholder.tv.setText(causeListBean.getCause());
        // Both branches are needed because holders are recycled: without the else, a holder that
        // last showed a checked reason would stay ticked for an unchecked one.
        if (causeListBean.isCheck()) {
            viewholder.check.setChecked(true);
        }else{
            viewholder.check.setChecked(false);
        }
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time along with the reason's id and text.
                mOnItemClickListener.onItemClick(causeListBean.getCauseId(),causeListBean.getCause(), position);
            }
        });
        // A tap on the checkbox itself toggles its tick before this handler runs, so the tick can
        // differ from isCheck until the next bind. Both handlers send the same values, so the host
        // sees one kind of event.
        viewholder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(causeListBean.getCauseId(),causeListBean.getCause(), position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list from the constructor yields zero rows.
        if (null != datas && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }


    static class ReturnReasonViewHolder extends RecyclerView.ViewHolder {
        private CheckBox check;
        private TextView tv;

        public ReturnReasonViewHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.returnreson_check);
            tv = (TextView) itemView.findViewById(R.id.returnreson_tv);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(String causeId,String cause, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // This must be set before any row is tapped, because both click handlers call it without a
        // null check.
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
