package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

/**
 * A row of the latest media sent with a member, on the member's profile. The caller sets the
 * media, the member's id and name, and the adapter of its recyclerView.
 */
public class SentMediasRailView extends FrameLayout {

    public final RecyclerView recyclerView;
    public RealmList mediaList;
    public String talkerId;
    public String talkerName;

    public SentMediasRailView(Context context) {
        this(context, null);
    }

    public SentMediasRailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
