/*
 * Plays one of two rotation animations on the ImageView passed in, chosen by a boolean, so an
 * arrow can be turned one way and then back. The context and view are kept from construction and
 * reused on every call.
 */
package com.example.zhangkai.autozb.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.example.zhangkai.autozb.R;

public class ArrowsRotate {
    private ImageView iv_visibility;
    private Context context;

    public ArrowsRotate(Context context, ImageView iv_visibility) {
        this.context=context;
        this.iv_visibility=iv_visibility;
    }
    public void arrowsRotate(boolean flag){
        if (flag){
            // True loads the positive rotation resource and false the negative one. Each call
            // loads a fresh Animation and gives it a linear interpolator, so the turn runs at
            // constant speed.
            Animation operatingAnim = AnimationUtils.loadAnimation(context,R.anim.arrowsrotatepositive);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setFillAfter(true);  //这条让视图停留动画后的效果
            if (operatingAnim != null) {
                iv_visibility.startAnimation(operatingAnim);
            }
        }else {
            Animation operatingAnim = AnimationUtils.loadAnimation( context,R.anim.arrowsrotatenegative);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setFillAfter(true);  //这条让视图停留动画后的效果
            if (operatingAnim != null) {
                iv_visibility.startAnimation(operatingAnim);
            }
        }
    }
}
