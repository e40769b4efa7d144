/*
 * Shows car entries as a list of text rows, one per entry with its name, and reports which row was
 * tapped by adapter position. The caller passes the list in and registers an
 * OnItemVinClickListener, and taps are forwarded to it.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.VINInquireBean;

import java.util.ArrayList;

public class VinInquireAdapter extends RecyclerView.Adapter<VinInquireAdapter.VinInquireViewHolder> {

    private Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, so the caller's
     * list is the one read at bind time.
     */
    private ArrayList<VINInquireBean.CarListBean> datas=new ArrayList<>();
    private OnItemVinClickListener mOnItemVinClickListener;


    public VinInquireAdapter(Context context, ArrayList<VINInquireBean.CarListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public VinInquireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VinInquireViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vininquire,null));
    }

    @Override
    public void onBindViewHolder(VinInquireViewHolder holder, final int position) {

        holder.vininquire_tv.setText(datas.get(position).getName());

        // Each bind sets a new listener on the row, replacing the one from the data this recycled
        // holder showed before; it captures the position current at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemVinClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class VinInquireViewHolder extends RecyclerView.ViewHolder{

        private TextView vininquire_tv;

        public VinInquireViewHolder(View view) {
            super(view);
            vininquire_tv = view.findViewById(R.id.recycle_vininquire_tv);
        }
    }

    public interface OnItemVinClickListener {
        public void onItemClick(int position);
    }

    /**
     * Set this before rows can be tapped, because the click handler calls the stored listener
     * directly.
     */
    public void setOnItemVinClickListener(OnItemVinClickListener mOnItemClickListener) {
        this.mOnItemVinClickListener = mOnItemClickListener;
    }
}
