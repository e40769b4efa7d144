/*
 * Shows a list of picked image paths in a RecyclerView, followed by one trailing foot cell. The
 * constructor keeps the caller's list by reference. Positions 0 to size-1 map to paths, and
 * position size is the foot. Each image cell decodes its file, scales it through ImageUtils, and
 * reports taps and delete taps with its position. The foot reports taps through its own listener
 * and is hidden when isSine is false. The click handlers call the three listeners with no null
 * check, so each is set through its setter before cells can be tapped.
 */
package com.example.zhangkai.autozb.adapter.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.ImageUtils;

import java.util.ArrayList;

/**
 * The raw adapter type lets one adapter hand out two holder classes, which onBindViewHolder tells
 * apart with instanceof.
 */
public class CommentChoseImgAdapter extends RecyclerView.Adapter{
    //图片数据源
    private ArrayList<String> datas = new ArrayList<>();
    //上下文
    private Context context;
    /**
     * Read each time the foot cell is bound, so a change shows only after that cell is rebound,
     * for example after notifyDataSetChanged.
     */
    public boolean isSine = true; // 是否显示尾部按钮

    //Item的点击监听
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped image cell, which equals its index in the
         * path list.
         */
        void onItemClick(int position);
    }
    private OnItemClickListener mOnItemClickListener;

    //删除的点击监听
    public interface OnItemDeleteClickListener {
        /**
         * Receives both the position and the path bound there, so the caller can drop the entry by
         * either.
         */
        void onItemDeleteClick(int position, String imgPath);
    }
    private OnItemDeleteClickListener onItemDeleteClickListener;

    //Item尾部的点击监听
    public interface OnFootClickListener {

        void onItemClick();
    }
    private OnFootClickListener mOnFootClickListener;


    //构造方法
    public CommentChoseImgAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        // The initial empty list is replaced by the caller's own list. Later edits by the caller
        // show once the adapter is notified.
        this.datas = datas;
    }

    //每一个位置对应一个类型，这里0表示可以正常显示图片，1表示加载底布局
    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is one past the last path, where getItemCount puts the
        // foot. With 3 paths, positions 0 to 2 give type 0 and position 3 gives type 1.
        if (position == datas.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Type 1 inflates the foot layout and any other type the image layout, matching the two holder
     * classes below.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //根据不同的类型，加载不同的布局
        if (viewType == 1) {
            //初始化底部加载框
            return new CommentChoseImgFootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commentchoseimg_foot, null));
        } else {
            //初始化数据加载框
            return new CommentChoseImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commentrepairchoseimg_body, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The file is decoded and scaled again on every bind. The bitmap is not cached between
        // binds.
        if (holder instanceof CommentChoseImgViewHolder) {


            //获取路径
            final String imgPath = datas.get(position);
            //压缩图片
            Bitmap compressionBitmap = ImageUtils.compressScale(BitmapFactory.decodeFile(imgPath));
            ((CommentChoseImgViewHolder) holder).commentchoseimg_body.setImageBitmap(compressionBitmap);

            //Item点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });

            //删除点击监听
            ((CommentChoseImgViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the path captured at bind time together with the position.
                    onItemDeleteClickListener.onItemDeleteClick(position,imgPath);
                }
            });

        }
        if (holder instanceof CommentChoseImgFootViewHolder) {
            // When false, the foot keeps its slot in getItemCount but its image is GONE, so
            // nothing shows or can be tapped.
            if(isSine == true){
                ((CommentChoseImgFootViewHolder) holder).commentchoseimg_foot.setVisibility(View.VISIBLE);
            } else {
                ((CommentChoseImgFootViewHolder) holder).commentchoseimg_foot.setVisibility(View.GONE);
            }
            //Item点击监听
            ((CommentChoseImgFootViewHolder) holder).commentchoseimg_foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFootClickListener.onItemClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The foot is always counted: 3 paths give 4 items, and an empty or null list gives 1, so
        // only the foot slot exists.
        if (datas != null && datas.size() > 0) {
            return datas.size() + 1;
        }
        return 1;
    }



    //创建ViewHolder
    static class CommentChoseImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView commentchoseimg_body;
        /**
         * Separate tap target that reports a deletion rather than an item tap.
         */
        private ImageView iv_delete;

        public CommentChoseImgViewHolder(View view) {
            super(view);
            commentchoseimg_body = (ImageView) view.findViewById(R.id.commentchoseimg_body);
            iv_delete = (ImageView) view.findViewById(R.id.commentchoseimg_iv_delete);
        }
    }



    static class CommentChoseImgFootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The tappable foot image whose visibility follows isSine.
         */
        private ImageView commentchoseimg_foot;

        public CommentChoseImgFootViewHolder(View view) {
            super(view);
            commentchoseimg_foot = (ImageView) view.findViewById(R.id.commentchoseimg_foot);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public void setOnFootClickListener(OnFootClickListener onFootClickListener) {
        this.mOnFootClickListener = onFootClickListener;
    }
}
