/*
 * Draws its text as a normal text view. While the flag set by setRedPointVisible is on, it then
 * draws a filled circle of radius 3 dp touching its top and right edges.
 */
package com.ixraria.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixraria.crm.R;

/**
 * Text with a small red dot at its top right corner, shown by setRedPointVisible(true).
 */
public class RedPointView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean redPointVisible;

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.views_red_point));
        // 3 dp in pixels: at density 2 the radius is 6 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setRedPointVisible(boolean visible) {
        if (redPointVisible != visible) {
            redPointVisible = visible;
            // Redraws only when the flag actually changes.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redPointVisible) {
            // The centre is one radius in from the top and right edges: width 100 px and radius 6
            // give centre (94, 6). It is drawn after super, so it sits over the text.
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
        }
    }
}
