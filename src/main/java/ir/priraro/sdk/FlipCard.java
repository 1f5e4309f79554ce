package ir.priraro.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

// The plain card that stands over a flipped banner; width and height in dp.
class FlipCard extends View {
    FlipCard(Context context, int width, int height) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * density), (int) (height * density));
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.DKGRAY);
    }
}
