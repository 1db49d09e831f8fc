/*
 * Draws a bold white text label and a half-transparent oval inside a rectangle given by x, y,
 * width and height. The eight-argument constructor sets the oval bounds once, so setX, setY and
 * the size setters later move the text but not the oval. onDraw sizes the text from heightFactor,
 * swaps null text for an empty string and logs that, then draws the text and the oval over it. The
 * measured size comes from RiffsActivity constants, not from the measure specs.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CustomDrawableView extends View {
    public static final String LOG_TAG = "themelodymaster";

    private ShapeDrawable mDrawable;
    private int x;
    private int y;
    private int drawableWidth;
    private int drawableHeight;
    private String displayText;
    private float heightFactor;
    private Paint paint;
    /**
     * When true, both the oval and the text shift to the right.
     */
    private boolean isLeftHanded = false;

    /**
     * Only the eight-argument constructor creates paint and the oval; this one and the next leave
     * both unset.
     */
    public CustomDrawableView(Context context) {
        super(context);
    }

    public CustomDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawableView(Context context, int x, int y, int drawableWidth, int drawableHeight,
                              String text, float heightFactor, boolean isLeftHanded) {
        super(context);
        this.heightFactor = heightFactor;
        this.x = x;
        this.y = y;
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;
        this.isLeftHanded = isLeftHanded;
        setDisplayText(text);
        paint = new Paint();
        mDrawable = new ShapeDrawable(new OvalShape());
        // Alpha 128 out of 255 makes the oval about half transparent.
        mDrawable.getPaint().setColor(0xfffcd116);
        mDrawable.setAlpha(128);
        // The oval is 90% of the width wide and starts 10% in, or 15% in when left-handed. With x
        // 20 and width 100 it spans 30..120, or 35..125 when left-handed.
        int newx = this.x + (int)(0.1 * drawableWidth); // drawable 90% de large
        if (isLeftHanded) newx = this.x + (int)(0.15 * drawableWidth);
        mDrawable.setBounds(newx, this.y,
                (int)(newx + 0.9 * drawableWidth), this.y+drawableHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scales a 35 dp base, truncated to an int. A factor of 1.25 gives 43 dp, which becomes 86
        // px at density 2.0.
        int desiredPx = (int) (heightFactor * 35);
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desiredPx, getResources().getDisplayMetrics());
        paint.setTextSize(px);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Adds a black shadow with radius 1, offset one pixel right and one pixel down.
        paint.setShadowLayer(1, 1, 1, Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // Defensive programming
        if (displayText ==null) {displayText = "";
            if (SplashScreenActivity.mFirebaseAnalytics!=null) {
                Bundle bundle = new Bundle();
                bundle.putString( "drawText", "length on null object reference");
                SplashScreenActivity.mFirebaseAnalytics.logEvent( "DefensiveHandling", bundle);
            }
        }
        // With CENTER alignment, x is the centre of the text: 3/5 of the width when left-handed,
        // half of it otherwise (x+60 or x+50 for width 100). y is the baseline at half the height,
        // so the glyphs sit above the vertical middle.
        if (isLeftHanded) canvas.drawText(displayText, x+3*drawableWidth/5, y+drawableHeight/2, paint);
        else canvas.drawText(displayText, x+drawableWidth/2, y+drawableHeight/2, paint);

        // Drawn after the text, so the half-transparent oval lies over the label.
        mDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs.
        setMeasuredDimension(RiffsActivity.ON_MEASURE_WIDTH, RiffsActivity.ON_MEASURE_HEIGHT);
    }

    public float getX() {
        return x;
    }
    public void setX(int value) {
        this.x = value;
    }
    public float getY() {
        return y;
    }
    public void setY(int value) {
        this.y = value;
    }
    public void setDrawableWidth(int value) { this.drawableWidth = value; }
    public int getDrawableWidth() {
        return drawableWidth;
    }
    public void setDrawableHeight(int value) { this.drawableHeight = value; }
    public int getDrawableHeight() {
        return drawableHeight;
    }
    public void setDisplayText(String value) {
        this.displayText = value;
    }
    public String getDisplayText() {
        return displayText;
    }
}
