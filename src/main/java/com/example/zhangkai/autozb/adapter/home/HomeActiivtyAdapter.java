/*
 * Shows rows of promotional images, where each row is one inner list and every entry in it becomes
 * an ImageView added to the row's LinearLayout. Images load from each entry's URL, and a tap on
 * one reports that entry's address, name and loging values to the OnItemClickListener. Image views
 * are created during binding, so the row is emptied first and a recycled holder does not keep the
 * previous row's images.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.network.bean.HomeActivityBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActiivtyAdapter extends RecyclerView.Adapter<HomeActiivtyAdapter.HomeActiivtyViewHolder> {

   private Context context;
   private ArrayList<List<HomeActivityBean.ShowcaseListsBean>> datas=new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
   private  int with=0;

    public HomeActiivtyAdapter(Context context,ArrayList<List<HomeActivityBean.ShowcaseListsBean>> datas,int with) {
        this.context = context;
        this.datas = datas;
        this.with=with;
    }

    @NonNull
    @Override
    public HomeActiivtyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params from the
        // RecyclerView, which attaches the row itself.
        return new HomeActiivtyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homeactivity,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeActiivtyViewHolder holder, int position) {

        List<HomeActivityBean.ShowcaseListsBean> list=datas.get(position);
        // Removes image views left from the holder's previous binding; without this, images would
        // pile up with each rebind.
        holder.rv_contianer.removeAllViewsInLayout();
        holder.rv_contianer.removeAllViews();
        // A null or empty inner list leaves the row with no images.
        if (list!=null && list.size()>0){
            for (final HomeActivityBean.ShowcaseListsBean showcaseListsBean:list){
                // Every image gets weight 1.0, so spare space is split evenly; three images each
                // get a third of the leftover width.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                // A px_10 right margin separates neighbouring images; the last image gets it too.
                params.setMargins(0,0,(int) context.getResources().getDimension(R.dimen.px_10),0);
                ImageView imageView=new ImageView(context);
                imageView.setLayoutParams(params);
                // With adjustViewBounds and FIT_CENTER, each image keeps its aspect ratio within
                // its share of the row.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.displayImage(context,imageView,showcaseListsBean.getImgUrl());
                Glide.with(context).load(showcaseListsBean.getImgUrl()).into(imageView);
                holder.rv_contianer.addView(imageView);
                // The loop variable is final, so each listener reports its own entry rather than
                // the last one in the list.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener must be registered before any image can be tapped.
                        mOnItemClickListener.onItemClick(showcaseListsBean.getAddress(),showcaseListsBean.getName(),showcaseListsBean.getLoging());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class HomeActiivtyViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout rv_contianer;

        public HomeActiivtyViewHolder(View view) {
            super(view);
            rv_contianer=view.findViewById(R.id.homeactivity_rv_contianer);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(String address, String name, String loging);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
