/*
 * Shows a list of image paths as swipeable full-screen pages, opening at a chosen position.
 * initData reads the "imgLists" and "imgIndex" extras set by the launching screen and hands the
 * list to PhotoViewPageAdapter. It closes the screen when the adapter reports a click. onStop also
 * releases the shared NiceVideoPlayerManager player.
 */
package com.example.zhangkai.autozb.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.other.PhotoViewPageAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.video.NiceVideoPlayerManager;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {

    private ViewPager photoview_viewpager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoview_viewpager = (ViewPager) findViewById(R.id.photoview_viewpager);
        initData();
    }

    private void initData() {
      Intent  intent = this.getIntent();
      // The "imgLists" extra must be present, because its size is read below and a missing list
      // throws.
      ArrayList<String> imgLists = intent.getStringArrayListExtra("imgLists");
      int imgIndex = intent.getIntExtra("imgIndex", 0);
            PhotoViewPageAdapter pageAdapter = new PhotoViewPageAdapter(this, imgLists);
            photoview_viewpager.setAdapter(pageAdapter);
            // The offscreen limit equals the number of images, so every page stays alive once
            // created and swiping back does not rebuild it; with 5 images the limit is 5.
            photoview_viewpager.setOffscreenPageLimit(imgLists.size());
            photoview_viewpager.setCurrentItem(imgIndex);
            pageAdapter.setonItemClickListener(new PhotoViewPageAdapter.onItemClickListener() {
                @Override
                public void clickListener() {
                    finish();
                }
            });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoview_viewpager = null;
    }
    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
   @Override
   public int getLayoutId() {
       return R.layout.activity_photoviews;
   }
}
