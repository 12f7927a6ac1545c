/*
 * Hosts BackgroundMainFragment in the activity_temp container and passes it the launching Intent's
 * "bundle" extra as arguments. onActivityResult forwards every result except masked request code
 * 3112 to that fragment, found by its class-name tag. A successful 3112 reply is turned into this
 * activity's own result instead. The "oriation" extra decides whether that result names
 * EditorActivity or LandScapEditorActivity, and the activity then closes.
 */
package com.sollalix.business.flyers.ui.fragment.background.new_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BackgroundMainFragment;
import unnamed.BaseActivity;

public class BackgroundActivityPortrait extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // A raw code of 68648 masks to 3112, so it stays here. A code such as 5 is passed to the
        // fragment unchanged.
        if (localRequestCode != 3112) {
            BackgroundMainFragment backgroundFragment = (BackgroundMainFragment) getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
            // No fragment under the tag means the result is silently ignored.
            if (backgroundFragment != null) {
                backgroundFragment.onActivityResult(localRequestCode, resultCode, intent);
            }
        } else if (resultCode == RESULT_OK && intent != null) {
            // A missing "oriation" defaults to 1 and so takes the EditorActivity branch. Any other
            // value, such as 2, falls through to LandScapEditorActivity. A missing "bg_color"
            // becomes -1.
            int orientation = intent.getIntExtra("oriation", 1);
            int bgColor = intent.getIntExtra("bg_color", -1);
            if (orientation == 1) {
                Intent portraitIntent = new Intent(this, EditorActivity.class);
                portraitIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                portraitIntent.putExtra("bg_color", bgColor);
                portraitIntent.putExtra("oriation", orientation);
                // The result copies the path, colour and orientation, and -1 equals RESULT_OK.
                setResult(-1, portraitIntent);
                finish();
                // Returning right after finish keeps the landscape result below from replacing
                // this one.
                return;
            }
            // Reached only when "oriation" is not 1. This branch carries the same three extras to
            // the landscape editor.
            Intent landscapeIntent = new Intent(this, LandScapEditorActivity.class);
            landscapeIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            landscapeIntent.putExtra("bg_color", bgColor);
            landscapeIntent.putExtra("oriation", orientation);
            setResult(-1, landscapeIntent);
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
        BackgroundMainFragment backgroundFragment = new BackgroundMainFragment();
        backgroundFragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        // The fragment is tagged with its class name so that onActivityResult can find it later.
        transation.replace(R.id.layoutFHostFragment, backgroundFragment, BackgroundMainFragment.class.getName());
        transation.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
