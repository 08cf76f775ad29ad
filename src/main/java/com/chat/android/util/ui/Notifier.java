package com.chat.android.util.ui;

import android.widget.Toast;

import com.chat.android.MyApplication;

/**
 * Tells the user something briefly, in a toast.
 */
public class Notifier {

    public void show(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
