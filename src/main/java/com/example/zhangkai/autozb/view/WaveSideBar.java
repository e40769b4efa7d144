package com.example.zhangkai.autozb.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.example.zhangkai.autozb.R;

/**
 * 按拼音排序的列表（城市、车型品牌、保险公司）右侧的字母索引条。
 * 手指按在字母列上时，附近的字母像波浪一样向左弹出，左侧的圆球显示当前字母；
 * 手指每落到一个新字母上就回调一次 {@link OnTouchLetterChangeListener}。
 * 字母顺序和 Pinyin*Comparator 排出来的列表一致："#" 在最前，然后是 A-Z。
 * 只有最右边的字母列接收触摸，条的其余宽度可以盖在列表上而不影响列表滚动。
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint mLetterPaint;
    private Paint mBallPaint;
    private Paint mBallTextPaint;
    private int mTextColor;
    private int mChooseColor;
    // width of the letter column at the right edge
    private float mBarWidth;
    // smallest height one letter gets when the bar wraps its content
    private float mItemMinHeight;
    // how far the touched letter moves left
    private float mWaveOffset;
    // letters closer to the finger than this move with the wave
    private float mWaveRadius;
    private float mBallRadius;

    private float mTouchY;
    private int mChoose = -1;
    // 0 while idle, 1 while the wave is fully out
    private float mRatio;
    private ValueAnimator mAnimator;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTextColor = ContextCompat.getColor(context, R.color.normal_description);
        mChooseColor = ContextCompat.getColor(context, R.color.red_tv);
        mBarWidth = dp(20);
        mItemMinHeight = dp(16);
        mWaveOffset = dp(32);
        mWaveRadius = dp(60);
        mBallRadius = dp(26);

        mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLetterPaint.setTextSize(sp(12));
        mLetterPaint.setTextAlign(Paint.Align.CENTER);

        mBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBallPaint.setColor(mChooseColor);

        mBallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBallTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mBallTextPaint.setTextSize(sp(24));
        mBallTextPaint.setTextAlign(Paint.Align.CENTER);
        mBallTextPaint.setFakeBoldText(true);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content leaves room left of the letters for the wave and the ball
        int width = (int) (getPaddingLeft() + getPaddingRight() + mBarWidth + mWaveOffset + mBallRadius * 2 + dp(8));
        int height = (int) (getPaddingTop() + getPaddingBottom() + mItemMinHeight * LETTERS.length);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getItemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float letterX = getWidth() - getPaddingRight() - mBarWidth / 2;
        Paint.FontMetrics fm = mLetterPaint.getFontMetrics();
        // moves the baseline so the glyph is centred on its slot
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            float offset = mWaveOffset * mRatio * waveFactor(Math.abs(centerY - mTouchY));
            boolean chosen = i == mChoose;
            mLetterPaint.setColor(chosen ? mChooseColor : mTextColor);
            mLetterPaint.setFakeBoldText(chosen);
            canvas.drawText(LETTERS[i], letterX - offset, centerY + baselineShift, mLetterPaint);
        }

        if (mChoose != -1 && mRatio > 0) {
            // the ball sits just left of the fully raised wave and follows the finger, kept inside the view
            float ballX = letterX - mBarWidth / 2 - mWaveOffset - mBallRadius;
            float ballY = Math.max(mBallRadius, Math.min(mTouchY, getHeight() - mBallRadius));
            int alpha = (int) (255 * mRatio);
            mBallPaint.setAlpha(alpha);
            canvas.drawCircle(ballX, ballY, mBallRadius * mRatio, mBallPaint);
            Paint.FontMetrics ballFm = mBallTextPaint.getFontMetrics();
            mBallTextPaint.setAlpha(alpha);
            canvas.drawText(LETTERS[mChoose], ballX, ballY - (ballFm.ascent + ballFm.descent) / 2, mBallTextPaint);
        }
    }

    /**
     * 1 right under the finger, easing along a cosine curve to 0 at mWaveRadius.
     */
    private float waveFactor(float distance) {
        if (distance >= mWaveRadius) {
            return 0;
        }
        return (float) ((1 + Math.cos(Math.PI * distance / mWaveRadius)) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a touch left of the letter column is not ours, so the list underneath gets it
                if (event.getX() < getWidth() - getPaddingRight() - mBarWidth) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                mTouchY = event.getY();
                updateChoose(mTouchY);
                animateRatio(1f);
                return true;
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                updateChoose(mTouchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateRatio(0f);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Maps the finger's y to a letter; above the first or below the last slot counts as that
     * end letter. The listener hears only about changes.
     */
    private void updateChoose(float y) {
        int index = (int) ((y - getPaddingTop()) / getItemHeight());
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
        }
    }

    private void animateRatio(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mRatio, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRatio = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // once the wave has fully gone back no letter stays highlighted
                if (mRatio == 0) {
                    mChoose = -1;
                    invalidate();
                }
            }
        });
        mAnimator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
