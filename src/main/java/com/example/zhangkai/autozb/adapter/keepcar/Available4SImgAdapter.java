/*
 * Feeds the small horizontal row of brand logos inside a shop card. A list of up to three logos
 * shows each of them. A longer list shows the first three logos as images plus a fourth cell that
 * uses a text layout. Each image URL is the logo string appended to a fixed base path and is
 * loaded with Glide.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zhangkai.autozb.R;

import java.util.ArrayList;

public class Available4SImgAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<String> datas = new ArrayList<>();

    public Available4SImgAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the text cell, which binds no data; every other type gets the image
        // layout.
        if (viewType == 0){
            return new Available4STvViewHolder(LayoutInflater.from(context).inflate(R.layout.item_availabletext, null));
        }else {
            return new Available4SImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_availableimg, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only image cells read from datas, so the text cell at position 3 never indexes the list.
        if (holder instanceof Available4SImgViewHolder){
            final String string = datas.get(position);
            Glide.with(context).load("https://carlogos.example/carlogo/" + string).into(((Available4SImgViewHolder) holder).availableimg_iv);
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            // With 2 logos the row has 2 cells. With 5 logos it has 4: three images plus the text
            // cell at position 3, so logos after index 2 are never shown.
            if (datas.size() <= 3) {
                return datas.size();
            } else {
                return 4;
            }
        } else {
            return 3;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Only position 3 is the text cell, and getItemCount caps the list at four cells, so
        // positions 0 to 2 are always images.
        if (position == 3){
            return 0;
        }else {
            return 1;
        }
    }

    static class Available4SImgViewHolder extends RecyclerView.ViewHolder{
        private ImageView availableimg_iv;
        public Available4SImgViewHolder(View itemView) {
            super(itemView);
            availableimg_iv = itemView.findViewById(R.id.availableimg_iv);
        }
    }
    static class Available4STvViewHolder extends RecyclerView.ViewHolder{

        public Available4STvViewHolder(View itemView) {
            super(itemView);
        }
    }
}
