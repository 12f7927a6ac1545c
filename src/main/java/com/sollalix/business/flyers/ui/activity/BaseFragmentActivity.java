/*
 * Hosts one of several content fragments in a shared screen with a toolbar, a pulsing more-apps
 * button and a back button. onCreate reads the integer extra "EXTRA_FRAGMENT_SIGNUP" to choose the
 * fragment. It passes the "bundle" extra to that fragment as arguments and adds it to
 * R.id.layoutFHostFragment, unless the activity is being recreated after a state save. The
 * stateSaved flag links onSaveInstanceState, which writes it, to onCreate, which reads it back.
 * The options menu comes from menu_base, with its add and save items hidden on every prepare.
 */
package com.sollalix.business.flyers.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.sollalix.business.flyers.ui.fragment.PrivacyPolicyFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import unnamed.AboutFragment;
import unnamed.AdsConfig;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.BundleFragment;
import unnamed.CustomRatioFragment;
import unnamed.SearchTagFragment;
import unnamed.FeedbackFragment;
import unnamed.SignUpFragment;
import unnamed.TermsFragment;

public class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public ImageView moreAppButton;
    public ImageView backButton;
    public Toolbar toolbar;
    /**
     * Set in onCreate to the chosen fragment, or null when the extra matches no case.
     */
    public BaseFragment contentFragment;
    /**
     * True only when onCreate received a saved state carrying "isStateSaved"; it stops a second
     * copy of the fragment being added on recreation.
     */
    public boolean stateSaved = false;
    /**
     * Handle for the endless pulse on moreAppButton, kept so onDestroy can stop it.
     */
    private YoYo.YoYoString pulseAnimation;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        final int btnId = v.getId();
        if (btnId == R.id.btnMoreApp) {
            AdsConfig.getInstance().showMoreApps(this);
        } else if (btnId == R.id.btnBack) {
            // The back button finishes the activity and runs any exit transition, rather than
            // going through onBackPressed.
            BaseFragmentActivity.this.finishAfterTransition();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // savedInstanceState is null on a first launch, so stateSaved stays false and the fragment
        // is added below.
        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolBarTitle);
        moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
        backButton = (ImageView) findViewById(R.id.btnBack);

        if (titleView != null) {
            titleView.setText("");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        // The screen to host is chosen by the "EXTRA_FRAGMENT_SIGNUP" extra
        BaseFragment fragment = null;
        // Values with no case, including the default 0 when the extra is absent, leave fragment
        // null, so nothing is hosted. For example, 11 selects SearchTagFragment, which is the
        // value the search button in BusinessCardMainActivity sends.
        switch (getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0)) {


            case 2:
                fragment = new SignUpFragment();
                break;

            case 3:
            // Both 3 and 4 show the feedback screen.
            case 4:
                fragment = new FeedbackFragment();
                break;

            case 5:
                fragment = new AboutFragment();
                break;

            case 7:
                fragment = new PrivacyPolicyFragment();
                break;

            case 8:
                fragment = new TermsFragment();
                break;
            case 9:
                fragment = new BundleFragment();
                break;
            case 10:
                fragment = new CustomRatioFragment();
                break;

            case 11:
                fragment = new SearchTagFragment();
                break;

        }

        contentFragment = fragment;

        if (fragment != null) {
            // getBundleExtra returns null when there is no "bundle" extra, and the fragment then
            // gets null arguments.
            Bundle bundle = getIntent().getBundleExtra("bundle");

            contentFragment.setArguments(bundle);

            fragment = contentFragment;

            // After a recreation the fragment manager restores the earlier fragment by itself, so
            // adding it here again would stack a duplicate under the same tag.
            if (!stateSaved) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
                transaction.commit();
            }

            // Makes the system rebuild the menu, which runs onPrepareOptionsMenu again.
            invalidateOptionsMenu();
        }
        // A failure while starting the animation is only printed, so setup goes on to the click
        // listeners.
        try {
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        moreAppButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless pulse so it no longer runs on the destroyed activity's view; clearing
        // the fields and the listener drops the references to its views.
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (titleView != null) {
            titleView = null;
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }
        if (toolbar != null) {
            toolbar.removeAllViews();
            toolbar = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {

        // Both items are hidden on every prepare. findItem returns null if menu_base lacks either
        // id, so the menu resource must define both.
        menu.findItem(R.id.menu_add_new)
                .setVisible(false);

        menu.findItem(R.id.menu_save)
                .setVisible(false);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // INVISIBLE keeps the button's space in the toolbar, unlike the GONE used by hideAds in
        // BusinessCardMainActivity.
        if (PrefsManager.getInstance().isPurchased()) {
            moreAppButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Writing the flag before super puts it in the bundle that onCreate gets back on
        // recreation, which turns off the fragment add.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }


}
