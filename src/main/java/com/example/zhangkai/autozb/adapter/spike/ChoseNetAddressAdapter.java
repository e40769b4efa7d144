/*
 * Lists pick-up stations by name. A station whose check flag is set shows " √" after its name in
 * red text; the others show the plain name in the normal text color. Tapping a row hands the
 * listener the station name, its id as a string, and the row position. The adapter changes no
 * flags itself, so the listener must update them and notify the adapter for the mark to move.
 */
package com.example.zhangkai.autozb.adapter.spike;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.NetAddressBean;

import java.util.ArrayList;

public class ChoseNetAddressAdapter extends RecyclerView.Adapter<ChoseNetAddressAdapter.ChoseNetAddressViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which is shared rather than copied.
     */
    private ArrayList<NetAddressBean.PickUpStationListBean> datas = new ArrayList<>();
    private Context context;
    public ChoseNetAddressAdapter(Context context, ArrayList<NetAddressBean.PickUpStationListBean> datas){
        this.context=context;
        this.datas=datas;
    }

    @NonNull
    @Override
    public ChoseNetAddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chosenetaddress, null);
        return new ChoseNetAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoseNetAddressViewHolder viewHolder, final int position) {
        // Captured by the click handler along with the position, so a tap reports this station as
        // it was at bind time.
        final NetAddressBean.PickUpStationListBean pickUpStationListBean = datas.get(position);
        // Text and color are both set on every bind, so a recycled row never keeps the mark from a
        // previous station.
        if (pickUpStationListBean.isCheck()){
            viewHolder.name.setText(pickUpStationListBean.getPickUpName()+" √");
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.red_tv));
        }else{
            viewHolder.name.setText(pickUpStationListBean.getPickUpName());
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the id into text before it reaches the listener.
                onItemClickListener.onItemClick(pickUpStationListBean.getPickUpName(),String.valueOf(pickUpStationListBean.getId()),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list, otherwise one row per station.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    /**
     * Caches the station name view, found once when the row is created.
     */
    static class ChoseNetAddressViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        public ChoseNetAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.choseaddresstv_name);
        }

    }

    /**
     * Called directly by every row's click handler, so it must be set before a tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the station name, its id as text, and the tapped row position.
     */
    public interface OnItemClickListener{
        void onItemClick(String name, String id, int position);
    }

}
