/*
 * The page count comes from the caller, and every page draws its slice of datas starting at
 * position * PAGE_SIZE. Each page is a freshly inflated view filled row by row through fillRow and
 * returned as its own key object. destroyItem removes that same view again.
 */
package com.example.zhangkai.autozb.adapter.keepcar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 4S店详情里的品牌 logo 分页：每页 10 个 logo，两行各 5 个；pageCount 由调用方按 logo 数算好。
 * 列表里是 logo 文件名，和 Available4SImgAdapter 一样拼在 carlogo 地址后加载。
 */
public class ShopServicesDetailsImgAdapter extends PagerAdapter {
    /**
     * 每页 logo 数和每行 logo 数
     */
    private static final int PAGE_SIZE = 10;
    private static final int ROW_SIZE = 5;

    private Context context;
    private ArrayList<String> datas;
    private int pageCount;

    public ShopServicesDetailsImgAdapter(Context context, ArrayList<String> datas, int pageCount) {
        this.context = context;
        this.datas = datas;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_shopservicesdetailsimg_page, container, false);
        LinearLayout row1 = page.findViewById(R.id.shopservicesdetailsimg_lin_row1);
        LinearLayout row2 = page.findViewById(R.id.shopservicesdetailsimg_lin_row2);
        // Example with 23 logos on page 2: start 20, end 23. Row 1 shows logos 20 to 22 plus two
        // invisible cells, and row 2 is hidden because only 3 logos remain.
        int start = position * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, datas.size());
        // 第二行只在本页超过 5 个 logo 时显示；行内不足 5 个时用不可见的格子补齐，保持列对齐
        fillRow(row1, start, Math.min(start + ROW_SIZE, end));
        if (end - start > ROW_SIZE) {
            fillRow(row2, start + ROW_SIZE, end);
        } else {
            row2.setVisibility(View.GONE);
        }
        // The page view itself is returned as the key, which is what the identity check in
        // isViewFromObject relies on.
        container.addView(page);
        return page;
    }

    /**
     * Adds the logos datas[from, to) to the row, then invisible cells up to ROW_SIZE.
     */
    private void fillRow(LinearLayout row, int from, int to) {
        // Always inflates ROW_SIZE cells, so every row keeps five equal columns whatever the
        // number of logos.
        for (int i = 0; i < ROW_SIZE; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_shopservicesdetailsimg, row, false);
            ImageView iv = item.findViewById(R.id.shopservicesdetailsimg_iv);
            if (from + i < to) {
                GlideUtils.displayImage(context, iv, "https://carlogos.example/carlogo/" + datas.get(from + i));
            } else {
                item.setVisibility(View.INVISIBLE);
            }
            row.addView(item);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }
}
