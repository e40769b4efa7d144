/*
 * Three-page onboarding pager that leads to MainActivity from its last page. An
 * OnPageChangeListener keeps selectPosition current. A touch listener compares the finger's x on
 * release with its x on press, and on the last page a release that has not moved right by
 * MOVE_LIMITATION or more opens MainActivity and finishes.
 */
package com.example.zhangkai.autozb.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.adapter.other.GuidePageAdapter;
import com.example.zhangkai.autozb.base.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    private ViewPager viewpager;
    private int selectPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewpager = findViewById(R.id.guide_viewpager);
        initData();
    }

    private void initData() {
        ArrayList<Integer> lists = new ArrayList<>();
        lists.add(R.drawable.guide_one);
        lists.add(R.drawable.guide_two);
        lists.add(R.drawable.guide_three);
        GuidePageAdapter adapter = new GuidePageAdapter(this,lists);
        viewpager.setAdapter(adapter);
        // A limit of 3 with only three pages keeps every page alive.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                selectPosition = i;
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //点击最后一页 进入首页
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the last of the three pages.
                if (selectPosition == 2){
                    startActivity(MainActivity.class);
                }
            }
        });

        //在最后一页 松开手指时 进入首页
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                float lastX = event.getX();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        mLastMotionX = lastX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Press at x=500 and release at 300: -200 < 70, so it leaves; a tap in
                        // place gives 0 and also leaves; a swipe right from 300 to 500 gives 200,
                        // so it stays. Returning true consumes that up event.
                        if (lastX - mLastMotionX < MOVE_LIMITATION && selectPosition == 2){
                            startActivity(MainActivity.class);
                            finish();
                            return true;
                        }
                        break;
                }
                // Returning false lets the ViewPager handle the event and page as usual.
                return false;
            }
        });
    }

    /**
     * Set on ACTION_DOWN and read on ACTION_UP.
     */
    private float mLastMotionX;//记录 按下时候的x点坐标
    private static final int MOVE_LIMITATION = 70;//手指 放开时候x坐标 - 手指 按下时候x坐标 小于这个值时结束
    @Override
    public int getLayoutId() {
        return R.layout.activity_gudide;
    }
}
