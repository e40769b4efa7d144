package com.example.zhangkai.autozb.view;

import android.text.InputFilter;
import android.text.Spanned;

import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.utils.ToastUtils;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the new text as the existing text with the replaced range swapped for the
            // inserted text, wherever the edit happens. An empty result or an
            // overflowing number fails parsing and is rejected.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int input = Integer.parseInt(result);
            if (isInRange(input)){
                return null;
            }else {
                if (input >=max){
                    ToastUtils.showToast(MyApplication.getInstance(),"该商品最大限购" + max + "个");
                }else if (input<=min){
                    ToastUtils.showToast(MyApplication.getInstance(),"该商品最小限购" + min + "个");
                }
                return "";
            }
        } catch (NumberFormatException nfe) {

        }
        return "";
    }

    private boolean isInRange(int c) {
        // min and max are accepted in either order.
        return max > min ? c >= min && c <= max : c >= max && c <= min;
    }
}
