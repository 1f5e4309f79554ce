/*
 * Draws a centred filled circle; setColor changes the paint and invalidates so the view redraws.
 */
package ir.priraro.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

// A round button drawn in one colour.
class MuteButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MuteButton(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side: a 40 by 30 view gets radius 15 centred at (20, 15).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
