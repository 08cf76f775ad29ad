/*
 * Groups the loading and retry views for one transfer. bind shows the container and hands the item
 * to both children, each of which sets its own visibility from the transfer state. Optional styled
 * attributes give a fixed content size used in place of the parent's measure spec. Click and focus
 * settings are passed down to both children.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.message.parse.MessageAttrIds;

import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;

public class TransferControlView extends FrameLayout {

    public final LoadingTransferView loadingView;
    public final RetryTransferView retryView;
    public int extraHorizontal;
    public int extraVertical;

    public TransferControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.transfer_control_view, this);
        loadingView = findViewById(R.id.loadingTransferView);
        retryView = findViewById(R.id.retryTransferView);
        if (attrs != null) {
            // Index 1 of the attribute array is read as the extra width and index 0 as the extra
            // height, each 0 when absent. The array is recycled once it has been read.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, MessageAttrIds.attrIdsH, 0, 0);
            extraHorizontal = typedArray.getDimensionPixelSize(1, 0);
            extraVertical= typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }
    }

    public RetryTransferView getRetryTransferView() {
        return retryView;
    }

    public final void bind(ConversationItem conversationItem) {
        setVisibility(View.VISIBLE);
        loadingView.setConversationItem(conversationItem);
        retryView.setConversationItem(conversationItem);
    }



    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child, including those inflated in the constructor, is made non-clickable, and
        // only the first one is visible until bind runs.
        if (getChildCount() == 1) child.setVisibility(View.VISIBLE);
        else child.setVisibility(View.GONE);
        child.setClickable(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With both extras at 0 the normal FrameLayout measure runs. Otherwise the size is exact
        // whatever the parent allows: extraHorizontal 40 px with 8 px left and right padding
        // measures 56 px wide.
        if (extraHorizontal == 0 && extraVertical == 0) { super.onMeasure(widthMeasureSpec, heightMeasureSpec); return; }
        final int parentWidth   = extraHorizontal + getPaddingLeft() + getPaddingRight();
        final int parentHeight = extraVertical + getPaddingTop() + getPaddingBottom();
        final int matchW  = View.MeasureSpec.makeMeasureSpec(parentWidth,  View.MeasureSpec.EXACTLY);
        final int matchH = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(matchW, matchH);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        retryView.setClickable(clickable);
        loadingView.setClickable(clickable);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        retryView.setFocusable(focusable);
        loadingView.setFocusable(focusable);
    }
}
