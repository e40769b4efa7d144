/*
 * Adapter that lists cars for a chosen brand and model: a header row with the brand logo and a
 * summary title, then one row per car, where a tap hands that car's id to a listener. Position 0
 * is the header, and body rows map to carList at position - 1, so the row count is the number of
 * cars plus one. Call setOnItemClickListener before any car row can be tapped, because the click
 * handler calls the listener without checking for null.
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
import com.example.zhangkai.autozb.network.bean.ChoseCarsBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ChoseCarsAdapter extends RecyclerView.Adapter {

    private Context context;

    private ArrayList<ChoseCarsBean.CarListBean> carList = new ArrayList<>();

    /**
     * These default beans are always replaced by the constructor arguments.
     */
    private ChoseCarsBean.BrandBean brand = new ChoseCarsBean.BrandBean();

    private ChoseCarsBean.ModelBean model = new ChoseCarsBean.ModelBean();

    private OnItemClickListener mOnItemClickListener;

    public ChoseCarsAdapter(Context context, ArrayList<ChoseCarsBean.CarListBean> carList, ChoseCarsBean.BrandBean brand, ChoseCarsBean.ModelBean model) {
        this.context = context;
        this.carList = carList;
        this.brand = brand;
        this.model = model;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 covers every car row; both onCreateViewHolder and
        // onBindViewHolder branch on this split.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ChoseCarsHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choseengineeapacity_head, null));
        } else {
            return new ChoseCarsBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choseengineeapacity_body, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChoseCarsHeadViewHolder) {

            // The title joins the brand's display name, the model name and the first car's getT()
            // value with dashes, then appends "-..."; for example, "A", "B" and "X" give
            // "A-B-X-...".
            GlideUtils.displayImage(context, ((ChoseCarsHeadViewHolder) holder).item_iv_top, "https://images.example/carlogo/" + brand.getLogo());

            ((ChoseCarsHeadViewHolder) holder).item_tv_top.setText(brand.getBrandShow() + "-" + model.getModel() + "-" + carList.get(0).getT() + "-...");
        }

        // Each body row shows the name of carList at position - 1, so position 1 shows the first
        // car.
        if (holder instanceof ChoseCarsBodyViewHolder) {
            ((ChoseCarsBodyViewHolder) holder).item_tv_body.setText(carList.get(position - 1).getName());

            ((ChoseCarsBodyViewHolder) holder).item_tv_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final position captured at bind time picks which car id is reported.
                    mOnItemClickListener.onItemClick(carList.get(position - 1).getCarId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the header, which reads carList.get(0), is
        // bound only when at least one car exists.
        if (carList != null && carList.size() > 0) {
            return carList.size() + 1;
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String carID);
    }

    static class ChoseCarsHeadViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_iv_top;

        private TextView item_tv_top;

        public ChoseCarsHeadViewHolder(View itemView) {
            super(itemView);

            item_iv_top = (ImageView) itemView.findViewById(R.id.chosecarcapacity_item_iv_top);

            item_tv_top = (TextView) itemView.findViewById(R.id.chosecarcapacity_item_tv_top);
        }
    }

    static class ChoseCarsBodyViewHolder extends RecyclerView.ViewHolder {

        private TextView item_tv_body;

        private LinearLayout chosecapacity_item_lin;

        public ChoseCarsBodyViewHolder(View itemView) {
            super(itemView);

            item_tv_body = (TextView) itemView.findViewById(R.id.chosecapacity_item_tv_body);

            chosecapacity_item_lin = (LinearLayout) itemView.findViewById(R.id.chosecapacity_item_lin);
        }
    }

}
