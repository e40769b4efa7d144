/*
 * Lists privilege orders in a RecyclerView, one item_interests row per entry of the constructor's
 * list. Only entries with status 0 are drawn, showing the privilege name and a rounded order
 * price; every other entry's row is hidden but still counted.
 */
package com.example.zhangkai.autozb.adapter.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.PrivilegeOrderBean;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.util.ArrayList;

public class InterestsAdapter extends RecyclerView.Adapter<InterestsAdapter.InterestsViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, which the adapter then reads directly.
     */
    private ArrayList<PrivilegeOrderBean.PrivilegeOrderListBean>datas=new ArrayList<>();
    public InterestsAdapter(Context context, ArrayList<PrivilegeOrderBean.PrivilegeOrderListBean> datas) {
        this.context=context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public InterestsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View privilegeview=layoutInflater.inflate(R.layout.item_interests,null);
        return new InterestsViewHolder(privilegeview);
    }

    @Override
    public void onBindViewHolder(@NonNull InterestsViewHolder interestsViewHolder, int i) {
        PrivilegeOrderBean.PrivilegeOrderListBean bean=datas.get(i);
        // The row's visibility depends on the order's status field alone; nothing else on the bean
        // is checked.
        int payType=bean.getStatus();
        if (payType==0){
            // Visibility is set back to VISIBLE on each shown row because the holder may have been
            // hidden while bound to an entry with another status.
            interestsViewHolder.itemView.setVisibility(View.VISIBLE);
            interestsViewHolder.tv_type.setText(bean.getPrivilege().getName());
            // The order price goes through UtilsArith.roundto before "¥ " is put in front.
            interestsViewHolder.tv_money.setText("¥ "+UtilsArith.roundto(bean.getOrderPrice()));
        }else {
            // The row is only hidden, so getItemCount still counts it, and its text fields keep
            // whatever they held before.
            interestsViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; rows hidden by status are still included in the
        // count.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    /**
     * Finds the row's views once per inflated row; only the type and money text views are filled
     * in during binding.
     */
    static class InterestsViewHolder extends RecyclerView.ViewHolder{
        private ImageView interests_iv;
        private final TextView tv_type,tv_money;
        private final Button btn_immediately;

        public InterestsViewHolder(View view) {
            super(view);
            interests_iv=view.findViewById(R.id.interests_iv);
            tv_type=view.findViewById(R.id.interests_tv_type);
            tv_money=view.findViewById(R.id.interests_tv_money);
            btn_immediately=view.findViewById(R.id.interests_btn_immediately);

        }
    }
}
