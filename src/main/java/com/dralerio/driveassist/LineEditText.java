/*
 * An EditText that draws a line one pixel below the baseline of every text line and then the text
 * itself. It reuses one black stroke paint and one Rect, both created in the constructor, so
 * onDraw allocates nothing.
 */
package com.dralerio.driveassist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
    private Rect _rect;
    private Paint _paint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._rect = new Rect();
        this._paint = new Paint();
        this._paint.setStyle(Paint.Style.STROKE);
        this._paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        Rect r = this._rect;
        Paint paint = this._paint;
        // Draw a ruled line under each text line
        for (int i = 0; i < count; i++) {
            int baseline = getLineBounds(i, r);
            // getLineBounds fills r with the line's left and right edges, which give the rule its
            // span.
            canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
        }
        // Drawing the rules first keeps the text painted over them.
        super.onDraw(canvas);
    }
}
