/*
 * Displays fault-phenomenon entries as a list of text rows, each showing the entry's name. The
 * adapter only reads the caller's list and sets no click handling, so rows are display only.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.FaultPhenomenonBean;

import java.util.ArrayList;

public class CheckFaultPhenomenonAdapter extends RecyclerView.Adapter<CheckFaultPhenomenonAdapter.CheckFaultPhenomenonViewHolder> {

    /**
     * Held by reference from the constructor, so changes the caller makes show up once the adapter
     * is notified.
     */
    private ArrayList<FaultPhenomenonBean> datas;
    private Context context;

    public CheckFaultPhenomenonAdapter(Context context,ArrayList<FaultPhenomenonBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public CheckFaultPhenomenonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckFaultPhenomenonViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_checkfaultphenomenon,null));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckFaultPhenomenonViewHolder holder, int position) {

        // The position indexes straight into the list; there is no header offset here.
        FaultPhenomenonBean data=datas.get(position);
        holder.checkFaultPhenomenon_tv.setText(data.getName());

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called.
        if (datas !=null && datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    static class CheckFaultPhenomenonViewHolder extends RecyclerView.ViewHolder{

        private TextView checkFaultPhenomenon_tv;

        public CheckFaultPhenomenonViewHolder(View view) {
            super(view);
            checkFaultPhenomenon_tv=view.findViewById(R.id.CheckFaultPhenomenon_tv);
        }
    }


}
