/*
 * A NestedScrollView that adds no behaviour of its own: each of the three constructors hands its
 * arguments to the matching superclass constructor, so scrolling and nested-scroll dispatch are
 * the support library's.
 */
package com.example.zhangkai.autozb.view.page;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 商品详情上下两页中的第一页（商品信息和评价）。它是 {@link PageCoordinatorLayout} 里的上半页：
 * {@link PageBehavior} 把第二页排在它的下面，手指把它拖到底以后继续上拉，多出来的距离经嵌套滚动
 * 交给 PageBehavior 去拉出第二页。滚动本身和普通的 NestedScrollView 一样。
 */
public class PageNestedScrollView extends NestedScrollView {

    public PageNestedScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form when the view is declared in XML.
     */
    public PageNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
