/*
 * A plain layout container that adds no behavior beyond the inflation constructor.
 */
package com.chat.android.group.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AddNewGroupButtonsView extends RelativeLayout {

    public AddNewGroupButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
