/*
 * Shows a read-only grid of order media paths. An entry containing "@@" is a video whose text
 * before the marker is the file path; any other entry is an image loaded through GlideUtils. Each
 * bind of a video starts a new thread that decodes a thumbnail and hands it back through a Handler
 * created on the binding thread. That Handler sets the bitmap only if the holder still shows the
 * same position. Tapping any item opens PhotoViewActivity with the whole list and the tapped
 * index.
 */
package com.example.zhangkai.autozb.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MaintenanceOrderImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> datas = new ArrayList<>();
    public boolean isSine = true;

    public MaintenanceOrderImgAdapter(Context context, ArrayList<String> datas){
        this.context=context;
        this.datas = datas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_maintenanceorderimg,null);
        return new MaintenanceSubmitViewHolder(inflate);
    }

    /**
     * Not read anywhere in this adapter; each decoded frame travels in its own message.
     */
    Bitmap bitmap = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MaintenanceSubmitViewHolder){
            String path = datas.get(position);
            //视频
            if (path.contains("@@")) {
                final String[] split = path.split("@@");
                // The Handler attaches to the Looper of the thread running onBindViewHolder,
                // normally the main thread, so the ImageView is touched there and not on the
                // worker thread.
                final Handler mHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // A recycled holder may be rebound to another row before the frame
                        // arrives. Comparing getAdapterPosition with the bound position drops a
                        // frame meant for an earlier row, for example a frame decoded for row 2
                        // arriving after the holder moved to row 7.
                        if (msg.what==0 && holder.getAdapterPosition()==position){
                            ((MaintenanceSubmitViewHolder)holder).commentchoseimg_body.setImageBitmap((Bitmap) msg.obj);
                        }
                    }
                };
                new Thread(){
                    @Override
                    public void run() {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(split[0], new HashMap<String, String>());
                            // getFrameAtTime with no argument picks a representative frame, which
                            // travels in msg.obj with what set to 0, the only code the handler
                            // acts on.
                            mHandler.obtainMessage(0, mmr.getFrameAtTime()).sendToTarget();
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }finally {
                            // Runs on success and failure, freeing the retriever (release declares
                            // IOException since API 29).
                            try {
                                mmr.release();
                            } catch (java.io.IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }.start();
                ((MaintenanceSubmitViewHolder)holder).iv_isvideo.setVisibility(View.VISIBLE);
            } else {
                // Both branches set the video badge's visibility, so a holder reused between video
                // and image rows never keeps the badge from its previous row.
                GlideUtils.displayImage(context, ((MaintenanceSubmitViewHolder)holder).commentchoseimg_body,path);
                ((MaintenanceSubmitViewHolder)holder).iv_isvideo.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full list is sent as imgLists, with video entries still carrying their
                    // "@@" part, together with the bind-time position as imgIndex.
                    Intent intent = new Intent(context,PhotoViewActivity.class);
                    intent.putStringArrayListExtra("imgLists",datas);
                    intent.putExtra("imgIndex",position);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null or empty list yields zero rows.
        if (datas != null && datas.size()>0){
            return datas.size();
        }
        return 0;
    }

    static class MaintenanceSubmitViewHolder extends RecyclerView.ViewHolder {
        private ImageView commentchoseimg_body;
        private ImageView iv_isvideo;
        public MaintenanceSubmitViewHolder(View view) {
            super(view);
            commentchoseimg_body = view.findViewById(R.id.commentchoseimg_body);
            iv_isvideo =(ImageView) view.findViewById(R.id.commentchoseimg_iv_isvideo);
        }
    }
}
