/*
 * Shows the country_selection layout when its views are initialized, and acts as the
 * CountrySelectListener that CountrySelectionFragment casts its host to.
 */
package com.chat.android.membership.registration;

import android.os.Bundle;

import app.base.BaseActivity;

import ui.registration.CountrySelectListener;

public class CountrySelectionActivity extends BaseActivity implements CountrySelectListener {

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(com.chat.android.R.layout.country_selection);
    }
}
