/*
 * Stand-in for the caller-ID SDK's round colour box (com.calldorado.ui.views.checkbox.RoundedCheckBox),
 * which no registry serves: a filled circle in its colour, ringed when checked.
 */
package com.calldorado.ui.views.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundedCheckBox extends View {
    private final Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private float innerSizeFactor = 0.9f;

    public RoundedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
    }

    public void setChecked(boolean checked) { this.checked = checked; invalidate(); }
    public boolean isChecked() { return checked; }
    public void setInverted(boolean inverted) { }
    public void setStrokeWidth(int width) { stroke.setStrokeWidth(width); }
    public void setInnerSizeFactor(float factor) { innerSizeFactor = factor; }
    public void setInnerColor(int color) { inner.setColor(color); invalidate(); }
    public void setStrokeColor(int color) { stroke.setColor(color); }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * (checked ? innerSizeFactor * 0.8f : innerSizeFactor), inner);
        if (checked) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - stroke.getStrokeWidth(), stroke);
        }
    }
}
