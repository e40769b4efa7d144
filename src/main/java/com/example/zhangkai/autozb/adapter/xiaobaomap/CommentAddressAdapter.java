/*
 * Lists saved common addresses, each row with a name, an optional info line and a delete button.
 * The caller passes the list to the constructor and registers two separate listeners: one for a
 * tap on the row and one for a tap on the delete button. Both listeners receive the whole
 * CommonAddressBean of that row. Both must be set before taps arrive, since the handlers call them
 * without null checks. The adapter does not remove items itself; any change to the list comes from
 * outside.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.db.bean.CommonAddressBean;

import java.util.ArrayList;

public class CommentAddressAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference from the constructor; null is treated as an empty list by getItemCount.
     */
    private ArrayList<CommonAddressBean> datas;
    private OnItemClickListener itemClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public CommentAddressAdapter(Context context, ArrayList<CommonAddressBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row root's layout attributes are not applied as
        // RecyclerView params at inflate time.
        return new CommentAddresViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commentaddress, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // tv_info is made visible only when info exists and is hidden otherwise, so a recycled
        // row does not show an old value.
        if (holder instanceof CommentAddresViewHolder) {
            // final so both click handlers below capture this row's bean; each bind replaces both
            // handlers.
            final CommonAddressBean commonAddressBean = datas.get(position);
            CommentAddresViewHolder commonAddressViewHolder = (CommentAddresViewHolder) holder;
            // The name line shows the bean's resultaddress, not a separate name field.
            commonAddressViewHolder.tv_name.setText(commonAddressBean.getResultaddress());
            if (commonAddressBean.getResultinfo() != null) {
                commonAddressViewHolder.tv_info.setText(commonAddressBean.getResultinfo());
                commonAddressViewHolder.tv_info.setVisibility(View.VISIBLE);
            } else {
                commonAddressViewHolder.tv_info.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The whole bean is handed over, so the receiver can read any of its fields.
                   itemClickListener.onItemClick(commonAddressBean);
                }
            });
            commonAddressViewHolder.itn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the bean; deleting it from the list and refreshing the rows is
                    // left to the listener.
                    onDeleteClickListener.onDeletClick(commonAddressBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class CommentAddresViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_info;
        private ImageButton itn_delete;

        public CommentAddresViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.commentaddress_tv_name);
            tv_info = itemView.findViewById(R.id.commentaddress_tv_info);
            itn_delete = itemView.findViewById(R.id.commentaddress_itn_delete);
        }
    }
    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener= onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeletClick(CommonAddressBean commonAddressBean);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener= onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommonAddressBean commonAddressBean);
    }
}
