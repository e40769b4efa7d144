/*
 * Defines a RecyclerView adapter whose rows would be inflated from item_vipreceive. getItemCount
 * reports zero and onBindViewHolder binds nothing, so the list shows no rows and the holder keeps
 * no view references.
 */
package com.example.zhangkai.autozb.adapter.vipreceive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhangkai.autozb.R;

public class VipReceiveAdapter extends RecyclerView.Adapter<VipReceiveAdapter.VipReceiveViewHolder> {
    private Context mContext;
    @NonNull
    @Override
    public VipReceiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is inflated with no parent, so layout attributes on the root of
        // item_vipreceive are not turned into RecyclerView layout params here.
        return new VipReceiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vipreceive,null));
    }

    @Override
    public void onBindViewHolder(@NonNull VipReceiveViewHolder vipReceiveViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class VipReceiveViewHolder extends RecyclerView.ViewHolder {
        public VipReceiveViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
