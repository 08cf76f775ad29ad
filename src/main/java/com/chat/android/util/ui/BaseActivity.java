package com.chat.android.util.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.n0_2;

/**
 * A screen that builds its views in onActivityCreate, told whether the night theme is in use
 * (Configuration.UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentTheme = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        onActivityCreate(savedInstanceState, currentTheme);
    }

    public abstract void onActivityCreate(Bundle savedInstanceState, int currentTheme);

    public n0_2 database;

    /** The database, opened on first use on the main thread and closed with the screen. */
    public final n0_2 getDatabase() {
        if (database == null) {
            database = n0_2.getDefaultInstance();
        }
        return database;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public final void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Mode 0 draws light status bar icons (for a dark screen); any other mode draws dark ones. */
    public final void setStatusBarMode(int mode) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(mode == 0 ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
