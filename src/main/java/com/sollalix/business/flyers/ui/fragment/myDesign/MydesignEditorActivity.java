/*
 * Hosts MyDesignFragment inside activity_temp and forwards activity results to it by its
 * class-name tag, with one exception. When the masked request code is 1712 and the reply succeeds,
 * the activity sets its own result toward EditorActivity or LandScapEditorActivity, depending on
 * "oriation", and finishes. The fragment receives the launching Intent's "bundle" extra as its
 * arguments.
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

public class MydesignEditorActivity extends BaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Fragment fragment;
        super.onActivityResult(requestCode, resultCode, intent);
        // only the lower 16 bits are compared and forwarded
        int localRequestCode = requestCode & 65535;
        // Masking drops the upper bits, so 1712 and 67248 both land in the branch below. Any other
        // value is looked up for forwarding.
        if (localRequestCode != 1712) {
            new MyDesignFragment();
            fragment = getSupportFragmentManager().findFragmentByTag(MyDesignFragment.class.getName());
        } else if (resultCode == RESULT_OK && intent != null) {
            // A reply lacking "oriation" reads as 1 and therefore opens the portrait
            // EditorActivity path. Any other value, such as 2, selects the landscape path.
            int orientation = intent.getIntExtra("oriation", 1);
            if (orientation == 1) {
                Intent portraitIntent = new Intent(this, EditorActivity.class);
                portraitIntent.putExtra("img_path", intent.getStringExtra("img_path"));
                portraitIntent.putExtra("oriation", orientation);
                // -1 equals RESULT_OK. The result carries only the image path and orientation.
                setResult(-1, portraitIntent);
                finish();
                return;
            }
            Intent landscapeIntent = new Intent(this, LandScapEditorActivity.class);
            landscapeIntent.putExtra("img_path", intent.getStringExtra("img_path"));
            landscapeIntent.putExtra("oriation", orientation);
            setResult(-1, landscapeIntent);
            finish();
            // This return stops the forwarding code below from also seeing the 1712 reply.
            return;
        } else {
            // A non-OK 1712 reply, or one without data, ends here with no effect.
            return;
        }
        // The type check also covers a null lookup, when no fragment with that tag exists.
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
        // The fragment is registered under the tag that onActivityResult later searches for.
        transation.replace(R.id.layoutFHostFragment, myDesignFragment, MyDesignFragment.class.getName());
        transation.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
