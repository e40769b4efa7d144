package com.example.zhangkai.autozb.view;

import com.example.zhangkai.autozb.network.bean.GetAreaBean;

import java.util.Comparator;

public class PinyinCityComparator implements Comparator<GetAreaBean.XbCityListBean> {

    public int compare(GetAreaBean.XbCityListBean o1 , GetAreaBean.XbCityListBean o2) {
        // "@" sorts after everything and "#" before everything, and "@" is checked first. When
        // both items share a letter they compare as equal.
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        } else if (o1.getLetter().equals("@")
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
