/*
 * Orders brand list items by their letter string, with "#" first and "@" last.
 */
package com.example.zhangkai.autozb.view;

import com.example.zhangkai.autozb.network.bean.sortModelBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<sortModelBean.BrandListBean> {

    public int compare(sortModelBean.BrandListBean o1, sortModelBean.BrandListBean o2) {
        // Same ordering as the city comparator: "@" last, "#" first, otherwise lexical. Equal
        // letters compare as equal.
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        }
        // For "@" against "#", this branch returns 1 first, so the pair still orders as "#" then
        // "@".
        if (o1.getLetter().equals("@")
                || o2.getLetter().equals("#")) {
            return 1;
        } else if (o1.getLetter().equals("#")
                || o2.getLetter().equals("@")) {
            return -1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }

}
