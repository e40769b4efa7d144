/*
 * Defines a RecyclerView adapter whose rows would be inflated from item_historytrack. getItemCount
 * reports zero and onBindViewHolder binds nothing, so the list shows no rows. The holder keeps no
 * view references.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhangkai.autozb.R;

public class HistoryTrackAdapter extends RecyclerView.Adapter<HistoryTrackAdapter.HistoryTrackViewHoler> {
    private Context context;

    @NonNull
    @Override
    public HistoryTrackViewHoler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout attributes are not turned into
        // RecyclerView layout params here.
        return new HistoryTrackViewHoler(LayoutInflater.from(context).inflate(R.layout.item_historytrack, null));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryTrackViewHoler holer, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class HistoryTrackViewHoler extends RecyclerView.ViewHolder {

        public HistoryTrackViewHoler(@NonNull View itemView) {
            super(itemView);
        }
    }
}
