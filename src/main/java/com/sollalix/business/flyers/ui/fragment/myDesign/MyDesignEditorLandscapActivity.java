/*
 * Hosts MyDesignFragment and routes activity results. onCreate gives the fragment the launching
 * Intent's "bundle" extra as arguments and adds it under its class-name tag. onActivityResult
 * sends every masked request code except 1712 to that fragment. A successful 1712 reply is
 * answered here with a result naming EditorActivity or LandScapEditorActivity, chosen by
 * "oriation", and then finishes.
 */
package com.sollalix.business.flyers.ui.fragment.myDesign;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.EditorActivity;
import com.sollalix.business.flyers.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.MyDesignFragment;

public class MyDesignEditorLandscapActivity extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Fragment fragment;
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // A raw code of 67248 (65536 + 1712) masks to 1712 and is kept here. Other codes fall
        // through to the forwarding check at the end.
        if (localRequestCode != 1712) {
            new MyDesignFragment();
            fragment = getSupportFragmentManager().findFragmentByTag(MyDesignFragment.class.getName());
        } else if (resultCode == RESULT_OK && intent != null) {
            // Without "oriation" the value is 1, so the portrait EditorActivity result is chosen.
            // Unlike the background screens, no "bg_color" is passed on.
            int orientation = intent.getIntExtra("oriation", 1);
            if (orientation == 1) {
                Intent portraitIntent = new Intent(this, EditorActivity.class);
                portraitIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                portraitIntent.putExtra("oriation", orientation);
                // -1 equals RESULT_OK. Only "img_path" and "oriation" are copied from the reply.
                setResult(-1, portraitIntent);
                finish();
                return;
            }
            Intent landscapeIntent = new Intent(this, LandScapEditorActivity.class);
            landscapeIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            landscapeIntent.putExtra("oriation", orientation);
            setResult(-1, landscapeIntent);
            finish();
            // Returning here keeps a handled 1712 reply from reaching the forwarding step.
            return;
        } else {
            // A cancelled 1712 reply, or one with no data, is dropped and the activity stays open.
            return;
        }
        // instanceof is false for null, so a missing fragment causes no call.
        if (fragment instanceof MyDesignFragment) {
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
        MyDesignFragment myDesignFragment = new MyDesignFragment();
        myDesignFragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transation = manager.beginTransaction();
        // The tag must match the one used by findFragmentByTag in onActivityResult.
        transation.replace(R.id.layoutFHostFragment, myDesignFragment, MyDesignFragment.class.getName());
        transation.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
