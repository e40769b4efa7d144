/*
 * Shows a history of trips as rows grouped under date headers. Each row shows start and end
 * addresses, start time, distance, duration and amount, plus a header part with date, weekday and
 * trip kind. The header part is shown only when the row starts a new group, which depends on the
 * row before it in the list. A tap opens XiaoBaoTrackActivity and stores the trip in DataHolder
 * under "content" when the trip has map data and an end address; otherwise it shows a toast. Two
 * date formats are used: a fixed day pattern built here for headers and grouping, and a caller's
 * format for start times.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.XiaoBaoHistoryItemBean;
import com.example.zhangkai.autozb.ui.xiaobaomap.XiaoBaoTrackActivity;
import com.example.zhangkai.autozb.utils.DataHolder;
import com.example.zhangkai.autozb.utils.FmortDateUtils;
import com.example.zhangkai.autozb.utils.ToastUtils;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistoryFootprintAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Day-granularity pattern in the default locale. Besides display, its output is the key that
     * decides whether two trips fall on the same day.
     */
    private SimpleDateFormat format;
    private ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> datas;
    private int moresize;
    /**
     * Supplied by the caller and used only to format each trip's start time.
     */
    private SimpleDateFormat dateFormat;

    public HistoryFootprintAdapter(Context context, ArrayList<XiaoBaoHistoryItemBean.PageBean.ContentBean> datas, SimpleDateFormat dateFormat) {
        this.context = context;
        this.datas = datas;
        this.dateFormat = dateFormat;
        format = new SimpleDateFormat("yyyy年MM月dd日");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // onCreateViewHolder always builds HistoryViewHolder, whatever the view type, so each row
        // has the full header plus trip layout.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_xiaobao, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the holder type checks; both branches use it, as do the click handler and
        // the grouping check.
        final XiaoBaoHistoryItemBean.PageBean.ContentBean contentBean = datas.get(position);
        if (holder instanceof HistoryViewHeadHolder) {
            HistoryViewHeadHolder historyViewHeadholder = (HistoryViewHeadHolder) holder;
            historyViewHeadholder.tv_date.setText(format.format(contentBean.getDate()));
            historyViewHeadholder.tv_week.setText(getWeekOfDate(new Date(contentBean.getDate())));
            if (contentBean.getType() == 1) {
                historyViewHeadholder.tv_drivetype.setText("地图挂机");
            } else {
                historyViewHeadholder.tv_drivetype.setText("驾车导航");
            }
        }

        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            // DateFormat.format accepts a Number, so the long epoch-millisecond date is formatted
            // directly without a Date wrapper.
            historyViewHolder.tv_date.setText(format.format(contentBean.getDate()));
            historyViewHolder.tv_week.setText(getWeekOfDate(new Date(contentBean.getDate())));
            // Type 1 gets one label and every other type gets the other.
            if (contentBean.getType() == 1) {
                historyViewHolder.tv_drivetype.setText("地图挂机");
            } else {
                historyViewHolder.tv_drivetype.setText("驾车导航");
            }

            // The first row always shows its header. For example, if trips 0 and 1 are both type 1
            // on the same day, row 1 hides its header; if row 2 is type 2, its header shows again.
            if (position == 0) {
                historyViewHolder.lin_out.setVisibility(View.VISIBLE);
            } else if (position > 0) {
                // the group header is hidden when the item has the same type and day as the one before
                if (datas.get(position).getType() != datas.get(position - 1).getType() || !format.format(datas.get(position).getDate()).equals(format.format(datas.get(position - 1).getDate()))) {
                    historyViewHolder.lin_out.setVisibility(View.VISIBLE);
                } else {
                    historyViewHolder.lin_out.setVisibility(View.GONE);
                }
            }

            // km is shown as given, with only the unit added.
            historyViewHolder.tv_distance.setText(contentBean.getKm() + "km");
            if (contentBean.getAmount()!=0.0){
                // A non-zero amount gets a leading plus sign; exactly zero shows the fixed text
                // "0.00".
                historyViewHolder.tv_issingin.setText("+"+ UtilsArith.roundto(contentBean.getAmount()));
            }else {
                historyViewHolder.tv_issingin.setText("0.00");
            }
            // Duration is the end time, parsed from a String, minus the start time. For example, a
            // start of 1000 and an end of "61000" passes 60000 to formatDateTime. Long.parseLong
            // throws if endTime is not a decimal number. A zero start or a null end shows the
            // no-endpoint text instead.
            if (contentBean.getStartTime() != 0 && contentBean.getEndTime() != null) {
                historyViewHolder.tv_duration.setText(FmortDateUtils.formatDateTime(Long.parseLong(contentBean.getEndTime()) - contentBean.getStartTime()));
            } else {
                historyViewHolder.tv_duration.setText("无终点");
            }

            // The start time is formatted even when it is 0, which gives the format's reading of
            // the epoch.
            historyViewHolder.tv_starttime.setText(dateFormat.format(contentBean.getStartTime()));

            // A null end address shows the missing-endpoint label; the same null also blocks
            // opening the track on tap.
            if (contentBean.getEndAddress()!=null){
                historyViewHolder.tv_endname.setText(contentBean.getEndAddress());
            }else {
                historyViewHolder.tv_endname.setText("未上传终点");
            }

            if (contentBean.getStartAddress()!=null){
                historyViewHolder.tv_startname.setText(contentBean.getStartAddress());
            }else {
                // A missing start address shows the missing-start label text.
                historyViewHolder.tv_startname.setText("未上传起点");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both map JSON data and an end address are needed to open the track; without
                    // either, the toast is shown instead.
                    if (contentBean.getMapJsonData()!=null&&contentBean.getEndAddress()!=null){
                        Intent intent=new Intent(context, XiaoBaoTrackActivity.class);
                        context.startActivity(intent);
                        // The trip is put into the shared DataHolder under "content" right after
                        // startActivity is called. The key is the contract with whatever reads it
                        // back.
                        DataHolder.getInstance().setData("content",contentBean);
                    }else {
                        ToastUtils.showToast(context,"行驶距离太短，无法查看行驶数据");
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class HistoryViewHeadHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_week;
        private TextView tv_drivetype;

        public HistoryViewHeadHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.historyfootprint_tv_date);
            tv_week = itemView.findViewById(R.id.historyfootprint_tv_week);
            tv_drivetype = itemView.findViewById(R.id.historyfootprint_tv_drivetype);
        }
    }

    /**
     * Holds the full row: lin_out wraps the header views that the grouping logic shows or hides,
     * and the rest hold the trip fields.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_out;
        private TextView tv_date;
        private TextView tv_week;
        private TextView tv_drivetype;
        private TextView tv_startname;
        private TextView tv_endname;
        private TextView tv_issingin;
        private TextView tv_starttime;
        private TextView tv_distance;
        private TextView tv_duration;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_out=itemView.findViewById(R.id.historyfootprint_lin_out);
            tv_date = itemView.findViewById(R.id.historyfootprint_tv_date);
            tv_week = itemView.findViewById(R.id.historyfootprint_tv_week);
            tv_drivetype = itemView.findViewById(R.id.historyfootprint_tv_drivetype);
            tv_startname = itemView.findViewById(R.id.historyfootprint_tv_startname);
            tv_endname = itemView.findViewById(R.id.historyfootprint_tv_endname);
            tv_issingin = itemView.findViewById(R.id.historyfootprint_tv_issingin);
            tv_starttime = itemView.findViewById(R.id.historyfootprint_tv_starttime);
            tv_distance = itemView.findViewById(R.id.historyfootprint_tv_distance);
            tv_duration = itemView.findViewById(R.id.historyfootprint_tv_duration);
        }
    }

    /**
     * Maps a date to a weekday label in the default time zone. Calendar.DAY_OF_WEEK runs from 1
     * (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0 to 6 into the label array.
     * For example, Monday is 2, which gives index 1, the 周一 label. The clamp at 0 only guards
     * against a value below 1.
     */
    private String getWeekOfDate(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

}
