/*
 * Draws a count badge: a red filled circle with a white ring and white bold centred text, sized
 * from the drawable's bounds and the screen density. setText and setCount change the text and
 * request a redraw, and draw paints nothing while the text is empty. The gravity given to the
 * constructor picks the layout. Gravity 2 puts the badge toward the right edge with the ring
 * outside the red circle. Any other value draws from the left edge with the ring inside, and 1
 * also shrinks the area and adds a 4dp inset.
 */
package com.lornerex.msg.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.lornerex.msg.R;

public class BadgeDrawable extends Drawable {

    private float textSize;

    private Paint textPaint;
    private Paint circlePaint;
    private Paint ringPaint;

    private Rect textBounds = new Rect();

    int borderWidth = 4;
    private String text;
    /**
     * Derived from the text length so draw can return at once for an empty badge.
     */
    private boolean hasText;
    int gravity = 1;
    Context context;

    public BadgeDrawable(Context context, int gravity) {
        super();
        this.text = "";
        this.hasText = false;
        this.gravity = gravity;

        Resources resources = context.getResources();
        this.textSize = resources.getDimension(R.dimen.badge_text_size);

        this.circlePaint = new Paint();
        this.circlePaint.setColor(Color.RED);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Paint.Style.FILL);

        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.WHITE);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.FILL);

        this.context = context;
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A count badge at the right edge, as AppUtils.updateBadgeDrawable uses it.
     */
    public BadgeDrawable(Context context) {
        this(context, 2);
    }

    /**
     * Shows the count; a count of 0 or less shows nothing.
     */
    public void setCount(int count) {
        setText(count > 0 ? Integer.toString(count) : "");
    }

    /**
     * Text must not be null, since its length is read right away.
     */
    public void setText(String text) {
        this.text = text;
        this.hasText = this.text.length() > 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasText) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        if (gravity == 1) {
            width -= 4;
            height -= 4;
        }
        // The radius is a quarter of the smaller side, less half a pixel: for 40x40 bounds with
        // gravity 2 it is ((40 / 2) - 1) / 2 = 9.5, and with gravity 1 the side first drops to 36,
        // giving 8.5.
        float radius = ((Math.min(width, height) / 2) - 1F) / 2;
        // Worked values at density 2: 4dp rounds to 8 px, 5dp to 10 px and 1dp to a 2 px border;
        // with gravity 2 and 40x40 bounds the centre lands at (39.5, 10.5), shifted right by the
        // 5dp offset.
        float scale = context.getResources().getDisplayMetrics().density;
        int fourDpPx = (int) (4 * scale + 0.5f);
        int fiveDpPx = (int) (5 * scale + 0.5f);

        // Gravity 2 places the badge at the right edge, otherwise it starts at the left edge.
        float centerX = radius - 1F;
        if (gravity == 2) {
            centerX = (width - radius - 1) + fiveDpPx;
        }


        float centerY = radius + 1;
        borderWidth = (int) (1 * scale + 0.5);
        if (gravity == 1) {
            centerY = fourDpPx + (radius + 1);
            centerX = fourDpPx + ((radius) - 1F);
        }
        // Gravity 2 grows the white disc by borderWidth around the red one; otherwise the white
        // disc keeps the full radius and the red one shrinks by borderWidth, so the badge keeps
        // its outer size.
        if (gravity == 2) {
            canvas.drawCircle(centerX, centerY, radius + borderWidth, ringPaint);
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

        }
        else {

            canvas.drawCircle(centerX, centerY, radius, ringPaint);
            canvas.drawCircle(centerX, centerY, radius - borderWidth, circlePaint);
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // getTextBounds measures relative to the baseline, so moving the baseline down by half the
        // text height puts the text's middle near centerY; horizontal centring comes from
        // Align.CENTER.
        float textY = centerY + (textHeight / 2f);

        canvas.drawText(text, centerX, textY, textPaint);

    }

    @Override
    public void setAlpha(int alpha) {
        // Empty implementation
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Empty implementation
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
