/*
 * Renders user reviews, each with an avatar, masked user name, shop name, review text, date, star
 * rating and a grid of photos. Each bind fills every view from one EvalListBean and clears text
 * fields whose value is null. Photo URLs are gathered into a new list and shown through a fresh
 * ProductDetailsPhotoAdapter in a nested four-column grid. The grid's spacing decoration is added
 * once, in the holder constructor, rather than on every bind.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.keepcar.ProductDetailsPhotoAdapter;
import com.example.zhangkai.autozb.itemdecoration.ImageItemDecoration;
import com.example.zhangkai.autozb.network.bean.HomeCommentBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.CommentRatingStar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeCommentAdapter extends RecyclerView.Adapter<HomeCommentAdapter.ShopServicesDetailsCommentViewHolder> {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    private ArrayList<HomeCommentBean.EvalListBean> datas=new ArrayList<>();

    public HomeCommentAdapter(Context context,ArrayList<HomeCommentBean.EvalListBean> datas) {
        this.context = context;
         this.datas = datas;
    }

    @Override
    public ShopServicesDetailsCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopServicesDetailsCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopdetailscommnets,null));
    }

    @Override
    public void onBindViewHolder(ShopServicesDetailsCommentViewHolder holder, int position) {

        HomeCommentBean.EvalListBean data=datas.get(position);
        // The avatar is loaded through GlideUtils as a circle, with icon_defultheadimg passed
        // alongside the URL.
        GlideUtils.displayCircleImage(context,holder.iv_headimg,data.getHeadImg(),R.drawable.icon_defultheadimg);
        if (data.getUserName()!=null){
            StringBuffer stringBuffer=new StringBuffer();
            // Masks the name by keeping only its first character and adding asterisks by length:
            // "Alice" becomes "A***", "Bob" becomes "B**", "Al" becomes "A*", and a one-character
            // name is shown as is. Names of four or more characters all get exactly three
            // asterisks, so their length is not revealed.
            if (data.getUserName().length()>= 4){
                stringBuffer.append(data.getUserName().substring(0,1)+"***");
            }else if (data.getUserName().length()>= 3){
                stringBuffer.append(data.getUserName().substring(0,1)+"**");
            }else if (data.getUserName().length()>= 2){
                stringBuffer.append(data.getUserName().substring(0,1)+"*");
            }else {
                stringBuffer.append(data.getUserName());
            }
            holder.tv_username.setText(stringBuffer.toString());
        }else {
            holder.tv_username.setText("");
        }

        // Null fields clear the view, so a recycled holder does not show the previous row's
        // value.
        if (data.getShopName() !=null ){
            holder.tv_location.setText(data.getShopName());
        }else {
            holder.tv_location.setText("");
        }

        if (data.getConnect()!=null){
            holder.tv_comment.setText(data.getConnect());
        }else {
            holder.tv_comment.setText("");
        }
        // The date is treated as epoch milliseconds and formatted as year-month-day in the
        // device's default time zone; a null, zero or negative value clears the field.
        if (data.getDate()!=null && data.getDate() >0){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(data.getDate());
            String str = formatter.format(curDate);
            holder.tv_commenttime.setText(str);
        }else {
            holder.tv_commenttime.setText("");
        }

        holder.commentratingstar.setClickable(false);
        // This placeholder value is overwritten by the real grade once the drawables are set.
        holder.commentratingstar.setStar(2.0f);
        // Both star drawables are fetched from resources again on every bind.
        Drawable star_fill = context.getResources().getDrawable(R.drawable.icon_starhave);
        Drawable star_empty = context.getResources().getDrawable(R.drawable.icon_starno); //"灰色"，空星
        holder.commentratingstar.setStarFillDrawable(star_fill);
        holder.commentratingstar.setStarEmptyDrawable(star_empty);
        holder.commentratingstar.setStar(data.getGread()); //设置五角星个数,并且必须写在设置背景图后面！

        data.getCar();
        // A new list is built on every bind, holding the URLs in the order of the review's image
        // list.
        ArrayList<String> strings=new ArrayList<>();

        List<HomeCommentBean.EvalListBean.ImgListBean> imgs=data.getImgList();
            for (HomeCommentBean.EvalListBean.ImgListBean img:imgs){
                strings.add(img.getUrl());
            }
        // A new photo adapter, and below it a new StaggeredGridLayoutManager with four vertical
        // columns, are created per bind, so the nested grid is rebuilt each time the row is shown.
        ProductDetailsPhotoAdapter productDetailsPhotoAdapter=new ProductDetailsPhotoAdapter(context,strings);
        holder.shopdetailscommnets_recycle.setAdapter(productDetailsPhotoAdapter);

        holder.shopdetailscommnets_recycle.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        holder.shopdetailscommnets_recycle.setNestedScrollingEnabled(false);//取消recycle滑动，使ScrollView滑动顺畅
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    static class ShopServicesDetailsCommentViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_headimg;
        private TextView tv_username;
        private TextView tv_cartype;
        private TextView tv_commenttime;
        private TextView tv_comment;
        private RecyclerView shopdetailscommnets_recycle;
        private TextView tv_location;
        private CommentRatingStar commentratingstar;

        public ShopServicesDetailsCommentViewHolder(View view) {
            super(view);
            iv_headimg=view.findViewById(R.id.shopdetailscommnets_iv_headimg);
            tv_username=view.findViewById(R.id.shopdetailscommnets_tv_username);
            tv_cartype=view.findViewById(R.id.shopdetailscommnets_tv_cartype);
            tv_commenttime=view.findViewById(R.id.shopdetailscommnets_tv_commenttime);
            tv_comment=view.findViewById(R.id.shopdetailscommnets_tv_comment);
            shopdetailscommnets_recycle=view.findViewById(R.id.shopdetailscommnets_recycle);
            // The decoration is added once per holder here; adding it in onBindViewHolder would
            // stack extra spacing on each rebind.
            shopdetailscommnets_recycle.addItemDecoration(new ImageItemDecoration((int) view.getContext().getResources().getDimension(R.dimen.px_20)));
            tv_location=view.findViewById(R.id.shopdetailscommnets_tv_location);
            commentratingstar=view.findViewById(R.id.shopdetailscommnets_commentratingstar);
        }
    }


}
