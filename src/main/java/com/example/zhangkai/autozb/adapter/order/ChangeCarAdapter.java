/*
 * Shows the user's cars so one can be chosen, with each car's image, name, idCard and mileage and
 * a checkbox mirroring its checkCar flag. A tap on the row or its checkbox passes the car id and
 * row position to OnItemClickListener. It then records the position in the shared static
 * AppConst.POSITION. Marking the chosen car is left to the receiver, which must set the beans'
 * flags and refresh the list. The listener must be set before any row can be tapped.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ChangeCarAdapter extends RecyclerView.Adapter<ChangeCarAdapter.ChangeCarViewHolder> {
    private Context context;
    private ArrayList<GarageCarBean.CarListBean> datas = new ArrayList<>();

    public ChangeCarAdapter(Context context, ArrayList<GarageCarBean.CarListBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public ChangeCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChangeCarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_changecar, null));
    }

    @Override
    public void onBindViewHolder(ChangeCarViewHolder holder, final int position) {
        final GarageCarBean.CarListBean carListBean = datas.get(position);
        // The image URL is the fixed carlogo prefix followed by the car's img field.
        GlideUtils.displayImage(context, holder.iv_left, "https://oss.example/carlogo/" + carListBean.getImg());
        holder.tv_carname.setText(carListBean.getName());
        holder.tv_carcard.setText(carListBean.getIdCard());
        // A null km shows as 0km; otherwise the value is inserted as is, so a km of 1200 reads
        // "行驶里程 1200km".
        if (carListBean.getKm() != null) {
            holder.tv_cardintance.setText("行驶里程 " + carListBean.getKm() + "km");
        } else {
            holder.tv_cardintance.setText("行驶里程 0km");
        }
        // Both branches set the box explicitly so a recycled holder does not keep the previous
        // car's check state.
        if (carListBean.isCheckCar()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound. The listener runs before
                // AppConst.POSITION is written, so any code inside it that reads AppConst.POSITION
                // still sees the previous selection.
                mOnItemClickListener.onItemClick(carListBean.getCarId(), position);
                AppConst.POSITION = position;
            }
        });
        // A CheckBox toggles itself on click, so its display can change before the receiver
        // updates checkCar and refreshes; the row tap has no such effect.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(carListBean.getCarId(), position);
                AppConst.POSITION = position;
            }
        });
    }


    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    static class ChangeCarViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_left;
        private final TextView tv_carname;
        private final TextView tv_carcard;
        private final TextView tv_cardintance;
        private final CheckBox check;

        public ChangeCarViewHolder(View view) {
            super(view);
            iv_left = (ImageView) view.findViewById(R.id.changecar_iv_left);
            tv_carname = (TextView) view.findViewById(R.id.changecar_tv_carname);
            tv_carcard = (TextView) view.findViewById(R.id.changecar_tv_carcard);
            tv_cardintance = (TextView) view.findViewById(R.id.changecar_tv_cardintance);
            check = (CheckBox) view.findViewById(R.id.changecar_check);

        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * carId is the tapped car's id, and position is its adapter position at bind time.
         */
        public void onItemClick(String carId, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
