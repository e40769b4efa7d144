/*
 * RecyclerView adapter that shows a list of strings as text rows and hands the tapped string to a
 * registered listener. The constructor stores the given list reference as is. Call
 * setOnItemClickListener before any row can be tapped, because the click handler calls the
 * listener without checking for null.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;

import java.util.ArrayList;

public class ChoseCarCardAdapter extends RecyclerView.Adapter<ChoseCarCardAdapter.ChoseCarCardViewHolder>{

    private Context context;

    /**
     * The constructor always replaces this empty list, possibly with null, which getItemCount
     * handles.
     */
    private ArrayList<String> datas = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public ChoseCarCardAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ChoseCarCardAdapter.ChoseCarCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout params are not resolved against
        // the list; the row height is set in code during binding instead.
        return new ChoseCarCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chosecarcard,null));
    }

    @Override
    public void onBindViewHolder(ChoseCarCardAdapter.ChoseCarCardViewHolder holder, int position) {
        // Declared final so the click handler below can capture this row's string.
        final String scard = datas.get(position);

        holder.item_tv.setText(scard);
        // The px_71 dimension is read in pixels and truncated to int on every bind.
        holder.item_tv.setHeight((int) context.getResources().getDimension(R.dimen.px_71));
        holder.item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(scard);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if(datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    static class ChoseCarCardViewHolder extends RecyclerView.ViewHolder {
        private TextView item_tv;

        public ChoseCarCardViewHolder(View itemView) {
            super(itemView);
            item_tv = (TextView) itemView.findViewById(R.id.chosecarcard_item_tv);
        }
    }

    public void  setOnItemClickListener(OnItemClickListener   mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public  interface OnItemClickListener{
        void   onItemClick(String card);
    }

}
