/*
 * Binds service comments into rows and shows at most ten of them. Each row shows the avatar, a
 * masked user name, the shop name, the comment text, the date, the star grade, the car model and a
 * nested grid of the comment's photos. The holder looks up its views and adds image spacing once,
 * when it is created. Every bind then builds a fresh photo adapter and a 4-column staggered layout
 * manager for the inner list, fed from the comment's image URLs in their original order.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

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
import com.example.zhangkai.autozb.itemdecoration.ImageItemDecoration;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.view.CommentRatingStar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShopServicesDetailsCommentAdapter extends RecyclerView.Adapter<ShopServicesDetailsCommentAdapter.ShopServicesDetailsCommentViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes the caller makes to that list are what the adapter reads.
     */
    private ArrayList<AllCommentBean.EvaluateListBean.ContentBean> datas = new ArrayList<>();

    public ShopServicesDetailsCommentAdapter(Context context, ArrayList<AllCommentBean.EvaluateListBean.ContentBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ShopServicesDetailsCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout's width and height attributes are not
        // applied to the row view.
        return new ShopServicesDetailsCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopdetailscommnets, null));
    }

    @Override
    public void onBindViewHolder(final ShopServicesDetailsCommentViewHolder holder, int position) {
        AllCommentBean.EvaluateListBean.ContentBean commentdatas = datas.get(position);
        // Without a user, the user-dependent fields are cleared so a recycled holder does not
        // keep the previous row's avatar, name, shop, text and date.
        if (commentdatas.getUser() != null) {

            GlideUtils.displayCircleImage(context, holder.iv_headimg, commentdatas.getUser().getHeadImg());

            // 用户名只显示首字，其余用星号遮盖
            StringBuffer strname = new StringBuffer();
            if (commentdatas.getUser().getName() != null) {
                if (commentdatas.getUser().getName().length() >= 4) {
                    strname.append(commentdatas.getUser().getName().substring(0, 1) + "***");
                } else if (commentdatas.getUser().getName().length() >= 3) {
                    strname.append(commentdatas.getUser().getName().substring(0, 1) + "**");
                } else if (commentdatas.getUser().getName().length() >= 2) {
                    strname.append(commentdatas.getUser().getName().substring(0, 1) + "*");
                } else {
                    // An empty name also reaches this branch and appends nothing, so the row shows
                    // empty text.
                    strname.append(commentdatas.getUser().getName());
                }
                holder.tv_username.setText(strname.toString());
            }

            if (commentdatas.getShop() != null) {
                holder.tv_location.setText(commentdatas.getShop().getShopName());
            }

            holder.tv_comment.setText(commentdatas.getEvaluateContent());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // getDate is read as epoch milliseconds and formatted in the device's default time
            // zone. For example, 0 shows as "1970-01-01" when that zone is UTC.
            holder.tv_commenttime.setText(simpleDateFormat.format(new Date(commentdatas.getDate())));
        } else {
            holder.iv_headimg.setImageDrawable(null);
            holder.tv_username.setText("");
            holder.tv_location.setText("");
            holder.tv_comment.setText("");
            holder.tv_commenttime.setText("");
        }

        // 评星

        holder.commentratingstar.setClickable(false);

        holder.commentratingstar.setStar(2f);
        //设置星星的实心Drawable
        Drawable starFillDrawable = context.getResources().getDrawable(R.drawable.icon_starhave);
        //设置星星的空心Drawable
        Drawable starEmptyDrawable = context.getResources().getDrawable(R.drawable.icon_starno);
        // Both drawables are looked up from resources again on every bind and set before the grade
        // is applied.
        holder.commentratingstar.setStarFillDrawable(starFillDrawable);
        holder.commentratingstar.setStarEmptyDrawable(starEmptyDrawable);

        holder.commentratingstar.setStar(commentdatas.getGrade());

        // When no car is present the text is cleared, so a recycled row does not show another
        // comment's model.
        if (commentdatas.getCar() != null) {
            holder.tv_cartype.setText(commentdatas.getCar().getModel());
        } else {
            holder.tv_cartype.setText("");
        }


        ArrayList<String> imgUrls = new ArrayList<>();

        // Each ImgListBean contributes its URL, in list order, to the photo grid.
        for (AllCommentBean.EvaluateListBean.ContentBean.ImgListBean urls : commentdatas.getImgList()) {
            imgUrls.add(urls.getUrl());
        }

        // A new photo adapter is made for each bind and replaces whatever adapter the inner list
        // held before.
        ProductDetailsPhotoAdapter commentPhotoAdapter = new ProductDetailsPhotoAdapter(context, imgUrls);

        holder.shopdetailscommnets_recycle.setAdapter(commentPhotoAdapter);

        // The decoration is added once when the holder is created, so recycled holders do not
        // stack spacing.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Four columns stacked vertically, so for example seven photos fill one full row of four
        // and a second row of three.
        holder.shopdetailscommnets_recycle.setLayoutManager(staggeredGridLayoutManager);

        // The inner grid does not take part in nested scrolling, so scroll gestures are handled by
        // the outer list.
        holder.shopdetailscommnets_recycle.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        // 最多显示10条评论
        if (datas != null && datas.size() > 0) {
            // Caps the count: 15 comments give 10 rows, 3 give 3, and a null or empty list gives
            // 0.
            if (datas.size() >= 10) {
                return 10;
            }
            return datas.size();
        }
        return 0;
    }

    static class ShopServicesDetailsCommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_headimg;
        private TextView tv_username;
        private TextView tv_location;
        private TextView tv_comment;
        private TextView tv_commenttime;
        private RecyclerView shopdetailscommnets_recycle;
        private TextView tv_cartype;

        private CommentRatingStar commentratingstar;


        public ShopServicesDetailsCommentViewHolder(View itemView) {
            super(itemView);

            iv_headimg = itemView.findViewById(R.id.shopdetailscommnets_iv_headimg);
            tv_username = itemView.findViewById(R.id.shopdetailscommnets_tv_username);
            tv_cartype = itemView.findViewById(R.id.shopdetailscommnets_tv_cartype);
            tv_commenttime = itemView.findViewById(R.id.shopdetailscommnets_tv_commenttime);
            tv_comment = itemView.findViewById(R.id.shopdetailscommnets_tv_comment);
            shopdetailscommnets_recycle = itemView.findViewById(R.id.shopdetailscommnets_recycle);
            // getDimension returns a float, and the int cast drops any fractional pixel before it
            // is passed as the spacing.
            shopdetailscommnets_recycle.addItemDecoration(new ImageItemDecoration((int) itemView.getContext().getResources().getDimension(R.dimen.px_20)));
            tv_location = itemView.findViewById(R.id.shopdetailscommnets_tv_location);
            commentratingstar=itemView.findViewById(R.id.shopdetailscommnets_commentratingstar);
        }
    }
}
