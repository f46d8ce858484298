/*
 * An image view that makes itself square by using its measured width as its height; each
 * constructor only passes through to AppCompatImageView.
 */
package com.zenvovan.tbkit.utility;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageGrid extends AppCompatImageView {
    public SquareImageGrid(Context context) {
        super(context);
        System.out.println("aaaa super(context);");
    }

    public SquareImageGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.out.println("aaaa super(context, attrs);");
    }

    public SquareImageGrid(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        System.out.println("aaaa super(context, attrs, defStyle)");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs normal measurement first so getMeasuredWidth returns the width chosen from the
        // spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A view measured 300 pixels wide becomes 300 by 300, whatever the height spec asked.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        // 高度和宽度一样
        System.out.println("aaaa onMeasure");
    }
}
