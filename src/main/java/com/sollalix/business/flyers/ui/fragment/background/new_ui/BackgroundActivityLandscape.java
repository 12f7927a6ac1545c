package com.sollalix.business.flyers.ui.fragment.background.new_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.AdRequest2;
import unnamed.BaseActivity;
import unnamed.BundleFactory;

/**
 * Hosts the background picker fragment and sends the picked image path and colour back to the
 * caller as a result aimed at LandScapEditorActivity.
 */
public class BackgroundActivityLandscape extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // Any other request code belongs to the hosted fragment and is passed on in its masked
        // form. If no fragment has that tag, the result is dropped.
        if (localRequestCode != 3112) {
            AdRequest2 backgroundFragment = (AdRequest2) getSupportFragmentManager().findFragmentByTag(AdRequest2.class.getName());
            if (backgroundFragment != null) {
                backgroundFragment.onActivityResult(localRequestCode, resultCode, intent);
            }
        } else if (resultCode == -1 && intent != null) {
            // If the colour extra is missing, it defaults to -1.
            int bgColor = intent.getIntExtra("bg_color", -1);
            Intent resultIntent = new Intent(this, LandScapEditorActivity.class);
            resultIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            resultIntent.putExtra("bg_color", bgColor);
            // RESULT_OK (-1) is set before finish() so the caller receives it. A cancelled result
            // or a null intent leaves this screen open.
            setResult(-1, resultIntent);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        AdRequest2 backgroundFragment = new AdRequest2();
        backgroundFragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        a transation = BundleFactory.newTransaction(manager, manager);
        // This tag must match the one used by the lookup in onActivityResult.
        transation.e(R.id.layoutFHostFragment, backgroundFragment, AdRequest2.class.getName());
        transation.g(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
