/*
 * Tints the overflow icon once, at construction: the shorter constructors chain to the
 * three-argument one, which tints the icon with the toolbar colour and sets it back.
 */
package com.chat.android.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chat.android.R;

/**
 * A toolbar whose overflow (three dots) icon takes the toolbar's text colour, so that it shows on
 * the toolbar's background.
 */
public class DarkOverflowToolbar extends Toolbar {

    public DarkOverflowToolbar(Context context) {
        this(context, null);
    }

    public DarkOverflowToolbar(Context context, AttributeSet attrs) {
        // The toolbar style attribute, so that the theme's toolbar styling still applies when the
        // view is inflated from a layout.
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public DarkOverflowToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable overflow = getOverflowIcon();
        if (overflow != null) {
            // mutate keeps the tint off other drawables that share its state; wrap lets
            // DrawableCompat tint it on older platforms.
            Drawable tinted = DrawableCompat.wrap(overflow.mutate());
            DrawableCompat.setTint(tinted, ContextCompat.getColor(context, R.color.chatin_colorOnToolbar));
            setOverflowIcon(tinted);
        }
    }
}
