/*
 * Lists nearby points of interest from a Baidu map search, showing each one's name, address and
 * distance from a reference point fixed at construction. Tapping a row hands that point's
 * coordinates to the listener set through setOnItemClickListener. That listener must be registered
 * before the list can be tapped, since the click handler calls it directly.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.baidu.UtilsLocation;
import com.example.zhangkai.autozb.utils.UtilsArith;

import java.util.ArrayList;

/**
 * 附近推荐地点列表
 */
public class SuggestPlanRouteAdapter extends RecyclerView.Adapter<SuggestPlanRouteAdapter.SuggestPlanRouteViewHolder> {

    private Context context;
    private ArrayList<PoiInfo> datas;
    /**
     * Reference point for every distance figure; there is no setter, so a new position needs a new
     * adapter.
     */
    private LatLng latLng;
    private OnClickItemListener onClickItemListener;

    public SuggestPlanRouteAdapter(Context context, ArrayList<PoiInfo> datas, LatLng latLng) {
        this.context = context;
        this.datas = datas;
        this.latLng = latLng;
    }

    @NonNull
    @Override
    public SuggestPlanRouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggestplanroute, null);
        return new SuggestPlanRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestPlanRouteViewHolder holder, int position) {
        final PoiInfo poiInfo = datas.get(position);
        holder.tv_name.setText(poiInfo.name);
        holder.tv_addrss.setText(poiInfo.address);
        // The helper's result is divided by 1000 and suffixed with km; for example, 2500 becomes
        // 2.5 before UtilsArith.roundto formats it.
        double distancetome = UtilsLocation.getPurpasePointToMePointDistance(latLng, poiInfo.location);
        holder.tv_distance.setText(UtilsArith.roundto(UtilsArith.div(distancetome, 1000)) + "km");
        // A fresh listener is attached on every bind and captures this row's poiInfo, so a
        // recycled view reports the point it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemListener.onItemClick(poiInfo.location);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows, so no bind runs against a missing list.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }


    public void setOnItemClickListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Callback for row taps; it receives only the location, not the name or address.
     */
    public interface OnClickItemListener {
        void onItemClick(LatLng location);
    }

    static class SuggestPlanRouteViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_distance;
        private TextView tv_addrss;
        private TextView tv_details;

        public SuggestPlanRouteViewHolder(View view) {
            // Row views are looked up once when the holder is created, so binds do not search the
            // view tree again.
            super(view);
            tv_name = view.findViewById(R.id.item_suggestplanroute_tv_name);
            tv_distance = view.findViewById(R.id.item_suggestplanroute_tv_distance);
            tv_addrss = view.findViewById(R.id.item_suggestplanroute_tv_addrss);
            tv_details = view.findViewById(R.id.item_suggestplanroute_tv_details);
        }
    }
}
