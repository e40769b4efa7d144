/*
 * Adapter for a list that starts with one header row showing a brand's logo and name, followed by
 * one row per model; tapping a model row hands that model's id to a listener. Position 0 is always
 * the header, so body rows read modelList at position - 1, and the row count is the model count
 * plus one. The logo is loaded through GlideUtils from a fixed image path with the brand's logo
 * value appended. Click handlers are attached only if a listener is already set at bind time, so
 * register it before the list binds.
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
import com.example.zhangkai.autozb.network.bean.CarItemBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ChoseCarWindowAdapter extends RecyclerView.Adapter {

    private Context context;

    private CarItemBean.FirstBrandBean bean;

    /**
     * The constructor replaces this empty list with the caller's list reference, which may be
     * null.
     */
    private ArrayList<CarItemBean.BrandListBean.ModelListBean> modelList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public ChoseCarWindowAdapter(Context context, CarItemBean.FirstBrandBean bean, ArrayList<CarItemBean.BrandListBean.ModelListBean> modelList) {
        this.context = context;
        this.bean = bean;
        this.modelList = modelList;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 covers every model row; onCreateViewHolder and
        // onBindViewHolder both depend on this split.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ChoseCarWindowHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chosecar_itemhead, null));
        } else {
            return new ChoseCarWindowBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chosecar_itembody, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header reads only the brand bean, so binding it does not touch modelList.
        if (holder instanceof ChoseCarWindowHeadViewHolder) {

            GlideUtils.displayImage(context, ((ChoseCarWindowHeadViewHolder) holder).item_iv_top, "https://images.example/carlogo/" + bean.getLogo());

            ((ChoseCarWindowHeadViewHolder) holder).item_tv_top.setText(bean.getFirstBrand());
        }

        if (holder instanceof ChoseCarWindowBodyViewHolder) {

            ((ChoseCarWindowBodyViewHolder) holder).item_tv_body.setText(modelList.get(position - 1).getModel());

            // With no listener at bind time, the row gets no click handlers; they are attached
            // only when the row is bound again after a listener is set.
            if (mOnItemClickListener != null) {
                ((ChoseCarWindowBodyViewHolder) holder).item_tv_body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(modelList.get(position - 1).getId());
                    }
                });

                ((ChoseCarWindowBodyViewHolder) holder).chosecar_item_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(modelList.get(position - 1).getId());
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, which also hides the header; three models give
        // four rows.
        if (modelList != null && modelList.size() > 0) {
            return modelList.size() + 1;
        } else {
            return 0;
        }
    }

    static class ChoseCarWindowHeadViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_iv_top;

        private final TextView item_tv_top;

        public ChoseCarWindowHeadViewHolder(View itemView) {
            super(itemView);
            item_iv_top = (ImageView) itemView.findViewById(R.id.chosecar_item_iv_top);
            item_tv_top = (TextView) itemView.findViewById(R.id.chosecar_item_tv_top);
        }
    }

    static class ChoseCarWindowBodyViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_tv_body;

        private final LinearLayout chosecar_item_lin;

        public ChoseCarWindowBodyViewHolder(View itemView) {
            super(itemView);
            item_tv_body = (TextView) itemView.findViewById(R.id.chosecar_item_tv_body);
            chosecar_item_lin = (LinearLayout) itemView.findViewById(R.id.chosecar_item_lin);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String modelID);
    }


}
