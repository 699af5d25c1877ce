/*
 * Draws the normal image into an offscreen layer, then paints a filled circle over it with DST_IN,
 * which keeps the image only where the circle is opaque, and composites the result back.
 */
package com.quaralix.diandian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView cut to a circle, for head portraits. The circle fills the smaller side and sits in
 * the middle; whatever the scale type draws outside it is left out.
 */
public class RoundImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn while the view has no size.
        if (width == 0 || height == 0) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The radius is half the smaller side, e.g. a 120×80 view gets a circle of radius 40
        // centred at (60, 40).
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, maskPaint);
        canvas.restoreToCount(layer);
    }
}
