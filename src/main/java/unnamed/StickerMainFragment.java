/*
 * Hosts the sticker editing tools in one of two layouts chosen by orientation. In portrait,
 * onViewCreated fills a tabbed ViewPager through TextPagerAdapter with seven tool pages; in
 * landscape it wires buttons whose clicks put a single tool into R.id.layoutTextFragment and push
 * it on the back stack. The sticker comes from the "logo_sticker" argument, and before tools are
 * built its colours, opacity, angle, zoom and image are copied into the static ColorSelection
 * fields, which restoreStickerState re-seeds before asking open tools to refresh. editorCallback
 * is handed to each tool when it is created, so it must be set before then.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.google.android.material.tabs.TabLayout;

public class StickerMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set from baseActivity on attach and cleared on detach and on destroy.
     */
    public Activity activity;
    public MyViewPager viewPager;
    public ImageView cancelButton;
    /**
     * Created on attach, dropped with the view, and recreated in portrait by onViewCreated when
     * missing; its currentFragment is what the refresh methods treat as the visible page.
     */
    public TextPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public LinearLayoutCompat editStickerButton, cropStickerButton,landFillColorButton,
            controlArrowButton, controlRotationButton, controlZoomButton, landColorButton,
    landOpacityButton;
    /**
     * Sticker being edited, read from the arguments on create or from a bundle in
     * restoreStickerState; when null, every tool falls back to its default values.
     */
    public StickerData stickerData;
    /**
     * Passed to every tool fragment; the cancel button additionally requires it to be an
     * EditorFragment.
     */
    public EditorCallback editorCallback;
    public TextView loadingIndicator;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a stored sticker, stickerData stays null and the defaults used
        // below apply.
        if (getArguments() != null)
        {
            stickerData = (StickerData) getArguments().getSerializable("logo_sticker");
            if (stickerData != null)
            {
                stickerData.getStickerColorChange();
                stickerData.toString();
            }
        }
    }


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached to the container here; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.sticker_fragment_main_sub_new, container, false);
        // Portrait binds only the pager, tabs, cancel button and loading indicator, and landscape
        // binds only the cancel and tool buttons; the fields of the other set stay null, which
        // onViewCreated handles with null checks.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager = view.findViewById(R.id.viewpager);
            cancelButton = view.findViewById(R.id.btnCancel);
            tabLayout = view.findViewById(R.id.tabLayout);
            loadingIndicator = view.findViewById(R.id.loadingIndicator);
            if(viewPager != null){
                // With seven pages and a limit of 10, every page stays within range of any
                // selected page, so none is torn down while swiping.
                viewPager.setOffscreenPageLimit(10);
            }
        } else {
            cancelButton = view.findViewById(R.id.btnCancel);
            controlArrowButton = view.findViewById(R.id.btnControlArrow);
            controlRotationButton = view.findViewById(R.id.btnControlRotation);
            controlZoomButton = view.findViewById(R.id.btnControlZoom);
            editStickerButton = view.findViewById(R.id.btnEditSticker);
            cropStickerButton = view.findViewById(R.id.btnCropSticker);
            landColorButton = view.findViewById(R.id.btnLandColor);
            landFillColorButton = view.findViewById(R.id.btnLandFillColor);
            landOpacityButton = view.findViewById(R.id.btnLandOpacity);

        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the activity and sticker; onDetach does the same, so either order leaves both
        // null.
        if (activity != null) {
            activity = null;
        }
        if (stickerData != null) {
            stickerData = null;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Takes BaseFragment's baseActivity rather than the passed context.
        this.activity = baseActivity;
        // The adapter's host is this fragment and it uses the child fragment manager, so the pages
        // belong to this fragment.
        pagerAdapter = new TextPagerAdapter(this, getChildFragmentManager());

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
        if (stickerData != null) {
            stickerData = null;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancel gets a listener in both orientations.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Null when the view was destroyed and recreated without a new attach, because
            // onDestroyView drops the adapter.
            if (pagerAdapter == null) {
                pagerAdapter = new TextPagerAdapter(this, getChildFragmentManager());
            }
            try {
                // All three must exist; if the portrait layout lacks the pager or tabs, no pages
                // are built.
                if (pagerAdapter != null && viewPager != null && tabLayout != null) {
                    // Clear the pages already held by the adapter
                    StickerMainFragment host = (StickerMainFragment) pagerAdapter.hostFragment;
                    host.tabLayout.removeAllTabs();
                    host.viewPager.removeAllViews();
                    // Emptying the adapter's page and title lists means only the pages added below
                    // are held by it.
                    pagerAdapter.fragmentList.clear();
                    pagerAdapter.titleList.clear();
                    // Detaching and reattaching resets the pager to the emptied adapter before the
                    // pages are added.
                    host.viewPager.setAdapter(null);
                    host.viewPager.setAdapter(host.pagerAdapter);
                    // Shared tool state is set before the pages are built. Colours pass through
                    // normalizeHexColor; missing values fall back to an empty string for colours
                    // and image, 100 for opacity and 360 for angle, and zoom is always 15. For
                    // example, a sticker with only a colour set yields opacity 100 and angle 360.
                    ColorSelection.color = (stickerData != null && stickerData.getColor() != null && !stickerData.getColor().isEmpty())
                            ? AppUtils2.normalizeHexColor(stickerData.getColor()) : "";
                    ColorSelection.fillColor = (stickerData != null && stickerData.getStickerFillColor() != null && !stickerData.getStickerFillColor().isEmpty())
                            ? AppUtils2.normalizeHexColor(stickerData.getStickerFillColor()) : "";
                    ColorSelection.opacity = (stickerData != null && stickerData.getOpacity() != null)
                            ? stickerData.getOpacity() : 100.0F;
                    ColorSelection.angle = (stickerData != null && stickerData.getAngle() != null)
                            ? stickerData.getAngle() : 360.0F;
                    ColorSelection.zoom = 15.0F;
                    ColorSelection.stickerImage = (stickerData != null && stickerData.getStickerImage() != null
                            && !stickerData.getStickerImage().isEmpty()) ? stickerData.getStickerImage() : "";

                    // From here on, a missing sticker or colour-change flag counts as false and a
                    // missing opacity as 100. Any other failure is logged by the catch below, and
                    // the remaining pages are not added.
                    boolean stickerColorChange = stickerData != null && Boolean.TRUE.equals(stickerData.getStickerColorChange());
                    EditStickerFragment editStickerFragment = new EditStickerFragment();
                    // Each page gets the same editorCallback; a null callback is passed on as it
                    // is.
                    editStickerFragment.editorCallback = editorCallback;
                    Bundle editBundle = new Bundle();
                    editBundle.putBoolean("isStickerColorChange", stickerColorChange);
                    editStickerFragment.setArguments(editBundle);
                    pagerAdapter.addPage(editStickerFragment, "Edit");

                    StickerRotationFragment rotationFragment = new StickerRotationFragment();
                    rotationFragment.listener = editorCallback;
                    pagerAdapter.addPage(rotationFragment, "Rotation");

                    StickerSizeFragment sizeFragment = new StickerSizeFragment();
                    sizeFragment.editorCallback = editorCallback;
                    pagerAdapter.addPage(sizeFragment, "Size");

                    // Unlike ColorSelection.stickerImage, this raw path can be null or empty and
                    // reaches the crop page unchanged.
                    String stickerImage = stickerData != null ? stickerData.getStickerImage() : null;
                    StickerCropFragment cropFragment = new StickerCropFragment();
                    Bundle cropBundle = new Bundle();
                    cropBundle.putString("sticker_path", stickerImage);
                    cropFragment.setArguments(cropBundle);
                    cropFragment.editorCallback = editorCallback;
                    pagerAdapter.addPage(cropFragment, "Crop");

                    CardHolder cardHolder = new CardHolder();
                    cardHolder.listener = editorCallback;
                    pagerAdapter.addPage(cardHolder, "Color");

                    StickerColorFragment hueFragment = new StickerColorFragment();
                    hueFragment.listener = editorCallback;
                    pagerAdapter.addPage(hueFragment, "Hue");

                    // Sent as an int, from the same source that gave ColorSelection.opacity its
                    // float value.
                    int opacity = stickerData != null && stickerData.getOpacity() != null ? stickerData.getOpacity() : 100;
                    StickerOpacityFragment opacityFragment = new StickerOpacityFragment();
                    Bundle opacityBundle = new Bundle();
                    opacityBundle.putInt("opacity", opacity);
                    opacityFragment.setArguments(opacityBundle);
                    opacityFragment.listener = editorCallback;
                    pagerAdapter.addPage(opacityFragment, "Opacity");

                    // Set again after the pages are added so the pager reads the filled adapter;
                    // setupWithViewPager then builds one tab per page in the order added: Edit,
                    // Rotation, Size, Crop, Color, Hue, Opacity.
                    viewPager.setAdapter(pagerAdapter); // Reapply adapter
                    tabLayout.setupWithViewPager(viewPager);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // Only buttons present in the landscape layout get a listener.
            if (editStickerButton != null) {
                editStickerButton.setOnClickListener(this);
            }
            if (controlArrowButton != null) {
                controlArrowButton.setOnClickListener(this);
            }
            if (controlRotationButton != null) {
                controlRotationButton.setOnClickListener(this);
            }
            if (controlZoomButton != null) {
                controlZoomButton.setOnClickListener(this);
            }
            if (cropStickerButton != null) {
                cropStickerButton.setOnClickListener(this);
            }
            if (landColorButton != null) {
                landColorButton.setOnClickListener(this);
            }
            if (landFillColorButton != null) {
                landFillColorButton.setOnClickListener(this);
            }
            if (landOpacityButton != null) {
                landOpacityButton.setOnClickListener(this);
            }
        }
    }
    @Override
    public final void onClick(View v) {
        // Each tool button builds a fresh tool fragment, gives it editorCallback and its
        // arguments, and shows it through showFragment; other ids do nothing.
        switch (v.getId()) {

            case R.id.btnEditSticker:
                EditStickerFragment editStickerFragment = new EditStickerFragment();
                editStickerFragment.editorCallback = (editorCallback);
                Bundle bundle1 = new Bundle();
                // Same rule as the portrait Edit page: only Boolean.TRUE enables the colour
                // change.
                bundle1.putBoolean("isStickerColorChange", stickerData != null && Boolean.TRUE.equals(stickerData.getStickerColorChange()));
                editStickerFragment.setArguments((bundle1));
                showFragment(editStickerFragment);
                break;

            case R.id.btnCancel:
                if (editorCallback != null) {
                    // Requires editorCallback to be an EditorFragment; its currentStickerIndex is
                    // set to -1 before the back stack is popped.
                    EditorFragment editorFragment = (EditorFragment) editorCallback;
                    editorFragment.currentStickerIndex = -1;
                }

                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Pops the top back-stack entry only when one exists; errors such as popping
                    // after state has been saved are logged, not thrown.
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;

            case R.id.btnControlArrow:
                // Unlike btnEditSticker, this opens the edit tool with no arguments, so no
                // colour-change flag is passed.
                EditStickerFragment arrowControlFragment = new EditStickerFragment();
                arrowControlFragment.editorCallback = editorCallback;
                showFragment(arrowControlFragment);
                break;

            case R.id.btnControlRotation:
                StickerRotationFragment rotationFragment = new StickerRotationFragment();
                rotationFragment.listener = (editorCallback);

                Bundle rotationBundle1 = new Bundle();
                // Angle falls back to 360 when the sticker or its angle is missing, the same
                // default as ColorSelection.angle.
                rotationBundle1.putFloat("rotation", (stickerData != null && stickerData.getAngle() != null) ? stickerData.getAngle().floatValue() : 360.0F);
                rotationFragment.setArguments((rotationBundle1));
                showFragment(rotationFragment);
                break;

            case R.id.btnControlZoom:
                StickerSizeFragment sizeFragment = new StickerSizeFragment();
                sizeFragment.editorCallback = (editorCallback);
                Bundle bundle = new Bundle();
                // Always 15, the same fixed zoom that is seeded into ColorSelection.
                bundle.putFloat("zoom", 15.0F);
                sizeFragment.setArguments((bundle));
                showFragment(sizeFragment);
                break;

            case R.id.btnCropSticker:

                StickerCropFragment cropStickerFragment = new StickerCropFragment();
                cropStickerFragment.editorCallback = (editorCallback);
                // Updates the shared image path from the sticker first, so the crop tool gets an
                // empty string rather than null when no image is set.
                ColorSelection.stickerImage = (stickerData != null && stickerData.getStickerImage() != null && !stickerData.getStickerImage().isEmpty()) ? stickerData.getStickerImage() : "";
                Bundle bundle2 = new Bundle();
                bundle2.putString("sticker_path", ColorSelection.stickerImage);
                cropStickerFragment.setArguments((bundle2));
                showFragment(cropStickerFragment);
                break;


            case R.id.btnLandColor:
                StickerColorFragment stickerColorFragment = new StickerColorFragment();
                stickerColorFragment.listener = editorCallback;
                // The colour tool is given no arguments.
                stickerColorFragment.setArguments((null));
                showFragment(stickerColorFragment);
                break;

            case R.id.btnLandFillColor:
                CardHolder cardHolder = new CardHolder();
                cardHolder.listener = editorCallback;

                cardHolder.setArguments(null);
                showFragment(cardHolder);
                break;

            case R.id.btnLandOpacity:
                StickerOpacityFragment opacityFragment = new StickerOpacityFragment();
                opacityFragment.listener = (editorCallback);
                Bundle opacityBundle = new Bundle();
                // Opacity falls back to 100 when the sticker or its opacity is missing.
                opacityBundle.putInt("opacity", stickerData != null && stickerData.getOpacity() != null ? stickerData.getOpacity() : 100);
                opacityFragment.setArguments((opacityBundle));
                showFragment(opacityFragment);
                break;


        }

    }

    /**
     * Shows a tool only while the activity is alive and this fragment is added; otherwise the call
     * does nothing.
     */
    public final void showFragment(BaseFragment fragment) {
        if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The class name is both the tag and the back-stack name; the refresh methods look
            // tools up by this same name.
            String tag = fragment.getClass().getName();
            // Each call adds a back-stack entry, so repeated taps stack tools and cancel removes
            // them one at a time.
            transaction.addToBackStack(tag);
            transaction.replace(R.id.layoutTextFragment, fragment, tag);
            // Commits even after state has been saved, at the cost that the transaction can be
            // lost when state is restored.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * The adapter is dropped along with the view. onAttach creates a new one, and onViewCreated
     * does too in portrait when it finds none.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Release ViewPager and PagerAdapter
        if (viewPager != null) {
            // The adapter is removed from the pager before the references are dropped.
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Clear TabLayout
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        // Clear views and their listeners
        if (cancelButton != null) {
            // Listeners are cleared before the references are dropped, so the views no longer
            // point back at this fragment.
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (editStickerButton != null) {
            editStickerButton.setOnClickListener(null);
            editStickerButton.removeAllViews();
            editStickerButton = null;
        }
        if (controlArrowButton != null) {
            controlArrowButton.setOnClickListener(null);
            controlArrowButton.removeAllViews();
            controlArrowButton = null;
        }
        if (controlRotationButton != null) {
            controlRotationButton.setOnClickListener(null);
            controlRotationButton.removeAllViews();
            controlRotationButton = null;
        }
        if (controlZoomButton != null) {
            controlZoomButton.setOnClickListener(null);
            controlZoomButton.removeAllViews();
            controlZoomButton = null;
        }
        if (cropStickerButton != null) {
            cropStickerButton.setOnClickListener(null);
            cropStickerButton.removeAllViews();
            cropStickerButton = null;
        }
        if (landColorButton != null) {
            landColorButton.setOnClickListener(null);
            landColorButton.removeAllViews();
            landColorButton = null;
        }
        if (landFillColorButton != null) {
            landFillColorButton.setOnClickListener(null);
            landFillColorButton.removeAllViews();
            landFillColorButton = null;
        }
        if (landOpacityButton != null) {
            landOpacityButton.setOnClickListener(null);
            landOpacityButton.removeAllViews();
            landOpacityButton = null;
        }
        // Clear loading indicator
        if (loadingIndicator != null) {
            loadingIndicator = null;
        }
    }

    /**
     * Refreshes UI fragments based on the current sticker data.
     * Ensures that the displayed fragment matches the sticker's state.
     */
    public final void restoreStickerState(Bundle stickerStateBundle) {
        try {

            // Refresh UI fragments based on the current sticker data
            if (stickerStateBundle != null) {
                // A null bundle keeps the current stickerData; a bundle without the key sets it to
                // null.
                stickerData = (StickerData) stickerStateBundle.getSerializable("logo_sticker");
            }
            // Same seeding and fallbacks as when the portrait pages are built.
            ColorSelection.color = (stickerData != null && stickerData.getColor() != null && !stickerData.getColor().isEmpty()) ? AppUtils2.normalizeHexColor(stickerData.getColor()) : "";
            ColorSelection.fillColor = (stickerData != null && stickerData.getStickerFillColor() != null && !stickerData.getStickerFillColor().isEmpty()) ? AppUtils2.normalizeHexColor(stickerData.getStickerFillColor()) : "";
            ColorSelection.opacity = (stickerData != null && stickerData.getOpacity() != null) ? stickerData.getOpacity() : 100.0F;
            ColorSelection.angle = (stickerData != null && stickerData.getAngle() != null) ? stickerData.getAngle() : 360.0F;
            ColorSelection.zoom = 15.0F;
            ColorSelection.stickerImage = (stickerData != null && stickerData.getStickerImage() != null && !stickerData.getStickerImage().isEmpty()) ? stickerData.getStickerImage() : "";
            if (AppUtils2.isContextAlive(getActivity())) {
                // Tools are looked up in the activity's fragment manager by the class-name tags
                // that showFragment uses.
                FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();
                // The adapter's current page, or null once onDestroyView has dropped the adapter.
                Fragment currentFragment = pagerAdapter != null ? pagerAdapter.currentFragment : null;

                // Refresh Rotation Fragment
                StickerRotationFragment rotationFragment = (StickerRotationFragment) childFragmentManager.findFragmentByTag(StickerRotationFragment.class.getName());
                // A tool found by tag and the adapter's current page are refreshed separately, so
                // an instance reachable both ways is refreshed twice.
                if (rotationFragment != null) {
                    rotationFragment.refresh();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerRotationFragment) {
                    ((StickerRotationFragment) currentFragment).refresh();
                }

                // Refresh Zoom Fragment
                StickerSizeFragment sizeFragment = (StickerSizeFragment) childFragmentManager.findFragmentByTag(StickerSizeFragment.class.getName());
                if (sizeFragment != null) {
                    sizeFragment.refresh();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerSizeFragment) {
                    ((StickerSizeFragment) currentFragment).refresh();
                }

                // Crop Fragment
                if ((StickerCropFragment) childFragmentManager.findFragmentByTag(StickerCropFragment.class.getName()) != null) {
                    boolean cropFlag = ColorSelection.cropFlag;
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerCropFragment) {
                    StickerCropFragment cropEditorFragment = (StickerCropFragment) currentFragment;
                    boolean cropFlag = ColorSelection.cropFlag;
                }

                // Refresh Background Color Fragment
                StickerColorFragment colorFragment = (StickerColorFragment) childFragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshSelection();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerColorFragment) {
                    ((StickerColorFragment) currentFragment).refreshSelection();
                }

                // Refresh Card Fragment
                CardHolder cardFragment = (CardHolder) childFragmentManager.findFragmentByTag(CardHolder.class.getName());
                if (cardFragment != null) {
                    cardFragment.refreshSelection();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof CardHolder) {
                    ((CardHolder) currentFragment).refreshSelection();
                }

                // Refresh Opacity Fragment2
                StickerOpacityFragment opacityFragment = (StickerOpacityFragment) childFragmentManager.findFragmentByTag(StickerOpacityFragment.class.getName());
                if (opacityFragment != null) {
                    opacityFragment.refresh();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerOpacityFragment) {
                    ((StickerOpacityFragment) currentFragment).refresh();
                }
            }
        } catch (Throwable throwable) {
            // Any failure stops the remaining refreshes and is only logged.
            throwable.printStackTrace();
        }
    }

    /**
     * Refreshes only the colour tool, both as found in the activity's fragment manager and as the
     * current page.
     */
    public final void refreshLandColorFragment() {

        try {

            // Refresh UI fragments based on the current sticker data
            if (AppUtils2.isContextAlive(getActivity())) {
                FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();
                Fragment currentFragment = pagerAdapter != null ? pagerAdapter.currentFragment : null;
                // Refresh Background Color Fragment
                StickerColorFragment colorFragment = (StickerColorFragment) childFragmentManager.findFragmentByTag(StickerColorFragment.class.getName());
                if (colorFragment != null) {
                    colorFragment.refreshSelection();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof StickerColorFragment) {
                    ((StickerColorFragment) currentFragment).refreshSelection();
                }

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void refreshLandFillColorFragment() {

        try {

            // Refresh UI fragments based on the current sticker data
            if (AppUtils2.isContextAlive(getActivity())) {
                // Unlike refreshLandColorFragment, portrait looks in this fragment's child
                // manager, where the pager pages live; other orientations use the activity's
                // manager.
                FragmentManager childFragmentManager = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        getChildFragmentManager() : getActivity().getSupportFragmentManager();

                Fragment currentFragment = pagerAdapter != null ? pagerAdapter.currentFragment : null;
                // Refresh Card Fragment
                CardHolder cardFragment = (CardHolder) childFragmentManager.findFragmentByTag(CardHolder.class.getName());
                if (cardFragment != null) {
                    cardFragment.refreshSelection();
                }
                if (pagerAdapter != null && currentFragment != null && currentFragment instanceof CardHolder) {
                    ((CardHolder) currentFragment).refreshSelection();
                }

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
