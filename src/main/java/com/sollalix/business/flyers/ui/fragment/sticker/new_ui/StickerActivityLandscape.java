/*
 * Hosts a StickerFragment whose arguments come from the intent's "bundle" extra, attached under
 * its class-name tag so onActivityResult can find it again. Results with request code 1712 are
 * answered by this activity itself, and all other codes go to the fragment.
 */
package com.sollalix.business.flyers.ui.fragment.sticker.new_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.StickerFragment;

public class StickerActivityLandscape extends BaseActivity {

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        Fragment StickerFragment = new StickerFragment();
        StickerFragment.setArguments(bundleExtra);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.layoutFHostFragment, StickerFragment, StickerFragment.class.getName());
        transaction.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the lower 16 bits carry the request code
        int maskedCode = requestCode & 0xffff;
        // A 1712 result with RESULT_OK and data returns img_path to the caller as a result of -1
        // (RESULT_OK) and finishes. A cancelled 1712 result, or one without data, is dropped and
        // the activity stays open.
        if (maskedCode == 1712) {
            if (resultCode == RESULT_OK && intent != null) {
                Intent resultIntent = new Intent(this, LandScapEditorActivity.class);
                resultIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                setResult(-1, resultIntent);
                finish();
            }
        } else {
            // Other codes are forwarded with the masked value, so the fragment sees 0x10005 as 5;
            // nothing happens if the fragment is no longer attached.
            StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
            if (stickerFragment != null) {
                stickerFragment.onActivityResult(maskedCode, resultCode, intent);
            }
        }
    }
}
