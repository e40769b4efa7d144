/*
 * Lists city beans with the same row layout, coloring and click contract as the province list: a
 * checked city shows in red, others in the normal text color. A tap hands the city code, name and
 * row position to the registered listener. The list is held by reference, so the owner can update
 * check flags in place and call notifyDataSetChanged to move the highlight.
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
import com.example.zhangkai.autozb.network.bean.CityOutBean;

import java.util.ArrayList;

public class ChoseAreaCityAdapter extends RecyclerView.Adapter<ChoseAreaCityAdapter.ChoseAreaViewHolder> {

    /**
     * Overwritten by the constructor argument; the initial empty list never reaches a bind.
     */
    private ArrayList<CityOutBean.CityBean> datas = new ArrayList<>();
    private Context context;
    public ChoseAreaCityAdapter(Context context, ArrayList<CityOutBean.CityBean> datas){
        this.context=context;
        this.datas=datas;
    }

    @NonNull
    @Override
    public ChoseAreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choseareaone, null);
        return new ChoseAreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoseAreaViewHolder viewHolder, final int position) {
        // Captured by the click listener below, together with the position at bind time.
        final CityOutBean.CityBean cityBean = datas.get(position);
        viewHolder.tv_name.setText(cityBean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(cityBean.getCode(),cityBean.getName(),position);
            }
        });
        // Both branches set a color, so a row reused from a checked city loses its red text when
        // rebound to an unchecked one.
        if (cityBean.isCheck()){
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.red_tv));
        }else {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color));
        }
    }
    @Override
    public int getItemCount() {
        // Null or empty data both report zero rows.
        if (datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    /**
     * Holds the one name view found in the shared row layout.
     */
    static class ChoseAreaViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        public ChoseAreaViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.chosearea_tv_name);
        }
    }

    /**
     * Must be assigned before the first tap, since onClick calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Gives the owner the city code and name plus the row position, so it can mark that row
     * checked.
     */
    public interface OnItemClickListener{
        void onItemClick(String code, String name, int position);
    }
}
