package com.nightonke.boommenu.Piece;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.nightonke.boommenu.R;
import com.nightonke.boommenu.f_2;

final class a_2 extends BoomPiece {

    public a_2(Context context) {
        super(context);
    }

    /**
     * Initialize the icon.
     *
     * @param color  color of the icon
     * @param radius corner radius of the icon; a negative value uses the dot shape
     */
    @Override
    public void init(int color, float radius) {
        // mutate() gives this view its own drawable state, so the color and radius set here do not
        // leak into other views loaded from the same resource.
        Drawable dotDrawable;
        // A negative radius picks the dot shape and keeps its corners as drawn; zero or above uses
        // the plain piece with that radius.
        if (radius < 0)
            dotDrawable = f_2.getDrawable(this, R.drawable.piece_dot, null).mutate();
        else
            dotDrawable = f_2.getDrawable(this, R.drawable.piece, null).mutate();
        ((GradientDrawable) dotDrawable).setColor(color);
        if (radius >= 0) ((GradientDrawable) dotDrawable).setCornerRadius(radius);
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

    @Override
    public void setColorRes(int colorRes) {
        setColor(f_2.getColor(getContext(), colorRes));
    }
}
