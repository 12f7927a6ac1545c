/*
 * Shows the add and edit panels of the editor in a layout chosen by device orientation. In
 * portrait, a view pager holds a BrandOptionFragment and a ProfileEditFragment as "Add" and "Edit"
 * tabs. In landscape, buttons open the same fragments one at a time, each replacing the content of
 * R.id.layoutTextFragment and going onto the back stack. Both children receive whatever host holds
 * when they are created, so host should be set before onViewCreated in portrait or before a click
 * in landscape. Cancel casts host to EditorFragment, resets its currentStickerIndex to -1 and pops
 * the back stack.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.google.android.material.tabs.TabLayout;

public class ProfileMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from the base fragment in onAttach and cleared in both onDetach and onDestroy.
     */
    public Activity activity;

    public MyViewPager viewPager;
    /**
     * cancelButton exists only in the portrait layout and cancelButton1 only in landscape; after
     * one inflation the other stays null.
     */
    public ImageView cancelButton, cancelButton1;
    public TabLayout tabLayout;
    public BackgroundPagerAdapter pagerAdapter;

    public LinearLayoutCompat addButton;
    public LinearLayoutCompat editButton;

    /**
     * Public and never assigned in this class; it is handed to each child fragment as its callback
     * and must be an EditorFragment for the cancel click's cast to succeed.
     */
    public EditorCallback host;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity held by the base fragment
        activity = baseActivity;
        // The adapter is created on attach, before any view exists. onDestroyView clears it, and
        // onViewCreated creates a new one when the view is recreated.
        pagerAdapter = new BackgroundPagerAdapter(this, getChildFragmentManager());

    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_main_fragment, container, false);
        // Orientation decides which views are looked up, and the fields for the other layout stay
        // null, which the null checks in onViewCreated and onDestroyView rely on; with only two
        // pages, an offscreen limit of 2 keeps both tabs alive.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager = v.findViewById(R.id.viewpager);
            cancelButton = v.findViewById(R.id.btnCancel);
            tabLayout = v.findViewById(R.id.tabLayout);
            viewPager.setOffscreenPageLimit(2);
        } else {
            cancelButton1 = v.findViewById(R.id.btnCancel1);
            addButton = v.findViewById(R.id.btnAdd);
            editButton = v.findViewById(R.id.btnEdit);

        }
        return v;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Detach and destroy clear the same two fields, so whichever runs first leaves the
        // fragment holding neither reference.
        if (activity != null) {
            activity = null;
        }
        if (host != null)
            host = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
        if (host != null)
            host = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cancelButton != null)
                cancelButton.setOnClickListener(this);

            // Recreates the adapter that onDestroyView dropped when the view is rebuilt after a
            // back-stack return.
            if (pagerAdapter == null)
                pagerAdapter = new BackgroundPagerAdapter(this, getChildFragmentManager());

            try {
                // Fragments and titles are appended in matching order, index 0 "Add" and index 1
                // "Edit", and the adapter is set only after both are added so the pager and the
                // tab layout see both pages.
                if (pagerAdapter != null && viewPager != null && tabLayout != null) {
                    BrandOptionFragment brandOptionFragment = new BrandOptionFragment();
                    brandOptionFragment.editorCallback = host;
                    pagerAdapter.fragments.add(brandOptionFragment);
                    pagerAdapter.titles.add("Add");
                    ProfileEditFragment profileEditFragment = new ProfileEditFragment();
                    profileEditFragment.profileController = host;
                    pagerAdapter.fragments.add(profileEditFragment);
                    pagerAdapter.titles.add("Edit");
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            // Landscape listeners are attached only when all three buttons were found.
            if (addButton != null && editButton != null && cancelButton1 != null) {
                addButton.setOnClickListener(this);
                editButton.setOnClickListener(this);
                cancelButton1.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the pager reference is dropped.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        // Dropping the adapter makes onViewCreated build a fresh one; reusing it would append a
        // second Add/Edit pair to its lists, giving four pages.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (cancelButton1 != null) {
            cancelButton1.setOnClickListener(null);
            cancelButton1 = null;
        }

        if (addButton != null) {
            addButton.setOnClickListener(null);
            addButton = null;
        }

        if (editButton != null) {
            editButton.setOnClickListener(null);
            editButton = null;
        }
    }

    @Override
    public final void onClick(View view) {
        // Both cancel buttons share one branch, since each orientation has its own cancel view.
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.btnCancel1:
                if (host != null) {
                    ((EditorFragment) host).currentStickerIndex = -1;
                }

                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Pops only when an entry exists; any Throwable is printed instead of crashing
                    // the click.
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Each click builds a new child fragment instance with the current host.
            case R.id.btnAdd: {
                BrandOptionFragment brandOptionFragment = new BrandOptionFragment();
                brandOptionFragment.editorCallback = host;
                showFragment(brandOptionFragment);
                break;
            }
            case R.id.btnEdit: {
                ProfileEditFragment profileEditFragment = new ProfileEditFragment();
                profileEditFragment.profileController = host;
                showFragment(profileEditFragment);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs only while the activity is alive and this fragment is added, so getFragmentManager has
     * a manager to return. The class name serves as both back-stack entry name and tag, and
     * commitAllowingStateLoss lets the commit proceed even after state was saved, at the cost of
     * losing it on restore.
     */
    public final void showFragment(BaseFragment fragment) {
        if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
            fragmentTransaction.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

}
