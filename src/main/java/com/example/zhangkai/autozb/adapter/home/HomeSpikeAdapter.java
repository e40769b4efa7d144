/*
 * Shows one card per SeckillPrimaryTablesBean with an image, the low price, and a struck-through
 * italic second price view. Each bind totals the buy and total counts over the entry's seckills to
 * get a percentage. A tap passes the entry's id, that percentage, its end and begin times, the
 * constructor's newDate and the position to the registered OnItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.utils.UtilsArith;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

public class HomeSpikeAdapter extends RecyclerView.Adapter<HomeSpikeAdapter.HomeSpikeViewHoler> {

    private Context context;
    private ArrayList<SpikeBean.SeckillPrimaryTablesBean> datas = new ArrayList<>();
    /**
     * Set once by the constructor and passed unchanged to every click callback, so all rows report
     * the same value.
     */
    private Long newDate;
    private OnItemClickListener mOnItemClickListener;

    public HomeSpikeAdapter(Context context, ArrayList<SpikeBean.SeckillPrimaryTablesBean> datas, Long newDate) {
        this.context = context;
        this.datas = datas;
        this.newDate = newDate;
    }

    @NonNull
    @Override
    public HomeSpikeViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeSpikeViewHoler(LayoutInflater.from(context).inflate(R.layout.item_homespike, null));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSpikeViewHoler holer, final int position) {

        final SpikeBean.SeckillPrimaryTablesBean seckillPrimaryTablesBean = datas.get(position);
        if (seckillPrimaryTablesBean.getShowCase() != null) {
            // The image is requested only when the entry has a showcase value.
            GlideUtils.displayImage(context, holer.homespike_iv, seckillPrimaryTablesBean.getShowCase());
        }
        // The low price arrives as a string, is parsed as a double, and is passed through
        // UtilsArith.roundto after a yen sign; a non-numeric string makes parseDouble throw
        // NumberFormatException.
        holer.spikeprice.setText("¥ " + UtilsArith.roundto(Double.parseDouble(seckillPrimaryTablesBean.getLowPrice())));
        // setFlags adds strike-through to the existing paint flags, so any other paint flags are
        // kept.
        holer.agoprice.getPaint().setFlags(holer.agoprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线设置
        holer.agoprice.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);//设置字体倾斜

        // Counts are summed over all of the entry's seckills: two with bought/total of 3/10 and
        // 7/10 give sumbuy 10 and allnumber 20.
        int sumbuy = 0;
        int allnumber = 0;
        for (SpikeBean.SeckillPrimaryTablesBean.SeckillsBean seckillsBean : seckillPrimaryTablesBean.getSeckills()) {
            sumbuy = sumbuy + seckillsBean.getBuyNumber();
            allnumber = allnumber + seckillsBean.getAllNumber();
        }

        // If div returns sumbuy/allnumber, the 10/20 example gives 0.5, which becomes 50.0 after
        // multiplying by 100.
        final double precent = UtilsArith.div(sumbuy, allnumber) * 100;

        holer.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry, percentage and position are captured as finals so the callback
                // reports this row's values even after the holder is recycled.
                mOnItemClickListener.onItemClick(seckillPrimaryTablesBean.getSeckillPrimaryTableId(), precent, seckillPrimaryTablesBean.getEndTime(), seckillPrimaryTablesBean.getBeginTime(), newDate, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class HomeSpikeViewHoler extends RecyclerView.ViewHolder {

        private ImageView homespike_iv;
        private TextView spikeprice;
        private TextView agoprice;

        public HomeSpikeViewHoler(View view) {
            super(view);
            homespike_iv = view.findViewById(R.id.homespike_iv);
            spikeprice = view.findViewById(R.id.homespike_spikeprice);
            agoprice = view.findViewById(R.id.homespike_agoprice);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(String id, double precent, long endtime, Long begintime, Long newdate, int position);
    }

    /**
     * Register this before cards can be tapped, since the click handler calls the listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
