/*
 * Feeds a RecyclerView with one header row followed by one row per engine-capacity string for a
 * single brand and model. The header sits at position 0 and shows the brand logo and a
 * "brand-model" caption. Every later position shows the string at that position minus one.
 * getItemViewType tags each position, and onCreateViewHolder and onBindViewHolder pick the holder
 * class from that tag. Tapping a body row passes the model id and the chosen string to the
 * listener given through setOnItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.ChoseCarCapacityBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ChoseEngineCapacityAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats null as an
     * empty list.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ChoseCarCapacityBean.BrandBean  BrandBean = new ChoseCarCapacityBean.BrandBean();
    private ChoseCarCapacityBean.ModelBean  ModelBean = new ChoseCarCapacityBean.ModelBean();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Keeps the passed list and beans by reference, so the adapter reads whatever they hold at
     * bind time.
     */
    public ChoseEngineCapacityAdapter(Context context, ArrayList<String> datas, ChoseCarCapacityBean.BrandBean  BrandBean, ChoseCarCapacityBean.ModelBean ModelBean) {
        this.context = context;
        this.datas = datas;
        this.BrandBean = BrandBean;
        this.ModelBean = ModelBean;
    }
    @Override
    public int getItemCount() {
        // One extra row for the header, added only when there is data: 3 strings give 4 rows
        // (header at 0, strings at 1 to 3), while null or an empty list gives 0 rows, so a header
        // never appears alone.
        return datas != null&&datas.size()>0?datas.size()+1:0;
    }
    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, type 1 a body row; onCreateViewHolder branches on exactly these
        // two values.
        return position==0?0:1;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_choseengineeapacity_head, null);
            ChoseEngineCapacityHeadViewHolder holder = new ChoseEngineCapacityHeadViewHolder(view);
            return holder;
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_choseengineeapacity_body, null);
            ChoseEngineCapacityBodyViewHolder holder = new ChoseEngineCapacityBodyViewHolder(view);
            return holder;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header's logo URL is a fixed prefix plus the brand's logo value.
        if(holder instanceof ChoseEngineCapacityHeadViewHolder){
            ChoseEngineCapacityHeadViewHolder choseEngineCapacityHeadViewHolder = (ChoseEngineCapacityHeadViewHolder) holder;
            GlideUtils.displayImage(context,choseEngineCapacityHeadViewHolder.item_iv_top,"https://images.example/carlogo/"+BrandBean.getLogo());
            choseEngineCapacityHeadViewHolder.item_tv_top.setText(BrandBean.getBrandShow()+"-"+ModelBean.getModel());
        }
        if(holder instanceof ChoseEngineCapacityBodyViewHolder){
            ChoseEngineCapacityBodyViewHolder choseEngineCapacityBodyViewHolder = (ChoseEngineCapacityBodyViewHolder) holder;
            // Shifts past the header: row 1 shows datas[0], row 2 shows datas[1].
            choseEngineCapacityBodyViewHolder.item_tv_body.setText(datas.get(position-1));
            // The text and the surrounding row layout both get the same handler, so a tap on
            // either reports the same values, using the position captured at bind time.
            choseEngineCapacityBodyViewHolder.item_tv_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(ModelBean.getId(),datas.get(position-1));
                }
            });
            choseEngineCapacityBodyViewHolder.chosecapacity_item_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(ModelBean.getId(),datas.get(position-1));
                }
            });
        }
    }
    static class ChoseEngineCapacityHeadViewHolder extends RecyclerView.ViewHolder{
        private ImageView item_iv_top;
        private TextView item_tv_top;
        public ChoseEngineCapacityHeadViewHolder(View itemView) {
            super(itemView);
            item_iv_top = itemView.findViewById(R.id.chosecarcapacity_item_iv_top);
            item_tv_top = itemView.findViewById(R.id.chosecarcapacity_item_tv_top);
        }
    }
    static class ChoseEngineCapacityBodyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout chosecapacity_item_lin;
        private TextView item_tv_body;
        public ChoseEngineCapacityBodyViewHolder(View itemView) {
            super(itemView);
            item_tv_body = itemView.findViewById(R.id.chosecapacity_item_tv_body);
            chosecapacity_item_lin = itemView.findViewById(R.id.chosecapacity_item_lin);
        }
    }
    /**
     * model_id comes from ModelBean.getId() and s is the tapped capacity string.
     */
    public interface OnItemClickListener {
        void onItemClick(String model_id, String s);
    }
}
