/*
 * A bare row layout that adds only a getRealm accessor and binds no child views.
 */
package com.chat.android.group.ui.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.chat.android.MyApplication;

import io.realm.Realm;

public class SelfMemberItem extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Fetches the Realm from the application's current activity on every call. It does not cache
     * it.
     */
    public Realm getRealm() {
        return (Realm) MyApplication.getInstance().currentActivity.getRealm();
    }

    public SelfMemberItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
