/*
 * Hosts MyArtFragment in activity_temp, giving it the launching Intent's "bundle" extra as
 * arguments under its class-name tag. onActivityResult forwards all masked request codes except
 * 1712 to that fragment. A successful 1712 reply sets this activity's result toward EditorActivity
 * or LandScapEditorActivity, picked by "oriation", and then finishes.
 */
package com.sollalix.business.flyers.ui.fragment.my_art;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.MyArtFragment;

public class MyArtActivityPortrait extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Fragment fragment;
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // A raw code of 67248 (65536 + 1712) masks to 1712 and stays here. Any other code reaches
        // the forwarding check below.
        if (localRequestCode != 1712) {
            new MyArtFragment();
            fragment = getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        } else if (resultCode == RESULT_OK && intent != null) {
            // A missing "oriation" becomes 1 and selects EditorActivity. Other values, such as 2,
            // select LandScapEditorActivity.
            int orientation = intent.getIntExtra("oriation", 1);
            if (orientation == 1) {
                Intent portraitIntent = new Intent(this, EditorActivity.class);
                portraitIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                portraitIntent.putExtra("oriation", orientation);
                // -1 equals RESULT_OK. Only "img_path" and "oriation" are copied across.
                setResult(-1, portraitIntent);
                finish();
                return;
            }
            Intent landscapeIntent = new Intent(this, LandScapEditorActivity.class);
            landscapeIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            landscapeIntent.putExtra("oriation", orientation);
            setResult(-1, landscapeIntent);
            finish();
            // Returning prevents the handled 1712 reply from also being forwarded.
            return;
        } else {
            // A non-OK 1712 reply, or one without data, is ignored and the activity stays open.
            return;
        }
        // A null lookup fails instanceof, so results arriving before the fragment exists are
        // dropped.
        if (fragment instanceof MyArtFragment) {
            fragment.onActivityResult(localRequestCode, resultCode, intent);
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
        MyArtFragment myArtFragment = new MyArtFragment();
        myArtFragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        // onActivityResult depends on this exact tag to locate the fragment.
        transation.replace(R.id.layoutFHostFragment, myArtFragment, MyArtFragment.class.getName());
        transation.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
