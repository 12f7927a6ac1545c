/*
 * Hosts MyArtFragment and forwards activity results to it, except for masked request code 1712.
 * onCreate hands the fragment the launching Intent's "bundle" extra and adds it under its
 * class-name tag, which onActivityResult uses to find it. A successful 1712 reply always produces
 * a result naming LandScapEditorActivity and closes the activity.
 */
package com.sollalix.business.flyers.ui.fragment.my_art;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.MyArtFragment;

public class MyArtActivityLandscape extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Fragment fragment;
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // A raw code of 67248 masks to 1712 and is handled here. Other codes are looked up for
        // forwarding.
        if (localRequestCode != 1712) {
            new MyArtFragment();
            fragment = getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        } else if (resultCode == RESULT_OK && intent != null) {
            // Unlike the portrait screen, no orientation is read, and only "img_path" is passed
            // back. -1 below equals RESULT_OK.
            Intent resultIntent = new Intent(this, LandScapEditorActivity.class);
            resultIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            setResult(-1, resultIntent);
            finish();
            // The return keeps the handled reply away from the fragment forwarding at the end.
            return;
        } else {
            // A cancelled 1712 reply, or one with no data, leaves the activity open.
            return;
        }
        // instanceof is false when the lookup returns null.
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
        // The tag must stay the same as in onActivityResult.
        transation.replace(R.id.layoutFHostFragment, myArtFragment, MyArtFragment.class.getName());
        transation.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
