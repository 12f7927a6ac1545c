/*
 * Hosts an EditorFragment in the activity_temp layout and gives it the intent's "bundle" extra as
 * arguments. Activity results and back presses are forwarded to the fragment, found by its
 * class-name tag.
 */
package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;

import unnamed.BaseActivity;
import unnamed.EditorFragment;

public class LandScapEditorActivity extends BaseActivity {

    /**
     * A fresh instance is made with each activity, but after recreation only the restored fragment
     * is attached, which is why the callbacks look the fragment up by tag instead of using this
     * field.
     */
    public final EditorFragment editorFragment = new EditorFragment();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag is the class name used in the replace call in onCreate; both must stay the same
        // string.
        EditorFragment fragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back does only what handleBack does, and nothing
        // at all if the fragment is missing.
        EditorFragment fragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (fragment != null) {
            fragment.handleBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        editorFragment.setArguments(extras);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // On recreation the FragmentManager restores the fragment, so adding it again would stack
        // a second editor.
        if (savedInstanceState == null) {
            transaction.replace(R.id.layoutFHostFragment, editorFragment, editorFragment.getClass().getName());
            transaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
