// Stand-in for lib_zxing's ViewfinderView (not served by any registry): dims the view around a centred
// square scan frame with corner marks.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

/**
 * Draws a fixed centred frame, three fifths of the shorter side, and ignores XML attributes;
 * lib_zxing's view reads frame size and colour attributes and animates a scan line.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), size = Math.min(w, h) * 3 / 5;
        int l = (w - size) / 2, t = (h - size) / 2, r = l + size, b = t + size;
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, w, b, paint);
        canvas.drawRect(0, b, w, h, paint);
        float d = ZXingLibrary.density, len = 15 * d, th = 4 * d;
        paint.setColor(0xFF1AAD19);
        canvas.drawRect(l, t, l + len, t + th, paint);
        canvas.drawRect(l, t, l + th, t + len, paint);
        canvas.drawRect(r - len, t, r, t + th, paint);
        canvas.drawRect(r - th, t, r, t + len, paint);
        canvas.drawRect(l, b - th, l + len, b, paint);
        canvas.drawRect(l, b - len, l + th, b, paint);
        canvas.drawRect(r - len, b - th, r, b, paint);
        canvas.drawRect(r - th, b - len, r, b, paint);
    }
}
