/*
 * Fills its bounds with an oval or a rectangle in the given colour through the ShapeDrawable
 * paint, then draws the text centred over it with a separate white bold paint. The text size is
 * recomputed from the bounds at each draw. The Builder picks the shape: a rectangle unless round()
 * was called.
 */
package com.ixraria.crm.view.contacts.indexbar.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A filled shape with a short text (such as a name's first character) centred on it in white.
 * TextDrawable.builder().round().build(text, color) gives a round one.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(Shape shape, String text, int color) {
        super(shape);
        this.text = text;
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Half the shorter side: bounds of 80 by 60 px give 30 px text.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean shifts the baseline
        // until the glyphs are vertically centred.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {
        private boolean round;

        public IBuilder round() {
            round = true;
            // Returning IBuilder means only build can follow round().
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(round ? new OvalShape() : new RectShape(), text, color);
        }
    }
}
