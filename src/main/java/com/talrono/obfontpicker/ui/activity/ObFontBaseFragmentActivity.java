package com.talrono.obfontpicker.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.sollalix.business.flyers.R;

import unnamed.ActivityClickListener;
import unnamed.BaseActivity;
import unnamed.FontManager;

/**
 * The font picker's sign-up page (EXTRA_FRAGMENT_SIGNUP 2): premium fonts come with the app's
 * premium plan, which "Go Pro" offers through the app's paywall.
 */
public class ObFontBaseFragmentActivity extends BaseActivity {
    public int fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_font_activity_base);
        fragmentType = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 2);
        findViewById(R.id.btnFontBack).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.btnFontGoPro).setOnClickListener(v -> {
            if (FontManager.getInstance().fontRepository != null) {
                FontManager.getInstance().fontRepository.openPaywall(this);
            } else {
                Toast.makeText(this, "Premium plans are not available right now.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
