/*
 * Shows a list of image URLs as rows, loading each one through GlideUtils with an extra drawable
 * resource. Tapping a row starts PhotoViewActivity with the whole URL list under "imgLists" and
 * the tapped index under "imgIndex". A null or empty list gives zero rows.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 商品详情的图片列表展示
 */

public class ProductDetailsPhotoAdapter extends RecyclerView.Adapter<ProductDetailsPhotoAdapter.ProductDetailsPhotoViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor argument; the whole list is also passed to the viewer when a row
     * is tapped.
     */
    private ArrayList<String> datas = new ArrayList<>();


    public ProductDetailsPhotoAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ProductDetailsPhotoAdapter.ProductDetailsPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductDetailsPhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_prodctdetails_photo, null));
    }

    @Override
    public void onBindViewHolder(ProductDetailsPhotoAdapter.ProductDetailsPhotoViewHolder holder, final int position) {
        final String imgurl = datas.get(position);
        GlideUtils.displayImage(context, holder.prodctdetails_iv, imgurl, R.drawable.glidenonet_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                // The full list is sent, not just the tapped URL, so the viewer can move between
                // all the images.
                intent.putStringArrayListExtra("imgLists",datas);
                // The index is the position captured at bind time, so the viewer opens on the
                // tapped image.
                intent.putExtra("imgIndex", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps the RecyclerView from calling onBindViewHolder, which
        // would index into datas.
        if (datas == null || datas.size() <= 0) {
            return 0;
        }
        return datas.size();
    }

    static class ProductDetailsPhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView prodctdetails_iv;

        public ProductDetailsPhotoViewHolder(View itemView) {
            super(itemView);
            prodctdetails_iv = itemView.findViewById(R.id.prodctdetails_iv);
        }
    }
}
