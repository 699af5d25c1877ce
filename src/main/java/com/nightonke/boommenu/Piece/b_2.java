package com.nightonke.boommenu.Piece;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.nightonke.boommenu.R;
import com.nightonke.boommenu.f_2;

final class b_2 extends BoomPiece {

    public b_2(Context context) {
        super(context);
    }

    /**
     * Initialize the icon.
     *
     * @param color  color of the icon
     * @param radius corner radius of the icon
     */
    @Override
    public void init(int color, float radius) {
        Drawable dotDrawable;
        // The resource is cast to GradientDrawable, so it must be a shape drawable. The radius is
        // applied as given, with no special case for negative values.
        dotDrawable = f_2.getDrawable(this, R.drawable.piece, null).mutate();
        ((GradientDrawable) dotDrawable).setColor(color);
        ((GradientDrawable) dotDrawable).setCornerRadius(radius);
        f_2.setDrawable(this, dotDrawable);
    }

    /**
     * Set icon color.
     *
     * @param color color
     */
    @Override
    public void setColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }

    /**
     * colorRes is a resource id, not a color; its resolved value goes through setColor, which
     * casts the background to GradientDrawable.
     */
    @Override
    public void setColorRes(int colorRes) {
        setColor(f_2.getColor(getContext(), colorRes));
    }
}
