/*
 * A text view that paints a circle in a fixed colour behind its text. The circle fills the shorter
 * of the view's width and height and is centred in the view.
 */
package com.bribevex.gvkemri108.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bribevex.gvkemri108.R;

/**
 * A TextView that draws a filled circle behind its text, as the dashboard's counters.
 */
public class CircularTextView extends AppCompatTextView {

	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint.setColor(ContextCompat.getColor(context, R.color.circle));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// For an 80 x 40 view the radius is 20 and the centre is (40, 20). The circle is drawn
		// before super.onDraw so the text lands on top of it rather than under it.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
		super.onDraw(canvas);
	}
}
