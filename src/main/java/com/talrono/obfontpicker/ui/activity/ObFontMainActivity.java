package com.talrono.obfontpicker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.sollalix.business.flyers.R;

import java.io.File;

import unnamed.AdCallback;
import unnamed.BaseActivity;
import unnamed.FontCatalog;
import unnamed.FontListFragment;
import unnamed.FontManager;
import unnamed.ImageFragment;
import unnamed.PrefsManager;

/**
 * The font picker: hosts the font list (FontListFragment) and, above it, the family screen
 * (ImageFragment). A picked font is handed back with result 31122018 (FONT_PATH,
 * FONT_FAMILY_ID), after an interstitial when the user has not removed ads.
 */
public class ObFontMainActivity extends BaseActivity implements AdCallback {
    public static final int RESULT_FONT_PICKED = 31122018;
    // What to do once the interstitial is gone: 1 = apply the font picked in the list.
    public int c;
    public FontListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_font_activity_main);
        FontManager manager = FontManager.getInstance();
        TextView title = findViewById(R.id.txtFontToolbarTitle);
        ImageView back = findViewById(R.id.btnFontBack);
        if (manager.titleRes != 0) {
            title.setText(manager.titleRes);
        }
        if (manager.toolbarTitleColor != 0) {
            title.setTextColor(manager.toolbarTitleColor);
        }
        if (manager.backIconRes != 0) {
            back.setImageResource(manager.backIconRes);
        }
        findViewById(R.id.layFontToolbar).setVisibility(Boolean.FALSE.equals(manager.showToolbar) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> finish());
        listFragment = (FontListFragment) getSupportFragmentManager().findFragmentById(R.id.obFontListContainer);
        if (listFragment == null) {
            listFragment = new FontListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.obFontListContainer, listFragment).commit();
        }
    }

    /** Public, as the purchase sheet calls it after a purchase: the picker takes over the premium state. */
    @Override
    public void onResume() {
        super.onResume();
        FontManager.getInstance().isPremium = PrefsManager.getInstance().isPremium();
    }

    public final void openPaywall() {
        if (FontManager.getInstance().fontRepository != null) {
            FontManager.getInstance().fontRepository.openPaywall(this);
        } else {
            Toast.makeText(this, "This font needs a premium plan.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads all fonts of a family at once on the family download screen. A paid family needs
     * premium, as a paid font does.
     */
    public final void openFontFamily(FontCatalog family) {
        boolean paid = family.getIsFree() != null && family.getIsFree() == 0;
        if (paid && !PrefsManager.getInstance().isPremium()) {
            openPaywall();
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.obFontFragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.obFontFragmentContainer, ImageFragment.newInstance(family)).commitAllowingStateLoss();
        }
    }

    /**
     * Applies the font picked before the interstitial.
     */
    public final void k() {
        int pending = c;
        c = 0;
        if (pending == 1 && listFragment != null && listFragment.selectedFont != null) {
            listFragment.applySelectedFont(listFragment.selectedFont);
        }
    }

    public final void returnFont(File file, Integer familyId) {
        Intent intent = new Intent();
        intent.putExtra("FONT_PATH", file.getAbsolutePath());
        intent.putExtra("FONT_FAMILY_ID", familyId == null ? -1 : familyId);
        setResult(RESULT_FONT_PICKED, intent);
        finish();
    }

    @Override
    public void showProgressDialog() {
        if (listFragment != null && listFragment.progressBar != null) {
            listFragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (listFragment != null) {
            FontListFragment.updateLoadingState(listFragment);
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        k();
    }

    @Override
    public void onAdClosed() {
        k();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        k();
    }
}
