/*
 * Binds comment entries from the inherited list to rows that show the avatar, a masked user name,
 * the shop name, the comment text, the date, a star grade and a four-column photo grid. Rows are
 * made and filled through the setItemViewHolder and onBindItemViewHolder hooks overridden from
 * BaseLoadAdapter. LoadingMore passes the request to the LoadMoreListener given at construction,
 * so the caller can fetch and add the next page.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseLoadAdapter;
import com.example.zhangkai.autozb.itemdecoration.OrderItemDecoration;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.CommentRatingStar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 全部评论的adapter
 */

public class ProductDetailsCommentsAdapter extends BaseLoadAdapter<AllCommentBean.EvaluateListBean.ContentBean> {
    private Context context;
    private LoadMoreListener listener;

    public ProductDetailsCommentsAdapter(Context context, ArrayList<AllCommentBean.EvaluateListBean.ContentBean> orderlists, LoadMoreListener listener) {
        this.context = context;
        // list is the field inherited from BaseLoadAdapter, and binding reads the caller's list
        // through it.
        this.list = orderlists;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row layout's own parameters apply.
        return new ProductDetailsInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_prodctdetails_comments, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllCommentBean.EvaluateListBean.ContentBean contentBean = list.get(position);
        // Avatar and name are set when a user is present and cleared otherwise, so a recycled holder
        // shows none of the old ones.
        if (contentBean.getUser() != null) {
            GlideUtils.displayCircleImage(context, ((ProductDetailsInfoViewHolder) holder).iv_headimg, contentBean.getUser().getHeadImg());
            StringBuffer sb = new StringBuffer();
            if (contentBean.getUser() != null) {
                // Keeps the first character and masks the rest with at most three asterisks:
                // "Alexander" gives "A***", "Tom" gives "T**", "Al" gives "A*", and a
                // one-character name is shown as it is.
                if (contentBean.getUser().getName().length() >= 4) {
                    sb.append(contentBean.getUser().getName().substring(0, 1) + "***");
                } else if (contentBean.getUser().getName().length() >= 3) {
                    sb.append(contentBean.getUser().getName().substring(0, 1) + "**");
                } else if (contentBean.getUser().getName().length() >= 2) {
                    sb.append(contentBean.getUser().getName().substring(0, 1) + "*");
                } else {
                    sb.append(contentBean.getUser().getName());
                }
            }
            ((ProductDetailsInfoViewHolder) holder).tv_username.setText(sb.toString());
        } else {
            ((ProductDetailsInfoViewHolder) holder).iv_headimg.setImageDrawable(null);
            ((ProductDetailsInfoViewHolder) holder).tv_username.setText("");
        }

        // The shop name is cleared when there is no shop, so a recycled row shows no old location.
        if (contentBean.getShop() != null) {
            ((ProductDetailsInfoViewHolder) holder).tv_location.setText(contentBean.getShop().getShopName());
        } else {
            ((ProductDetailsInfoViewHolder) holder).tv_location.setText("");
        }

        //设置评论内容
        ((ProductDetailsInfoViewHolder) holder).tv_comment.setText(contentBean.getEvaluateContent());
        //设置评论时间
        Date date = new Date(contentBean.getDate());
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        ((ProductDetailsInfoViewHolder) holder).tv_commenttime.setText(dataFormat.format(date));
        ((ProductDetailsInfoViewHolder) holder).commentratingstar.setClickable(false);
        ((ProductDetailsInfoViewHolder) holder).commentratingstar.setStar(2.0f);
        Drawable d = context.getResources().getDrawable(R.drawable.icon_starhave);
        Drawable dwhite = context.getResources().getDrawable(R.drawable.icon_starno);
        ((ProductDetailsInfoViewHolder) holder).commentratingstar.setStarFillDrawable(d);
        ((ProductDetailsInfoViewHolder) holder).commentratingstar.setStarEmptyDrawable(dwhite);
        ((ProductDetailsInfoViewHolder) holder).commentratingstar.setStar(contentBean.getGrade());

        //显示图片
        ArrayList<String> lists = new ArrayList<>();
        // Collects the comment's image URLs in their original order for the photo grid.
        for (AllCommentBean.EvaluateListBean.ContentBean.ImgListBean bean : contentBean.getImgList()) {
            lists.add(bean.getUrl());
        }
        // A new photo adapter is made on each bind, so tapping a photo opens the viewer with only
        // this comment's images.
        ProductDetailsPhotoAdapter detailsPhotoAdapter = new ProductDetailsPhotoAdapter(context, lists);
        ((ProductDetailsInfoViewHolder) holder).shopdetailscommnets_recycle.setAdapter(detailsPhotoAdapter);

        ((ProductDetailsInfoViewHolder) holder).shopdetailscommnets_recycle.setLayoutManager(new GridLayoutManager(context, 4));
    }

    static class ProductDetailsInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_headimg;
        private TextView tv_username;
        private TextView tv_cartype;
        private TextView tv_commenttime;
        private TextView tv_comment;
        private RecyclerView shopdetailscommnets_recycle;
        private TextView tv_location;
        private CommentRatingStar commentratingstar;

        public ProductDetailsInfoViewHolder(View itemView) {
            super(itemView);
            iv_headimg = itemView.findViewById(R.id.prodctdetailsinfo_iv_headimg);
            tv_username = itemView.findViewById(R.id.prodctdetailsinfo_tv_username);
            tv_cartype = itemView.findViewById(R.id.prodctdetailsinfo_tv_cartype);
            tv_commenttime = itemView.findViewById(R.id.prodctdetailsinfo_tv_commenttime);
            tv_comment = itemView.findViewById(R.id.prodctdetailsinfo_tv_comment);
            shopdetailscommnets_recycle = itemView.findViewById(R.id.prodctdetailsinfo_recycle);
            // The spacing decoration is added once per holder, so binding a row again does not add
            // more spacing.
            shopdetailscommnets_recycle.addItemDecoration(new OrderItemDecoration((int) itemView.getContext().getResources().getDimension(R.dimen.px_20)));
            tv_location = itemView.findViewById(R.id.prodctdetailsinfo_tv_location);
            commentratingstar = itemView.findViewById(R.id.prodctdetailsinfo_commentratingstar);
        }
    }

    @Override
    public void LoadingMore() {
        // Without a listener, a request for more data is ignored.
        if (listener == null) {
            return;
        }
        listener.loadMoreData();
    }

    public interface LoadMoreListener {
        /**
         * Called when the list asks for the next page of comments.
         */
        void loadMoreData();
    }

}
