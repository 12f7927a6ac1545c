/*
 * Hosts BackgroundMainFragment and relays activity results to it. onCreate passes the launching
 * Intent's "bundle" extra to the fragment as arguments and adds it under its class-name tag, and
 * onActivityResult looks the fragment up by that same tag. A result whose masked request code is
 * 3112 is handled here instead: a successful reply becomes this activity's own result, addressed
 * to LandScapEditorActivity, and the activity closes.
 */
package com.sollalix.business.flyers.ui.fragment.background.new_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BackgroundMainFragment;
import unnamed.BaseActivity;

public class BackgroundActivityLandscape extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // Every masked code except 3112 goes to the fragment. For example, a raw code of 68648
        // (65536 + 3112) masks to 3112 and is handled here rather than forwarded.
        if (localRequestCode != 3112) {
            BackgroundMainFragment backgroundFragment = (BackgroundMainFragment) getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
            // If the fragment cannot be found under its tag, for example before onCreate has added
            // it, the result is dropped.
            if (backgroundFragment != null) {
                backgroundFragment.onActivityResult(localRequestCode, resultCode, intent);
            }
        } else if (resultCode == RESULT_OK && intent != null) {
            // A reply without "bg_color" yields -1. A cancelled reply, or one with no data, for
            // code 3112 does nothing and the activity stays open.
            int bgColor = intent.getIntExtra("bg_color", -1);
            Intent resultIntent = new Intent(this, LandScapEditorActivity.class);
            resultIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            resultIntent.putExtra("bg_color", bgColor);
            // -1 is the value of RESULT_OK, so the caller sees success with "img_path" and
            // "bg_color" copied from the reply.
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
        BackgroundMainFragment backgroundFragment = new BackgroundMainFragment();
        backgroundFragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        // The tag must match the one used in onActivityResult, or forwarded results never reach
        // this fragment.
        transation.replace(R.id.layoutFHostFragment, backgroundFragment, BackgroundMainFragment.class.getName());
        transation.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
