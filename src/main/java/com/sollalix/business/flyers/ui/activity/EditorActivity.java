/*
 * Hosts a single editor fragment, passing it the "bundle" extra as arguments and routing activity
 * results and the back key to it. The fragment is found by its class-name tag, the same tag used
 * when it is placed in R.id.layoutFHostFragment.
 */
package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;

import unnamed.BaseActivity;
import unnamed.EditorFragment;

public class EditorActivity extends BaseActivity{

    public final EditorFragment editorFragment = new EditorFragment();

    @Override
    public final void onActivityResult(
            final int requestCode
            , final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // Results reach the activity first and are forwarded to the fragment found by tag.
        EditorFragment fr = (EditorFragment ) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (fr != null) {
            fr.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public final void onBackPressed() {
        // super is never called, so back is handled entirely by handleBack; with no fragment
        // found, back does nothing.
        EditorFragment fr = (EditorFragment ) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (fr != null) {
            fr.handleBack();
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);

        Fragment fragment = editorFragment;

        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // On recreation the fragment manager restores the existing fragment, so the replace is
        // skipped and this new instance stays unattached.
        if (savedInstanceState == null) {
            transaction.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
            transaction.commit();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }



}
