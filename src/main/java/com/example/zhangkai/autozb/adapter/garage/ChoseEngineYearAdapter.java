/*
 * Builds the same header-plus-rows list as the capacity picker, here for engine-year strings. The
 * header caption joins brand, model and the extra string t with dashes, and the brand logo is
 * loaded beside it. Body rows show the strings at their position minus one. A tap on a row's text
 * hands the model id, t and the tapped string to the listener registered through
 * setOnItemClickListener.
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
import com.example.zhangkai.autozb.network.bean.ChoseCarYearBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ChoseEngineYearAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> datas = new ArrayList<>();
    private ChoseCarYearBean.BrandBean  brand = new ChoseCarYearBean.BrandBean  ();
    private ChoseCarYearBean.ModelBean  model = new ChoseCarYearBean.ModelBean  ();
    private ChoseCarYearBean.FirstBrandBean firstBrand= new ChoseCarYearBean.FirstBrandBean();
    /**
     * Shown as the third part of the header caption and passed back unchanged on every row tap.
     */
    private String t;
    private OnItemClickListener mOnItemClickListener;
    public ChoseEngineYearAdapter(Context context, ArrayList<String> datas, ChoseCarYearBean.BrandBean brand, ChoseCarYearBean.ModelBean model, ChoseCarYearBean.FirstBrandBean firstBrand, String t) {
        this.context = context;
        this.datas = datas;
        this.brand=brand;
        this.model=model;
        this.firstBrand=firstBrand;
        this.t=t;
    }
    @Override
    public int getItemCount() {
        // Adds one row for the header only when data exists: 2 years give 3 rows, while null or
        // empty gives none.
        return datas != null&&datas.size()>0?datas.size()+1:0;
    }
    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the header type 0; all other positions map to the body type 1.
        return position==0?0:1;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_choseengineeapacity_head, null);
            ChoseEngineYearHeadViewHolder holder = new ChoseEngineYearHeadViewHolder(view);
            return holder;
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_choseengineeapacity_body, null);
            ChoseEngineYearBodyViewHolder holder = new ChoseEngineYearBodyViewHolder(view);
            return holder;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ChoseEngineYearHeadViewHolder){
            ChoseEngineYearHeadViewHolder choseEngineYearHeadViewHolder = (ChoseEngineYearHeadViewHolder) holder;
            // Caption example: brand "A", model "B" and t "C" give "A-B-C".
            choseEngineYearHeadViewHolder.item_tv_top.setText(brand.getBrandShow()+"-"+model.getModel()+"-"+t);
            GlideUtils.displayImage(context,choseEngineYearHeadViewHolder.item_iv_top,"https://images.example/carlogo/"+brand.getLogo());
        }
        if(holder instanceof ChoseEngineYearBodyViewHolder){
            ChoseEngineYearBodyViewHolder choseEngineYearBodyViewHolder = (ChoseEngineYearBodyViewHolder) holder;
            // Row n shows datas[n-1], because the header takes position 0.
            choseEngineYearBodyViewHolder.item_tv_body.setText(datas.get(position-1));
            // Only the text view gets a listener here, so taps on the rest of the row are not
            // reported.
            choseEngineYearBodyViewHolder.item_tv_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(model.getId(),t,datas.get(position-1));
                }
            });
        }
    }
    static class ChoseEngineYearHeadViewHolder extends RecyclerView.ViewHolder{
        private ImageView item_iv_top;
        private TextView item_tv_top;
        public ChoseEngineYearHeadViewHolder(View itemView) {
            super(itemView);
            item_iv_top = itemView.findViewById(R.id.chosecarcapacity_item_iv_top);
            item_tv_top = itemView.findViewById(R.id.chosecarcapacity_item_tv_top);
        }
    }
    static class ChoseEngineYearBodyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout chosecapacity_item_lin;
        private TextView item_tv_body;
        public ChoseEngineYearBodyViewHolder(View itemView) {
            super(itemView);
            item_tv_body = itemView.findViewById(R.id.chosecapacity_item_tv_body);
            chosecapacity_item_lin = itemView.findViewById(R.id.chosecapacity_item_lin);
        }
    }
    public interface OnItemClickListener {
        /**
         * Arguments are, in order, the model id, the adapter's t value and the tapped year string.
         */
        void onItemClick(String model_id, String firstproname, String carmodley);
    }
}
