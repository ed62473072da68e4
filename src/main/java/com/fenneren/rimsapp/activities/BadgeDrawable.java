/*
 * Paints a red circular count badge in the top-right corner of its bounds, with the number in bold
 * white text, and paints nothing while the count is zero or negative. setCount stores the text and
 * the show flag, then asks for a redraw. draw only reads the state that setCount left behind.
 */
package com.fenneren.rimsapp.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Count badge drawn in the top-right corner of its bounds (a layer of the menu icon); draws
 * nothing while the count is 0.
 */
public class BadgeDrawable extends Drawable {

    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textRect = new Rect();
    private String count = "";
    private boolean willDraw;

    public BadgeDrawable(Context context) {
        // 11 scaled pixels turned into pixels, so the digits follow the user's font size setting.
        float textSize = 11 * context.getResources().getDisplayMetrics().scaledDensity;

        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.RED);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the shorter side, so the circle spans half of it. With 48x48
        // bounds the radius is 12 and the centre sits 12 in from the right and 12 down from the
        // top.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);

        textPaint.getTextBounds(count, 0, count.length(), textRect);
        // The paint centres the text horizontally on centerX. Adding half the measured text height
        // lowers the baseline so the digits sit about the circle's middle.
        canvas.drawText(count, centerX, centerY + textRect.height() / 2f, textPaint);
    }

    public void setCount(int count) {
        this.count = Integer.toString(count);
        // Zero and negative counts hide the badge; the text is still updated.
        willDraw = count > 0;
        invalidateSelf();
    }

    /**
     * Alpha requests change nothing; both paints keep their fixed colours.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
