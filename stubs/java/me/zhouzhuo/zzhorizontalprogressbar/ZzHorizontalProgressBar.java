// Stand-in for ZzHorizontalProgressBar (not served by any registry): a flat bar drawing progress / max.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ignores XML attributes and always uses the same two colours; the library reads zpb_* attributes
 * for max, progress, colours and padding.
 */
public class ZzHorizontalProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG), pbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100, progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#E0E0E0"));
        pbPaint.setColor(Color.parseColor("#3F8CFF"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        canvas.drawRoundRect(0, 0, w, h, r, r, bgPaint);
        float f = max <= 0 ? 0 : Math.max(0, Math.min(1, (float) progress / max));
        if (f > 0) canvas.drawRoundRect(0, 0, w * f, h, r, r, pbPaint);
    }
}
