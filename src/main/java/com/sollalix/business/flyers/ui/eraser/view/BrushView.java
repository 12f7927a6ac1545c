package com.sollalix.business.flyers.ui.eraser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the eraser brush over the image: a circle of radius drawn offset px above the finger
 * at (centerX, centerY), a dot at the finger itself, and the lasso path while one is being drawn.
 */
public class BrushView extends View {
    public int offset;
    public float radius;
    public float centerX;
    public float centerY;
    public final Path lassoPath = new Path();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setColor(Color.RED);
        fingerPaint.setColor(Color.BLUE);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setStrokeWidth(3f);
        lassoPaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerX == 0f && centerY == 0f) {
            return;
        }
        canvas.drawCircle(centerX, centerY - offset, radius, circlePaint);
        canvas.drawCircle(centerX, centerY, 12f, fingerPaint);
        canvas.drawLine(centerX, centerY, centerX, centerY - offset + radius, fingerPaint);
        if (!lassoPath.isEmpty()) {
            canvas.drawPath(lassoPath, lassoPaint);
        }
    }
}
