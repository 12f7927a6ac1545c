/*
 * Reacts when a tab in the text edit fragment's TabLayout is selected, and works directly on that
 * fragment's fields. Tab 4 may post a font tip overlay after 200 ms, tab 3 opens the high contrast
 * dialog, and tab 7 puts a StrokeFragment into the child sub-fragment container. After that, tab 7
 * makes the container visible, sets lastPos and schedules the fragment's state helper. Reselecting
 * or leaving a tab does nothing.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Handler;
import android.view.View;

import com.sollalix.business.flyers.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTabListener implements TabLayout.OnTabSelectedListener {
    public final TextEditFragment fragment;

    public FragmentTabListener(TextEditFragment textEditFragment) {
        this.fragment = textEditFragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getPosition();

        TextEditFragment textEditFragment = this.fragment;

        if (tab.getPosition() == 4) {
            // 字体教程浮层
            TabLayout tabLayout = textEditFragment.tabLayout;
            // The tip is posted only while the "is_font_tip_show" preference is false, which is
            // also its default when the key has never been written.
            if (!PrefsManager.getInstance().preferences.getBoolean("is_font_tip_show", false)) {
                try {
                    Handler handler = new Handler();
                    // The no-argument Handler is bound to the calling thread's looper. The
                    // runnable gets both the fragment and its tab layout, so it needs no lookup
                    // when it runs.
                    handler.postDelayed(new DispatchRunnable3(textEditFragment, tabLayout), 200);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        if (tab.getPosition() == 3) {
            textEditFragment.showHighContrastDialog();
        }

        if (tab.getPosition() == 7) {
            StrokeFragment strokeFragment = new StrokeFragment();
            // Stroke edits made in the new fragment go to the text edit fragment's editor
            // callback.
            strokeFragment.strokeTarget = textEditFragment.editorCallback;
            try {
                if (AppUtils2.isContextAlive(textEditFragment.getActivity()) && textEditFragment.isAdded()) {
                    FragmentManager childFragmentManager = textEditFragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        // Views left in the second container are cleared before the replace, so
                        // only the stroke fragment's view stays in it.
                        textEditFragment.secondFragmentContainer.removeAllViews();
                        FragmentTransaction aVar = childFragmentManager.beginTransaction();
                        aVar.replace(R.id.layoutSubFragment1, strokeFragment, StrokeFragment.class.getName());
                        // commitAllowingStateLoss lets the swap go ahead even after the host has
                        // saved its state. It does not throw, but the change may be lost on
                        // restore.
                        aVar.commitAllowingStateLoss();
                        try {
                            if (textEditFragment.secondFragmentContainer != null && AppUtils2.isContextAlive(textEditFragment.baseActivity) && textEditFragment.secondFragmentContainer.getVisibility() != View.VISIBLE) {
                                textEditFragment.secondFragmentContainer.setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
            // Tab index 7 is stored as lastPos 6.
            textEditFragment.lastPos = 6;
            Handler handler = textEditFragment.mainHandler;
            // If the handler or the helper is missing, the delayed helper run is skipped silently.
            if (handler != null) {
                FragmentStateHelper fragmentStateHelper = textEditFragment.fragmentStateHelper;
                if (fragmentStateHelper != null) {
                    handler.postDelayed(fragmentStateHelper, 200);
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
