/*
 * Draws a row of size dots. The dot whose 1-based slot equals position uses the dot_orange
 * drawable, and every other dot uses dot_opaque. Each setter checks its argument and then calls
 * invalidate, so the view redraws. Dots are width by height with a 2 px gap, laid out from the
 * left edge.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.soldador.learntomaster.grf.R;

public class PositionIndicator extends View {
    public static final String LOG_TAG = "themelodymaster";
    private int x;
    private int y = 0;
    private int width;
    private int height;
    /**
     * Five dots until setSize changes it.
     */
    private int size = 5;
    /**
     * 0 matches no slot, so every dot is drawn off.
     */
    private int position = 0;
    private Paint paint;
    private Drawable on;
    private Drawable off;
    private static final int OFFSET = 2;

    public PositionIndicator(Context context, int x, int y, int width, int height) {
        super(context);
        on = context.getResources().getDrawable(R.drawable.dot_orange);
        off = context.getResources().getDrawable(R.drawable.dot_opaque);
        this.x = x;
        this.width = width;
        this.height = height;
        paint = new Paint();
        // Alpha 0 makes the background rectangle in onDraw invisible.
        paint.setARGB(0, 0, 0, 0);//transparent
    }

    public void setSize(int size) {
        // A negative size is ignored, but the view still redraws; a size of 0 draws no dots.
        if (size >= 0) {
            this.size = size;
        }
        invalidate();
    }

    public void setPosition(int position) {
        // Accepts 0 through size; any other value keeps the previous position.
        if (position >=0 && position <= size)
            this.position = position;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(x, y, getWidth(), getHeight(), paint);
        for(int i = 0; i < size; i++) {
            Log.v(LOG_TAG,"onDraw i:"+i);
            // position is 1-based
            if((i + 1) == position) {
                // Dot i starts at i*(width+OFFSET). With width 10, dots span 0..10, 12..22 and
                // 24..34; the x field is not added.
                on.setBounds(i * width + OFFSET * i, 0, i * width + OFFSET * i + width, height);
                on.draw(canvas);
            } else {
                off.setBounds(i * width + OFFSET * i, 0, i * width + OFFSET * i + width, height);
                off.draw(canvas);
            }
        }
    }

    /**
     * Left empty because this view has no children to place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
