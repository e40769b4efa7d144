/*
 * A horizontal row of star ImageViews that shows a score and lets the user change it. init reads
 * size, padding, starting step and clickability from the RatingBar attributes, then adds starCount
 * stars. Each star has a click handler that turns the tapped index into a score and passes it to
 * setStar. setStar reports the score to the optional listener, then fills and empties stars with
 * the drawables given through the setters.
 */
package com.example.zhangkai.autozb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhangkai.autozb.R;

import java.math.BigDecimal;

public class CommentRatingStar extends LinearLayout {
    private Drawable starFillDrawable;      //实心星星图标
    private Drawable starEmptyDrawable;     //空心星星图标
    private int starCount = 5;                         //星星数量
    private float starImageSize;            //每个星星图标大小
    private float starPadding;              //星星间隔
    private float starStep;                 //当前的星星
    private StepSize stepSize;              //步长
    private boolean mClickable;             //是否可点击

    /**
     * Runs from the constructor, so the attributes are read and the stars are added while the view
     * is being built.
     */
    public void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        //获取星星属性，如图片，大小等
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        //每个星星图标大小
        starImageSize = typedArray.getDimension(R.styleable.RatingBar_starImageSize, 20);
        //星星间隔
        starPadding = typedArray.getDimension(R.styleable.RatingBar_starPadding, 10);
        //当前的星星
        starStep = typedArray.getFloat(R.styleable.RatingBar_starStep, 1.0f);
        //步长
        stepSize = StepSize.fromStep(typedArray.getInt(R.styleable.RatingBar_stepSize, 1));
        //是否点击
        mClickable = typedArray.getBoolean(R.styleable.RatingBar_clickable, true);
        // Returns the TypedArray to the framework, so this must come after every read; the values
        // have already been copied into fields.
        typedArray.recycle();
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView();
            //默认为空星星
            imageView.setImageDrawable(starEmptyDrawable);
            //添加事件监听，获取点击位置
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        // The BigDecimal difference, built from the float's decimal string, is
                        // exactly zero only when starStep is a whole number; then currentPoint
                        // drops by one. With starStep 3.0, currentPoint becomes 2: tapping index 2
                        // gives setStar(2), which empties the third star, and tapping index 3
                        // gives setStar(4). With starStep 2.5, currentPoint stays 2.
                        int currentPoint = (int) starStep;
                        if (new BigDecimal(Float.toString(starStep)).subtract(new BigDecimal(Integer.toString(currentPoint))).floatValue() == 0) {
                            currentPoint = currentPoint - 1;
                        }
                        if (indexOfChild(v) > currentPoint) {
                            setStar(indexOfChild(v) + 1);
                        } else {
                            setStar(indexOfChild(v));
                        }
                    }
                }
            });
            addView(imageView);
        }
    }

    /**
     * Sizes each star to starImageSize rounded to whole pixels and puts a starPadding margin on
     * its right, including after the last star.
     */
    private ImageView getStarImageView() {
        //代码添加星星
        ImageView starImageView = new ImageView(getContext());
        //设置ImageView属性
        LayoutParams layoutParams =
                new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        starImageView.setLayoutParams(layoutParams);
        starImageView.setAdjustViewBounds(true);
        starImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        starImageView.setImageDrawable(starEmptyDrawable);
        starImageView.setMinimumWidth(10);
        starImageView.setMaxHeight(10);
        return starImageView;
    }

    /**
     * 去设置选中星星
     * @param star 选中星星数量
     */
    public void setStar(float star) {
        // The listener is told first and gets the raw score only inside 1 to 5; any other value,
        // including one above 5, is reported as 1.
        if (onRatingChangeListener != null){
            //当前分数是否在1-5分之间，如果不是默认为1分
            if (star >= 1 && star <= 5) {
                //将score传递出去
                onRatingChangeListener.onRatingChange(star);
            } else {
                onRatingChangeListener.onRatingChange(1);
            }
        }
        //当前分数是否在1-5分之间，如果不是做特殊处理
        if (star >= 1 && star <= 5) {
            starStep = star;
            // The cast truncates, so 3.5 fills stars 0 to 2 and empties the rest; no partial star
            // is drawn. getChildAt assumes the children are the stars added by init, in order.
            int full = (int) star;//向下取整
            for (int i = 0; i < full; i++) {
                ImageView img = (ImageView) getChildAt(i);
                img.setImageDrawable(starFillDrawable);
            }
            for (int i = full; i < starCount; i++) {
                ImageView img = (ImageView) getChildAt(i);
                img.setImageDrawable(starEmptyDrawable );
            }
        } else if (star < 1) {
            // Below 1, the score is clamped to one filled star.
            starStep = 1;
            for (int i = 0; i < 1; i++) {
                ImageView img = (ImageView) getChildAt(i);
                img.setImageDrawable(starFillDrawable);
            }
            for (int i = 1; i < starCount; i++) {
                ImageView img = (ImageView) getChildAt(i);
                img.setImageDrawable(starEmptyDrawable );
            }
        } else if (star > 5) {
            // Above 5, the score is clamped to five filled stars; the emptying loop runs only when
            // starCount is greater than 5.
            starStep = 5;
            for (int i = 0; i < 5; i++) {
                ImageView img = (ImageView) getChildAt(i);
                img.setImageDrawable(starFillDrawable);
            }
            for (int i = 5; i < starCount; i++) {
                ImageView img = (ImageView) getChildAt(i);
                img.setImageDrawable(starEmptyDrawable );
            }
        }
    }

    /**
     * Maps the integer stepSize attribute, 0 for half and 1 for full, to an enum value.
     */
    public enum StepSize { Half(0), Full(1); //0：半个~1:整个
        int step;
        StepSize(int step) {
            this.step = step;
        }
        public static StepSize fromStep(int step) {
            for (StepSize stepFormFor : StepSize.values()) {
                if (stepFormFor.step == step) {
                    return stepFormFor;
                }
            }
            // Any value other than 0 or 1 ends here, so a bad stepSize attribute throws during
            // init.
            throw new IllegalArgumentException();
        }
    }
    /**
     * setStar reads these drawables on each repaint; stars built in init take starEmptyDrawable as
     * it is at construction time.
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }
    /**
     * Only stores the flag that the star click handlers check; super is not called, so the
     * layout's own clickable state is left unchanged.
     */
    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    //点击星星时把评分回调给外部
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * 回调，供外部获取分数
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float score);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * 设置star的大小
     */
    public void setStarImageSize(float starImageSize) {
        // getStarImageView reads this when it builds a star, so stars already added keep their
        // size.
        this.starImageSize = starImageSize;
    }

    public CommentRatingStar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }

    public CommentRatingStar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }
}
