// Stand-in for InkPageIndicator: one dot per page of its ViewPager, the current page's dot filled in.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot, gap;
    private int pageCount, currentPage;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are not read, so the dot size, gap and colours stay fixed. The library's
        // view takes them from its attributes.
        float density = context.getResources().getDisplayMetrics().density;
        dot = 8 * density;
        gap = 12 * density;
    }

    /** Follows the pager's page and, through its adapter, the number of pages. */
    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The filled dot jumps straight to the new page, where the library animates ink
                // sliding between dots.
                currentPage = position;
                invalidate();
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    pageCount = adapter.getCount();
                    requestLayout();
                    invalidate();
                }
            });
            pageCount = adapter.getCount();
        }
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(pageCount * dot + Math.max(0, pageCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dot) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = pageCount * dot + Math.max(0, pageCount - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + dot / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++, x += dot + gap) {
            paint.setColor(i == currentPage ? 0xFFFFFFFF : 0x8AFFFFFF);
            canvas.drawCircle(x, y, dot / 2, paint);
        }
    }
}
