package com.example.zhangkai.autozb.view;

import com.example.zhangkai.autozb.network.bean.InsuranceCompanyBean;

import java.util.Comparator;

public class PinyinCompanyComparator implements Comparator<InsuranceCompanyBean.InsuranceCompanyListBean> {

    @Override
    public int compare(InsuranceCompanyBean.InsuranceCompanyListBean o1, InsuranceCompanyBean.InsuranceCompanyListBean o2) {
        // Pushes "@" to the end and "#" to the front; all other letters compare as strings. Two
        // items with the same letter compare as equal.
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
