/*
 * Hosts a StickerFragment built from the intent's "bundle" extra and tagged with its class name.
 * On a successful 1712 result, the returned "oriation" value picks which editor class to report
 * back to. Every other request code is handed to the fragment instead.
 */
package com.sollalix.business.flyers.ui.fragment.sticker.new_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.StickerFragment;

public class StickerActivityPortrait extends BaseActivity {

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
        if (maskedCode == 1712) {
            if (resultCode == RESULT_OK && intent != null) {
                // A missing "oriation" extra counts as 1, so EditorActivity is chosen; any other
                // value, such as 2, selects LandScapEditorActivity.
                int orientation = intent.getIntExtra("oriation", 1);
                if (orientation == 1) {
                    Intent resultIntent = new Intent(this, EditorActivity.class);
                    resultIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                    resultIntent.putExtra("oriation", orientation);
                    // Both branches return img_path and the orientation value with result -1
                    // (RESULT_OK) and then finish; only the target class differs.
                    setResult(-1, resultIntent);
                    finish();
                    return;
                }
                Intent resultIntent = new Intent(this, LandScapEditorActivity.class);
                resultIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                resultIntent.putExtra("oriation", orientation);
                setResult(-1, resultIntent);
                finish();
            }
        } else {
            // Codes other than 1712 reach the fragment with the upper bits stripped, while a
            // cancelled or data-less 1712 result is simply ignored.
            StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
            if (stickerFragment != null) {
                stickerFragment.onActivityResult(maskedCode, resultCode, intent);
            }
        }
    }
}
