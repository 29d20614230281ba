/*
 * Stand-in for the caller-ID SDK's letter avatar (com.calldorado.ui.wic.TextDrawable), which no
 * registry serves: a coloured circle with the given letters, sized by its builder.
 */
package com.calldorado.ui.wic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    private final Builder b;
    private final String text;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letters = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder b, String text) {
        this.b = b;
        this.text = text;
        fill.setColor(b.color);
        letters.setColor(Color.WHITE);
        letters.setTextSize(b.fontSize);
        letters.setTextAlign(Paint.Align.CENTER);
        letters.setTypeface(b.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public String getText() {
        return text;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        int width = -1, height = -1, color = Color.GRAY, fontSize = 32;
        boolean bold;

        public Builder configure() { return this; }
        public Builder width(int w) { width = w; return this; }
        public Builder height(int h) { height = h; return this; }
        public Builder color(int c) { color = c; return this; }
        public Builder fontSize(int s) { fontSize = s; return this; }
        public Builder bold() { bold = true; return this; }
        public Builder done() { return this; }
        public TextDrawable build(String text) { return new TextDrawable(this, text); }
    }

    @Override public int getIntrinsicWidth() { return b.width; }
    @Override public int getIntrinsicHeight() { return b.height; }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
        canvas.drawCircle(cx, cy, Math.min(getBounds().width(), getBounds().height()) / 2f, fill);
        canvas.drawText(text, cx, cy - (letters.descent() + letters.ascent()) / 2, letters);
    }

    @Override public void setAlpha(int alpha) { fill.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter filter) { fill.setColorFilter(filter); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
