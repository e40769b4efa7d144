/*
 * Lists fault phenomena for a maintenance form; each row shows an image and a name whose colour
 * marks whether the bean is checked. The adapter only reports taps: a click passes the bean's id
 * and name to the listener registered with setOnItemClickListener. Changing the checked state and
 * rebinding the rows is left to that caller.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.FaultPhenomenonBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class MaintenancePhenomenonAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<FaultPhenomenonBean> datas = new ArrayList<>();

    public MaintenancePhenomenonAdapter(Context context, ArrayList<FaultPhenomenonBean> datas){
        this.context=context;
        this.datas=datas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_maintenancephenomenon,null);
        return new MaintenancePhenomenonViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof MaintenancePhenomenonViewHolder){
            final FaultPhenomenonBean faultPhenomenonBean = datas.get(position);
            // getImg returns text that Integer.valueOf parses before GlideUtils receives it, so a
            // value that is not a decimal integer throws NumberFormatException during bind.
            GlideUtils.displayImage(context, ((MaintenancePhenomenonViewHolder)holder).maintenancephenomenon_iv,Integer.valueOf(faultPhenomenonBean.getImg()));
            ((MaintenancePhenomenonViewHolder)holder).maintenancephenomenon_tv.setText(faultPhenomenonBean.getName());
            // Both branches set the colour, so a recycled row never keeps the red of an item that
            // was checked before.
            if(faultPhenomenonBean.isCheck()){
                ((MaintenancePhenomenonViewHolder) holder).maintenancephenomenon_tv.setTextColor(context.getResources().getColor(R.color.red_tv));
            }else{
                ((MaintenancePhenomenonViewHolder) holder).maintenancephenomenon_tv.setTextColor(context.getResources().getColor(R.color.text_color));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean captured at bind time supplies the id and name, so the listener has
                    // to be registered before any row can be tapped.
                    mOnItemClickListener.onItemClick(faultPhenomenonBean.getId(),faultPhenomenonBean.getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if(datas!=null && datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    /**
     * Holds the icon and label views, looked up once per inflated row.
     */
    static class MaintenancePhenomenonViewHolder extends RecyclerView.ViewHolder {
        private ImageView maintenancephenomenon_iv;
        private TextView maintenancephenomenon_tv;
        public MaintenancePhenomenonViewHolder(View view) {
            super(view);
            maintenancephenomenon_iv = view.findViewById(R.id.maintenancephenomenon_iv);
            maintenancephenomenon_tv = view.findViewById(R.id.maintenancephenomenon_tv);
        }
    }

    /**
     * A single listener slot; calling setOnItemClickListener again replaces the previous listener.
     */
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
         void onItemClick(int id,String name);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
