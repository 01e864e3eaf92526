/*
 * Draws a grey full ring with a blue arc over it, whose sweep is progress percent of a circle,
 * starting at the top and going clockwise. setProgress redraws at once.
 */
package com.norvinex.eliveapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出已完成的弧（0~100）
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is an eighth of the shorter side. A stroke is centred on its path, so
        // insetting the oval by a full stroke keeps the ring inside the view: an 80×80 view gives
        // stroke 10, oval 10..70 and ring edges 5..75.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        //圆环
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        //进度，从顶部顺时针
        paint.setColor(Color.parseColor("#1E88E5"));
        // Progress 25 gives a 90° sweep, from -90 (top) to 0 (three o'clock).
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
