/*
 * Shows map search suggestions as rows with a name and an optional "city-district" line, and
 * reports the chosen suggestion to one registered listener. The caller passes the list in the
 * constructor and must set the listener before rows are tapped. Each bind reads the item at its
 * position, fills both text views and sets a new click handler that captures that item. A tap on a
 * suggestion with no point is ignored; any other tap passes its name, city, address text and
 * coordinates out through OnItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.xiaobaomap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.example.zhangkai.autozb.R;

import java.util.ArrayList;

public class AddCommentAddressAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept as the caller's list object, not a copy; it may be null, which getItemCount treats as
     * an empty list.
     */
    private ArrayList<SuggestionResult.SuggestionInfo> datas;
    private AddCommentAddressAdapter.OnItemClickListener mOnItemClickListener;

    public AddCommentAddressAdapter(Context context, ArrayList<SuggestionResult.SuggestionInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row root's layout attributes do not become
        // RecyclerView layout params at inflate time.
        return new AddCommentAddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_addaddress, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddCommentAddressViewHolder) {
            // final so the click handler below can capture this exact suggestion; a recycled
            // holder gets a new handler on its next bind.
            final SuggestionResult.SuggestionInfo suggestionResult = datas.get(position);
            AddCommentAddressViewHolder addCommentAddrssviewHolder = (AddCommentAddressViewHolder) holder;
            addCommentAddrssviewHolder.tv_name.setText(suggestionResult.key);
            // The second line is set only when both city and district exist; it is cleared
            // otherwise.
            if (suggestionResult.city != null&&suggestionResult.district != null) {
                addCommentAddrssviewHolder.tv_info.setText(suggestionResult.city + "-" + suggestionResult.district);
            } else {
                addCommentAddrssviewHolder.tv_info.setText("");
            }
            // A new listener replaces the old one on each bind, so a recycled row never reports
            // the suggestion it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (suggestionResult.pt == null) {
                        return;
                    }
                    if (suggestionResult.city != null&&suggestionResult.district != null) {
                        // pt is non-null here; a suggestion with no point is ignored on click.
                        mOnItemClickListener.onItemClick(suggestionResult.key, suggestionResult.city, suggestionResult.city + "-" + suggestionResult.district, suggestionResult.pt.longitude, suggestionResult.pt.latitude);
                    }else {
                        // The address argument is "" when city or district is missing, while city
                        // itself may still be null.
                        mOnItemClickListener.onItemClick(suggestionResult.key, suggestionResult.city, "", suggestionResult.pt.longitude, suggestionResult.pt.latitude);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class AddCommentAddressViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_info;

        public AddCommentAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.address_tv_name);
            tv_info = itemView.findViewById(R.id.address_tv_info);
        }
    }

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(AddCommentAddressAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Longitude comes before latitude in the argument list, taken from the suggestion's pt.
         */
        void onItemClick(String name, String city, String address, double longitude, double latitude);
    }
}
