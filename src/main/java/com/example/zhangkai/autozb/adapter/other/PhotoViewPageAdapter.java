/*
 * Shows a list of media strings as ViewPager pages, each holding a zoomable photo view and a video
 * player, of which only one stays visible. A marker in the string picks the source: "@@" means a
 * video, "~~" a local image file, and anything else a network image. The path is the text before
 * the marker. Local files are decoded in two passes, first for bounds only and then with a sample
 * size from calculateInSampleSize. Taps on the photo go to the single listener set through
 * setonItemClickListener.
 */
package com.example.zhangkai.autozb.adapter.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.ImageUtils;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;
import com.example.zhangkai.autozb.video.NiceVideoPlayer;
import com.example.zhangkai.autozb.video.TxVideoPlayerController;

import java.util.ArrayList;

public class PhotoViewPageAdapter extends PagerAdapter {

    private ArrayList<String> datas ;
    private View layoutView;
    private Context context;

    public PhotoViewPageAdapter(Context context, ArrayList<String> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        if(datas!=null&&datas.size()>0){
            return datas.size();
        }else{
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view ==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutView =  View.inflate(context, R.layout.item_photoviewpager,null);
        PhotoView photoView = (PhotoView) layoutView.findViewById(R.id.photoview_img);
        NiceVideoPlayer videoView = (NiceVideoPlayer) layoutView.findViewById(R.id.photoview_video);
        photoView.enable();
        final String imgPath = datas.get(position);
        // "@@" is tested before "~~", so a string containing both is treated as a video.
        // split("@@")[0] keeps only the part before the first marker.
        if(imgPath.contains("@@")){
            //加载视频
            photoView.setVisibility(View.GONE);
            videoView.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            controller.setLenght(117000);
            videoView.setController(controller);
            videoView.setUp(imgPath.split("@@")[0],null);
        }else if(imgPath.contains("~~")){
            //加载图片
            videoView.setVisibility(View.GONE);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and
            // allocates no pixel memory.
            BitmapFactory.decodeFile(imgPath.split("~~")[0], options);
            // The px_710 by px_1280 dimensions are the target size the sample size is computed
            // against.
            options.inSampleSize = calculateInSampleSize(options, (int) context.getResources().getDimension(R.dimen.px_710), (int) context.getResources().getDimension(R.dimen.px_1280));
            options.inJustDecodeBounds = false;
            // The second decode of the same path produces a bitmap reduced by the chosen
            // power-of-two factor.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath.split("~~")[0], options);
            photoView.setImageBitmap(ImageUtils.compressScale(bitmap));
        }else{
            //网络图片
            videoView.setVisibility(View.GONE);
            GlideUtils.displayImage(context,photoView,imgPath);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.clickListener();
            }
        });
        // The page is added to the container and the same view is returned, which isViewFromObject
        // then compares by identity.
        container.addView(layoutView);
        return layoutView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public interface onItemClickListener{
        void clickListener();
    }

    private onItemClickListener onItemClickListener;
    public void setonItemClickListener(PhotoViewPageAdapter.onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Doubles the sample size while the halved image, divided by the current factor, still exceeds
     * the requested size on both sides. For a 3000 by 4000 image against 710 by 1280, the halves
     * are 1500 and 2000. At a factor of 1 both exceed, so the factor becomes 2; at 2, 2000/2 =
     * 1000 is not above 1280, so 2 is returned. An image within bounds keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
