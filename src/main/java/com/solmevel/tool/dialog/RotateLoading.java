/*
 * Loading spinner view: while it is started, each onDraw paints a 270-degree arc at the current
 * angle, moves the angle by 10 degrees and schedules the next frame 20 ms later. One full turn
 * takes 36 frames, about 0.72 s. stop clears the flag and hides the view, which ends the loop at
 * the next draw.
 */
package com.solmevel.tool.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的加载圈: start() shows it and keeps turning an arc, stop() hides it.
 */
public class RotateLoading extends View {

	private Paint mPaint;
	private RectF mRect = new RectF();
	private int mAngle;
	private boolean isStart;

	public RotateLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.parseColor("#d43d3d"));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// 4dp converted to pixels, for example 8 px at density 2.
		mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Inset by half the stroke width so the outer edge of the arc stays inside the view
		// bounds.
		float half = mPaint.getStrokeWidth() / 2;
		mRect.set(half, half, w - half, h - half);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isStart) {
			return;
		}
		canvas.drawArc(mRect, mAngle, 270, false, mPaint);
		mAngle = (mAngle + 10) % 360;
		postInvalidateDelayed(20);
	}

	public void start() {
		isStart = true;
		setVisibility(View.VISIBLE);
		invalidate();
	}

	public void stop() {
		isStart = false;
		setVisibility(View.GONE);
	}
}
