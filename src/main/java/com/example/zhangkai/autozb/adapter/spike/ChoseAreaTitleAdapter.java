/*
 * Shows the chosen region names as a row of titles followed by one footer item. datas and
 * titleCodeList are parallel lists: tapping the title at position p passes titleCodeList's entry p
 * and p to the listener. The footer always sits at index datas.size(). It is hidden when exactly
 * three titles are present and shown otherwise. Both lists are held by reference, so the owner can
 * append names and codes and then call notifyDataSetChanged to extend the row.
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

import java.util.ArrayList;

public class ChoseAreaTitleAdapter extends RecyclerView.Adapter {

    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Must have an entry at every index datas has, because a title tap reads the code at the same
     * position.
     */
    private ArrayList<String> titleCodeList = new ArrayList<>();
    private Context context;
    public ChoseAreaTitleAdapter(Context context, ArrayList<String> datas, ArrayList<String> titleCodeList){
        this.context=context;
        this.datas=datas;
        this.titleCodeList=titleCodeList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two titles, positions 0 and 1 are titles (type 0) and position 2 is the
        // footer (type 1).
        if (position==datas.size()){
            return 1;//foot
        }else{
            return 0;//title
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 1 gets the footer layout; any other type gets the title layout.
        if (i==1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_choseareatitlefoot, null);
            return new ChoseAreaTitleFootViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_choseareatitle, null);
            return new ChoseAreaTitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
       // Title rows read datas at the same position, so this branch only runs for positions below
       // datas.size().
       if (viewHolder instanceof ChoseAreaTitleViewHolder){
            String returnString = datas.get(position);
            ((ChoseAreaTitleViewHolder)viewHolder).titlenanme.setText(returnString);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the code from the parallel list, plus the position
                    // captured when the row was bound.
                    mOnItemClickListener.onItemClick(titleCodeList.get(position),position);
                }
            });
        }
        if (viewHolder instanceof ChoseAreaTitleFootViewHolder){
            // Three titles hide the footer; any other count, including zero, shows it.
            if (datas.size()==3){
                viewHolder.itemView.setVisibility(View.GONE);
            }else{
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public int getItemCount() {
        // One slot is added for the footer. Example: three titles give four items, and an empty
        // list still gives one item, the footer alone.
        if (datas!=null&&datas.size()>0){
            return datas.size()+1;
        }else{
            return 1;
        }
    }

    /**
     * Holds the text view for one title, found once per created row.
     */
    static class ChoseAreaTitleViewHolder extends RecyclerView.ViewHolder{

        private TextView titlenanme;
        public ChoseAreaTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titlenanme=(TextView)itemView.findViewById(R.id.chosearea_titlenanme);
        }
    }
    /**
     * Binds no data of its own; onBindViewHolder only sets its visibility.
     */
    static class ChoseAreaTitleFootViewHolder extends RecyclerView.ViewHolder {

        public ChoseAreaTitleFootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be set before any title is tapped, since the click handler calls it directly.
     */
    private ChoseAreaTitleAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ChoseAreaTitleAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the code paired with the tapped title and that title's position.
     */
    public interface OnItemClickListener{
        void onItemClick(String code, int position);
    }
}
