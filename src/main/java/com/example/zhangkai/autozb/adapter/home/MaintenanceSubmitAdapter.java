/*
 * Backs an attachment picker: each local path becomes a thumbnail row with a delete button, and
 * one footer row is always appended after them. Paths tagged "@@" are videos whose first frame is
 * decoded synchronously during bind. Paths tagged "~~" are images decoded with a power-of-two
 * sample size from calculateInSampleSize and then passed through ImageUtils.compressScale. Three
 * listener slots report a row tap, a delete tap with position and path, and a footer tap. The
 * public isSine flag decides whether the footer's add button is shown.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.ImageUtils;

import java.util.ArrayList;

public class MaintenanceSubmitAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> datas = new ArrayList<>();
    public boolean isSine = true;

    public MaintenanceSubmitAdapter(Context context, ArrayList<String> datas){
        this.context=context;
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last path. With three paths, positions 0 to 2 are type 0
        // and position 3 is type 1.
        if (position == datas.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_commentchoseimg_foot,null);
            return new MaintenanceSubmitFootViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_commentchoseimg_body,null);
        return new MaintenanceSubmitViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MaintenanceSubmitViewHolder){
            final String path = datas.get(position);
            if (path.contains("@@")) {
                //视频
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // Only the text before the first "@@" is the file path.
                    media.setDataSource(path.split("@@")[0]);
                    ((MaintenanceSubmitViewHolder)holder).commentchoseimg_body.setImageBitmap(media.getFrameAtTime());
                } finally {
                    try {
                        // Release runs even when decoding throws, and any failure from release
                        // itself is swallowed.
                        media.release();
                    } catch (Exception ignored) {
                    }
                }
                ((MaintenanceSubmitViewHolder)holder).iv_isvideo.setVisibility(View.VISIBLE);
            } else if (path.contains("~~")) {
                //图片
                BitmapFactory.Options option = new BitmapFactory.Options();
                // The first pass reads only the image's dimensions into option, without allocating
                // pixels, so the sample size can be chosen before the real decode.
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path.split("~~")[0], option);
                option.inSampleSize = calculateInSampleSize(option,110,110);
                // Turning bounds-only mode off makes the second decodeFile return an actual
                // bitmap, shrunk by the chosen inSampleSize.
                option.inJustDecodeBounds = false;

                Bitmap b = BitmapFactory.decodeFile(path.split("~~")[0], option);
                Bitmap bitmap=ImageUtils.compressScale(b);
                Bitmap compressScale = ImageUtils.compressScale(bitmap);
                ((MaintenanceSubmitViewHolder)holder).commentchoseimg_body.setImageBitmap(compressScale);
                ((MaintenanceSubmitViewHolder)holder).iv_isvideo.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click handlers report the position captured at this bind. The delete
                    // handler also passes the full tagged path, marker included.
                    mOnItemClickListener.onItemClick(position);
                }
            });
            ((MaintenanceSubmitViewHolder)holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemDeleteClickListener.onItemDeleteClick(position,path);
                }
            });
        }
        if(holder instanceof MaintenanceSubmitFootViewHolder){
            // isSine is read only here, so a change takes effect the next time the footer is
            // bound, for example after notifyDataSetChanged.
            if (isSine) {
                ((MaintenanceSubmitFootViewHolder)holder).commentchoseimg_foot.setVisibility(View.VISIBLE);
            } else {
                ((MaintenanceSubmitFootViewHolder)holder).commentchoseimg_foot.setVisibility(View.GONE);
            }
            ((MaintenanceSubmitFootViewHolder)holder).commentchoseimg_foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      mOnFootClickListener.onItemClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null or empty list still yields one row, the footer, so the add button always has a
        // place.
        if (datas != null && datas.size()>0){
            return datas.size()+1;
        }
        return 1;
    }

    static class MaintenanceSubmitViewHolder extends RecyclerView.ViewHolder {
        private ImageView commentchoseimg_body,iv_isvideo,iv_delete;
        public MaintenanceSubmitViewHolder(View view) {
            super(view);
            commentchoseimg_body = view.findViewById(R.id.commentchoseimg_body);
            iv_isvideo =(ImageView) view.findViewById(R.id.commentchoseimg_iv_isvideo);
            iv_delete =(ImageView) view.findViewById(R.id.commentchoseimg_iv_delete);
        }
    }

    static class MaintenanceSubmitFootViewHolder extends RecyclerView.ViewHolder {
        private ImageView commentchoseimg_foot;
        public MaintenanceSubmitFootViewHolder(View view) {
            super(view);
            commentchoseimg_foot = view.findViewById(R.id.commentchoseimg_foot);
        }
    }

    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
         void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemDeleteClickListener onItemDeleteClickListener;
    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position,String path);
    }
    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    private OnFootClickListener mOnFootClickListener;
    public interface OnFootClickListener {
        void onItemClick();
    }
    public void setOnFootClickListener(OnFootClickListener onFootClickListener) {
        this.mOnFootClickListener = onFootClickListener;
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For a
     * 1000x800 image and 110x110, the halves are 500 and 400, and the loop goes 1, 2, 4. It stops
     * there because 400/4 = 100 is not above 110, so the result is 4 and the decode is 250x200.
     * Images no larger than 110 in either dimension get 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 计算最大的inSampleSize值，该值是2的幂，并且保持高度和宽度大于请求的高度和宽度。
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
