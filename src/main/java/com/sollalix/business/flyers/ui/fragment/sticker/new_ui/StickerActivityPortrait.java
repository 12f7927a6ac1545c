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

/**
 * Like the landscape host, but the result of request 1712 is routed by its "oriation" extra.
 */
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

    /**
     * Request 1712 is handled here; other requests go to the fragment with the masked code.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the lower 16 bits carry the request code
        int i3 = i & 0xffff;
        if (i3 == 1712) {
            if (i2 == -1 && intent != null) {
                // A missing "oriation" defaults to 1, so a result without it goes to
                // EditorActivity. The key's spelling must match the sender's.
                int intExtra = intent.getIntExtra("oriation", 1);
                if (intExtra == 1) {
                    Intent intent2 = new Intent(this, EditorActivity.class);
                    intent2.putExtra("img_path", intent.getStringExtra("img_path"));
                    intent2.putExtra("oriation", intExtra);
                    setResult(-1, intent2);
                    finish();
                    return;
                }
                // Every value other than 1 goes to LandScapEditorActivity. The value is passed
                // back unchanged.
                Intent intent3 = new Intent(this, LandScapEditorActivity.class);
                intent3.putExtra("img_path", intent.getStringExtra("img_path"));
                intent3.putExtra("oriation", intExtra);
                setResult(-1, intent3);
                finish();
            }
        } else {
            StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
            if (stickerFragment != null) {
                stickerFragment.onActivityResult(i3, i2, intent);
            }
        }
    }
}
