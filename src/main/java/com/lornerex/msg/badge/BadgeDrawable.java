/*
 * Draws a count badge: a filled red circle in the top-right corner of the bounds, with the count
 * in bold white text centred in it. setCount stores the text and whether to show it, then asks for
 * a redraw. draw reads both and paints nothing while the count is zero or negative.
 */
package com.lornerex.msg.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.lornerex.msg.R;

public class BadgeDrawable extends Drawable {

    public BadgeDrawable(Context context) {
        super();
        // Dimension resources come back in pixels, so the text size follows screen density.
        textSize = context.getResources().getDimension(R.dimen.badge_text_size);
        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private Paint circlePaint;
    private Paint textPaint;
    private Rect textBounds = new Rect();
    private float textSize;
    private String countText = "";
    private boolean visible = false;

    public void setCount(int count) {
        this.countText = Integer.toString(count);
        // The text is stored even when hidden; a count of 0 or less only turns drawing off.
        this.visible = count > 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible)
            return;

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // For 100 by 60 bounds, radius is 29 and the circle radius is 14.5. That puts the centre
        // at (84.5, 15.5), with a 1 pixel gap to the top and right edges.
        float radius = (Math.min(width, height) / 2) - 1;
        float circleRadius = radius / 2;
        float circleCenterX = width - circleRadius - 1;
        float circleCenterY = circleRadius + 1;
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, circlePaint);
        textPaint.getTextBounds(countText, 0, countText.length(), textBounds);
        // drawText takes a baseline, so adding half the measured text height brings the text's
        // middle near the circle's centre; Align.CENTER centres it horizontally.
        float textY = circleCenterY + ((textBounds.bottom - textBounds.top) / 2.0f);
        canvas.drawText(countText, circleCenterX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
