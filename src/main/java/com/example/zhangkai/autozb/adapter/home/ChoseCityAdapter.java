/*
 * Builds a city picker whose first row is a header holding a nested RecyclerView; the remaining
 * rows are cities from the supplied list. getItemViewType marks position 0 as type 0 and every
 * other position as type 1, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * hands the header's nested RecyclerView to the OnRecycleListener so the caller can fill it, and
 * city taps report the city and its province name. getPositionForSection finds the first city
 * whose letter matches a section character.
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
import com.example.zhangkai.autozb.network.bean.GetAreaBean;

import java.util.ArrayList;

public class ChoseCityAdapter extends RecyclerView.Adapter  {

    private Context context;
    /**
     * The city at index i of this list is shown at adapter position i + 1 because of the header.
     */
    private ArrayList<GetAreaBean.XbCityListBean> datas;
    private OnRecycleListener recycleListener;
    private OnItemClickListener mOnItemClickListener;


    public ChoseCityAdapter(Context context,ArrayList<GetAreaBean.XbCityListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==0){
            return new ChoseCityHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chosecityhead,null));
        }else {
            return new ChoseCityBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chosecitybody,null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ChoseCityHeadViewHolder){
            // The nested list is passed out every time the header is bound, so the
            // OnRecycleListener must be registered before the first bind.
            recycleListener.OnRecycle(((ChoseCityHeadViewHolder) holder).recycle_headhotcity);
        }
        if (holder instanceof ChoseCityBodyViewHolder){
            // Subtracting one skips the header: position 1 shows datas[0] and position 5 shows
            // datas[4].
            final GetAreaBean.XbCityListBean data=datas.get(position-1);
            String city=data.getCity();
            ((ChoseCityBodyViewHolder) holder).tv_chosecity.setText(city);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(data.getCity(),data.getXbprovince().getProvince());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, so an empty non-null list still shows the
        // header (count 1), while a null list shows nothing.
        if (datas !=null){
            return datas.size()+1;
        }
        return 0;
    }

    static class ChoseCityHeadViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView recycle_headhotcity;

        public ChoseCityHeadViewHolder(View view) {
            super(view);
            recycle_headhotcity=view.findViewById(R.id.item_recycle_headhotcity);
        }
    }

    static class ChoseCityBodyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_chosecity;

        public ChoseCityBodyViewHolder(View view) {
            super(view);
            tv_chosecity=view.findViewById(R.id.item_tv_chosecity);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(String cityname, String province);
    }

    public interface OnRecycleListener{
        public void OnRecycle(RecyclerView recyclerView);
    }

    public void setOnRecycleListener(OnRecycleListener recycleListener){
        this.recycleListener = recycleListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Scans the cities in list order and returns the list index of the first whose upper-cased
     * letter starts with the section character, or -1 if none matches. The bound getItemCount()-1
     * equals datas.size(). For a null list the bound is -1, so the result is -1. The result is a
     * list index: if datas[3] is the first "B" city, section 'B' gives 3, while that row sits at
     * adapter position 4.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount()-1; i++) {
            String sortStr = datas.get(i).getLetter();
            // The char is compared against the int section by character code, so 'B' matches a
            // section of 66.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; 0 and 1 are the codes onCreateViewHolder switches on.
        if (position ==0){
            return 0;
        }
        return 1;
    }
}
