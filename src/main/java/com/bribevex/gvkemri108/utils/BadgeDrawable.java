/*
 * Draws a number inside a circle tucked into the top-right corner of its bounds, for layering onto
 * a menu icon. setCount stores the text and requests a redraw. draw renders the stored text and
 * skips everything while it is empty, which is the case for any count of zero or below.
 */
package com.bribevex.gvkemri108.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bribevex.gvkemri108.R;

/**
 * Draws a count in a filled circle at the top right of its bounds; nothing while the count is 0.
 */
public class BadgeDrawable extends Drawable {

	private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mTextRect = new Rect();
	private String mCount = "";

	public BadgeDrawable(Context context) {
		mBadgePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// The 12 is scaled by screen density, giving about 12dp; at density 2 the text is 24
		// pixels high.
		mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	public void setCount(int count) {
		mCount = count > 0 ? String.valueOf(count) : "";
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (mCount.isEmpty()) {
			return;
		}
		Rect bounds = getBounds();
		// The radius is a quarter of the shorter side, so the circle spans half of it. For 48 x 48
		// bounds the radius is 12 and the centre sits at (36, 12), in the top-right quarter.
		float radius = Math.min(bounds.width(), bounds.height()) / 4f;
		float centerX = bounds.right - radius;
		float centerY = bounds.top + radius;
		canvas.drawCircle(centerX, centerY, radius, mBadgePaint);
		mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTextRect);
		// The CENTER alignment centres the text on centerX. drawText places the baseline at y, so
		// lowering it by half the measured text height puts the digits about on the circle's
		// centre.
		canvas.drawText(mCount, centerX, centerY + mTextRect.height() / 2f, mTextPaint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT because only the circle and text are painted and the rest of the bounds
		// stays see-through.
		return PixelFormat.TRANSLUCENT;
	}
}
