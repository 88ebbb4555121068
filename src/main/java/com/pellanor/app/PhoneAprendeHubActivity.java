/*
 * Shows a phone hub screen whose back button and two cards each get an AprendeHubClickListener for
 * this activity, told apart by the indexes 0, 1 and 2.
 */
package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.AprendeHubClickListener;

public final class PhoneAprendeHubActivity extends Activity {
    public static final int STABLE = 0;
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(0);
        setContentView(R.layout.activity_phone_aprende_hub);
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new AprendeHubClickListener(PhoneAprendeHubActivity.this, 0));
        ((LinearLayout) findViewById(R.id.cardPlayingles)).setOnClickListener(new AprendeHubClickListener(PhoneAprendeHubActivity.this, 1));
        ((LinearLayout) findViewById(R.id.cardCursos)).setOnClickListener(new AprendeHubClickListener(PhoneAprendeHubActivity.this, 2));
    }
}
