/*
 * Hosts the text-sticker editing tools and keeps them in step with the sticker being edited. The
 * sticker's TextJson arrives under the "text_sticker" argument, and its values are copied into
 * static ColorSelection fields, with defaults wherever a value is missing. In portrait,
 * onViewCreated fills a tabbed pager with eleven tool pages. In landscape, each button's click
 * pushes a single tool fragment into layoutTextFragment on the activity's back stack. restoreState
 * reloads the sticker from a bundle, resets ColorSelection the same way and refreshes whichever
 * tool fragments are found. The shared EditorCallback is handed to every tool, and in several
 * places it is cast to EditorFragment, so it must be one.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Lifecycle order matters here. onAttach builds the pager adapter, onCreate reads the sticker,
 * onCreateView binds the views for the current orientation, and onViewCreated either fills the
 * pager or wires the landscape buttons. onDestroyView, onDestroy and onDetach then drop the
 * references again.
 */
public class TextEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from BaseFragment in onAttach and set to null in onDestroy and onDetach.
     * showHighContrastDialog uses it to reach the accessibility service and to inflate the dialog.
     */
    public Activity mContextActivity;
    public ImageView cancelButton;

    public LinearLayout optionsLayout;
    public FrameLayout secondFragmentContainer;
    /**
     * Assigned from outside this class. Besides being handed to every tool as its listener, it is
     * cast to EditorFragment for editPosition, textStickerView and showHighContrastPopup.
     */
    public EditorCallback editorCallback;
    /**
     * Sticker data read from the "text_sticker" entry of the arguments in onCreate, or of the
     * bundle passed to restoreState. Any of its getters may return null, and every read falls back
     * to a default.
     */
    public TextJson textJson;
    public MyViewPager viewPager;

    /**
     * Created in onAttach against the child fragment manager, so pager pages are children of this
     * fragment; restoreState reads its currentFragment.
     */
    public TextPagerAdapter viewPagerAdapter;

    public TabLayout tabLayout;
    /**
     * Gate for the high-contrast warning. The dialog is considered only while this is true, and
     * the flag is cleared once high contrast has been detected.
     */
    public boolean showPopup = false;
    public Handler mainHandler;

    public TextView loadingText;

    public LinearLayoutCompat editText, controlArrow, controlRotation, controlZoom, landFont, landColor, landShadow,
            landAlignment, landOpacity, landStroke, landLatterSpacing, landLineSpacing;

    public FragmentStateHelper fragmentStateHelper;
    public int lastPos = 0;

    /**
     * Re-reads the sticker from the bundle and pushes every value into ColorSelection, then asks
     * each open tool to refresh. A null bundle keeps the current textJson. Any exception, for
     * example from parsing a bad color string, is printed and skips all remaining steps, including
     * every refresh.
     */
    public final void restoreState(Bundle bundle) {
        try {
            if (bundle != null) {
                this.textJson = (TextJson) bundle.getSerializable("text_sticker");
                if (textJson != null) {
                    textJson.toString();
                }
            }
            if (optionsLayout != null)
                optionsLayout.setVisibility(View.VISIBLE);
            // Missing values fall back to fixed defaults: shadow 0, empty font name, color -2,
            // opacity 100, spacing 0, angle 360, underline false. Zoom is always set to 15
            // regardless of the sticker.
            ColorSelection.shadowDistance = (textJson == null || textJson.getShadowDistance() == null) ? 0.0f : textJson.getShadowDistance().floatValue();
            ColorSelection.fontName = (textJson == null || textJson.getFontName() == null) ? "" : textJson.getFontName();
            // The stored color passes through AppUtils2.normalizeHexColor before Color.parseColor;
            // a string parseColor rejects throws and ends the method through the catch below.
            ColorSelection.textColor = (textJson == null || textJson.getColor() == null) ? -2 : Color.parseColor(AppUtils2.normalizeHexColor(textJson.getColor()));
            // The opacity is truncated by intValue and then widened back to float, so a stored
            // 87.6 becomes 87.0, while a missing value gives 100.0.
            ColorSelection.opacity = (textJson == null || textJson.getOpacity() == null) ? 100.0f : textJson.getOpacity().intValue();
            // Unlike most fields, a missing stroke flag keeps whatever ColorSelection already
            // held, so a value left by a previously edited sticker carries over. The flag is true
            // only when the stored number is exactly 1.
            ColorSelection.isStrokeEnabled = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getIsStrokeEnable() == null) ? ColorSelection.isStrokeEnabled : textJson.getTextStroke().getIsStrokeEnable().intValue() == 1;
            // strokeLine, strokeDash and strokeDots only record whether the field is present: any
            // non-null value gives 1, whatever it holds, and null gives 0.
            ColorSelection.strokeLine = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getStrokeLine() == null) ? 0 : 1;
            ColorSelection.strokeDash = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getStrokeDash() == null) ? 0 : 1;
            ColorSelection.strokeDots = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getStrokeDots() == null) ? 0 : 1;
            // Stroke color and opacity also keep their previous static values when missing or
            // empty. The color is parsed without normalizeHexColor, unlike the text color above.
            ColorSelection.strokeColor = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getStrokeColor() == null || textJson.getTextStroke().getStrokeColor().isEmpty()) ? ColorSelection.strokeColor : Color.parseColor(textJson.getTextStroke().getStrokeColor());
            ColorSelection.strokeOpacity = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getStrokeOpacity() == null) ? ColorSelection.strokeOpacity : textJson.getTextStroke().getStrokeOpacity().intValue();
            // A missing stroke width resets to ColorSelection.defaultStrokeWidth, not to the
            // previous value.
            ColorSelection.strokeWidth = (textJson == null || textJson.getTextStroke() == null || textJson.getTextStroke().getStrokeWidth() == null) ? ColorSelection.defaultStrokeWidth : textJson.getTextStroke().getStrokeWidth().floatValue();
            ColorSelection.letterSpacing = (textJson == null || textJson.getLatter_spacing() == null) ? 0.0f : textJson.getLatter_spacing().floatValue();
            ColorSelection.lineSpacing = (textJson == null || textJson.getLine_spacing() == null) ? 0.0f : textJson.getLine_spacing().floatValue();
            ColorSelection.angle = (textJson == null || textJson.getAngle() == null) ? 360.0f : textJson.getAngle().floatValue();
            ColorSelection.zoom = 15.0f;
            ColorSelection.underline = (textJson == null || textJson.getUnderline() == null) ? false : textJson.getUnderline().booleanValue();
            if (!(textJson == null || textJson.getTextStyle() == null)) {
                textJson.getTextStyle().intValue();
            }
            if (AppUtils2.isContextAlive(getActivity())) {
                int i = getResources().getConfiguration().orientation;
                // Orientation 1 is portrait, where the tools are pager pages in the child manager.
                // In landscape they were added by replaceFragment to the activity's manager,
                // tagged with their class name, which is why each lookup below uses the class name
                // as the tag.
                FragmentManager supportFragmentManager = i == 1 ? getChildFragmentManager() : getActivity().getSupportFragmentManager();
                // The pager's current page, if any. Each tool is refreshed once when found by tag
                // and again when it is this page, so a tool reachable by either route gets
                // updated.
                Fragment item = viewPagerAdapter != null ? viewPagerAdapter.currentFragment : null;
                TextStyleFragment textStyleFragment = (TextStyleFragment) supportFragmentManager.findFragmentByTag(TextStyleFragment.class.getName());
                if (!(viewPagerAdapter == null || item == null || !(item instanceof TextStyleFragment))) {
                    textStyleFragment = (TextStyleFragment) item;
                }
                StickerRotationFragment rotationFragment = (StickerRotationFragment) supportFragmentManager.findFragmentByTag(StickerRotationFragment.class.getName());
                if (rotationFragment != null) {
                    rotationFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof StickerRotationFragment))) {
                    ((StickerRotationFragment) item).refresh();
                }
                SizeFragment zoomFragment = (SizeFragment) supportFragmentManager.findFragmentByTag(SizeFragment.class.getName());
                if (zoomFragment != null) {
                    zoomFragment.refresh();
                }

                if (!(viewPagerAdapter == null || item == null || !(item instanceof SizeFragment))) {
                    ((SizeFragment) item).refresh();
                }
                ShadowFragment shadowFragment = (ShadowFragment) supportFragmentManager.findFragmentByTag(ShadowFragment.class.getName());
                if (shadowFragment != null) {
                    shadowFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof ShadowFragment))) {
                    ((ShadowFragment) item).refresh();
                }
                TextStyleFragment alignmentFragment = (TextStyleFragment) supportFragmentManager.findFragmentByTag(TextStyleFragment.class.getName());
                if (alignmentFragment != null) {
                    alignmentFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof TextStyleFragment))) {
                    ((TextStyleFragment) item).refresh();
                }
                FontSelectionFragment fontSelectionFragment = (FontSelectionFragment) supportFragmentManager.findFragmentByTag(FontSelectionFragment.class.getName());
                if (fontSelectionFragment != null) {
                    // The font tool is reloaded through fetchFontList(false) instead of a refresh
                    // method.
                    fontSelectionFragment.fetchFontList(false);
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof FontSelectionFragment))) {
                    ((FontSelectionFragment) item).fetchFontList(false);
                }
                TextColorFragment textColorFragment = (TextColorFragment) supportFragmentManager.findFragmentByTag(TextColorFragment.class.getName());
                if (textColorFragment != null) {
                    textColorFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof TextColorFragment))) {
                    ((TextColorFragment) item).refresh();
                }
                OpacityFragment stickerOpacityFragment = (OpacityFragment) supportFragmentManager.findFragmentByTag(OpacityFragment.class.getName());
                if (stickerOpacityFragment != null) {
                    stickerOpacityFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof OpacityFragment))) {
                    ((OpacityFragment) item).refresh();
                }
                StrokeFragment strokeFragment = (StrokeFragment) supportFragmentManager.findFragmentByTag(StrokeFragment.class.getName());
                if (strokeFragment != null) {
                    // The stroke tool exposes refreshChildFragments rather than refresh, so it is
                    // updated through that call.
                    strokeFragment.refreshChildFragments();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof StrokeFragment))) {
                    ((StrokeFragment) item).refreshChildFragments();
                }
                LetterSpacingFragment letterSpacingFragment = (LetterSpacingFragment) supportFragmentManager.findFragmentByTag(LetterSpacingFragment.class.getName());
                if (letterSpacingFragment != null) {
                    letterSpacingFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof LetterSpacingFragment))) {
                    ((LetterSpacingFragment) item).refresh();
                }
                LineSpacingFragment lineSpacingFragment = (LineSpacingFragment) supportFragmentManager.findFragmentByTag(LineSpacingFragment.class.getName());
                if (lineSpacingFragment != null) {
                    lineSpacingFragment.refresh();
                }
                if (!(viewPagerAdapter == null || item == null || !(item instanceof LineSpacingFragment))) {
                    ((LineSpacingFragment) item).refresh();
                }
            }
        } catch (Throwable e2) {
            // Failures are only printed, so a caller cannot tell whether the refresh completed.
            e2.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment; it is kept here so the dialog code can still reach
        // the activity through this field.
        mContextActivity = baseActivity;
        // Built before the view exists so onViewCreated can add pages to it. onDestroyView sets it
        // to null, and nothing shown recreates it until the next attach, so a view recreated
        // without re-attaching skips the pager setup.
        viewPagerAdapter = new TextPagerAdapter(this, getChildFragmentManager());

    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        boolean underline = false;

        switch (id) {
            // Cancel clears the editor's edit position to -1, then pops one entry from the back
            // stack of the manager holding this fragment; with an empty stack it does nothing
            // more.
            case R.id.btnCancel:
                if (editorCallback != null) {
                    ((EditorFragment) editorCallback).editPosition = -1;
                }
                try {
                    FragmentManager supportFragmentManager = getFragmentManager();
                    if (supportFragmentManager != null && supportFragmentManager.getBackStackEntryCount() > 0) {
                        supportFragmentManager.popBackStack();
                        return;
                    }
                    return;
                } catch (Throwable th5) {
                    th5.printStackTrace();
                    return;
                }
            case R.id.btnControlArrow:
                EditStickerFragment arrowFragment = new EditStickerFragment();
                arrowFragment.editorCallback = editorCallback;
                replaceFragment(arrowFragment);
                return;
            case R.id.btnControlRotation:
                StickerRotationFragment rotationFragment = new StickerRotationFragment();
                rotationFragment.listener = editorCallback;
                Bundle bundle = new Bundle();
                // The rotation tool starts from the sticker's angle, or 360 when no angle is
                // stored.
                bundle.putFloat("rotation", textJson != null && textJson.getAngle() != null ? textJson.getAngle().floatValue() : 360.0f);
                rotationFragment.setArguments(bundle);
                replaceFragment(rotationFragment);
                return;
            case R.id.btnControlZoom:
                SizeFragment zoomFragment = new SizeFragment();
                zoomFragment.listener = editorCallback;
                Bundle bundle2 = new Bundle();
                // The size tool always starts at 15, matching the fixed ColorSelection.zoom.
                bundle2.putFloat("zoom", 15.0f);
                zoomFragment.setArguments(bundle2);
                replaceFragment(zoomFragment);
                return;
            // A selected TextSticker opens the text dialog with its text and true. No selected
            // sticker opens it empty with false. A selected sticker of another type does nothing.
            case R.id.btnEditText:
                if (editorCallback != null) {
                    EditorFragment editorFragment = (EditorFragment) editorCallback;
                    StickerView stickerView = editorFragment.textStickerView;
                    if (stickerView != null) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null) {
                            if (currentSticker instanceof TextSticker)
                                editorFragment.showTextInputDialog(currentSticker.getText(), true);
                            return;
                        }
                        editorFragment.showTextInputDialog("", false);
                        return;
                    }
                    return;
                }
                return;
            // The alignment button opens TextStyleFragment with the stored underline flag, false
            // when absent.
            case R.id.btnLandAlignment:
                TextStyleFragment textStyleFragment = new TextStyleFragment();
                textStyleFragment.listener = editorCallback;
                Bundle bundle6 = new Bundle();
                if (textJson != null && textJson.getUnderline() != null) {
                    underline = textJson.getUnderline().booleanValue();
                }
                bundle6.putBoolean("underline", underline);
                textStyleFragment.setArguments(bundle6);
                replaceFragment(textStyleFragment);
                return;
            case R.id.btnLandColor:
                // The high-contrast check runs before the color tool opens; the tool is pushed
                // whether or not the dialog appears.
                showHighContrastDialog();
                TextColorFragment textColorFragment = new TextColorFragment();
                textColorFragment.listener = editorCallback;
                textColorFragment.setArguments(null);
                replaceFragment(textColorFragment);
                return;
            case R.id.btnLandFont:
                FontSelectionFragment fontSelectionFragment = new FontSelectionFragment();
                fontSelectionFragment.fontListener = editorCallback;
                Bundle bundle4 = new Bundle();
                // The font tool receives the stored font name under "font_path", or an empty
                // string when no name is stored.
                bundle4.putString("font_path", (textJson == null || textJson.getFontName() == null) ? "" : textJson.getFontName());
                fontSelectionFragment.setArguments(bundle4);
                replaceFragment(fontSelectionFragment);
                return;
            default:
                // Shared starting value for the spacing and shadow tools below: each uses 0 unless
                // the sticker holds its value.
                float f = 0.0f;
                switch (id) {
                    case R.id.btnLandLatterSpacing:
                        LetterSpacingFragment letterSpacingFragment = new LetterSpacingFragment();
                        letterSpacingFragment.listener = editorCallback;
                        Bundle bundle9 = new Bundle();
                        if (textJson != null && textJson.getLatter_spacing() != null) {
                            f = textJson.getLatter_spacing().floatValue();
                        }
                        bundle9.putFloat("latter_spacing", f);
                        letterSpacingFragment.setArguments(bundle9);
                        replaceFragment(letterSpacingFragment);
                        return;
                    case R.id.btnLandLineSpacing:
                        LineSpacingFragment lineSpacingFragment = new LineSpacingFragment();
                        lineSpacingFragment.listener = editorCallback;
                        Bundle bundle10 = new Bundle();
                        if (textJson != null && textJson.getLine_spacing() != null) {
                            f = textJson.getLine_spacing().floatValue();
                        }
                        bundle10.putFloat("line_spacing", f);
                        lineSpacingFragment.setArguments(bundle10);
                        replaceFragment(lineSpacingFragment);
                        return;
                    case R.id.btnLandOpacity:
                        OpacityFragment opacityFragment3 = new OpacityFragment();
                        opacityFragment3.listener = editorCallback;
                        Bundle bundle8 = new Bundle();
                        // The opacity tool receives the stored opacity truncated to an int, or 100
                        // when missing.
                        bundle8.putInt("opacity", textJson != null && textJson.getOpacity() != null ? textJson.getOpacity().intValue() : 100);
                        opacityFragment3.setArguments(bundle8);
                        replaceFragment(opacityFragment3);
                        return;
                    case R.id.btnLandShadow:
                        ShadowFragment shadowFragment = new ShadowFragment();
                        shadowFragment.listener = editorCallback;
                        Bundle bundle7 = new Bundle();
                        if (textJson != null && textJson.getShadowDistance() != null) {
                            f = textJson.getShadowDistance().floatValue();
                        }
                        bundle7.putFloat("shadow", f);
                        shadowFragment.setArguments(bundle7);
                        replaceFragment(shadowFragment);
                        return;
                    case R.id.btnLandStroke:
                        // The stroke tool gets no arguments and is wired through strokeTarget
                        // instead of listener.
                        StrokeFragment strokeFragment = new StrokeFragment();
                        strokeFragment.strokeTarget = editorCallback;
                        replaceFragment(strokeFragment);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mainHandler = new Handler();
        fragmentStateHelper = new FragmentStateHelper(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            textJson = (TextJson) bundle.getSerializable("text_sticker");
            Objects.toString(textJson);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.text_fragment_main_new, viewGroup, false);
        // Both orientations offer the edit-text control. Otherwise the two bind different view
        // sets: in portrait the landscape button fields stay null, and in landscape the pager,
        // tabs and containers stay null. Every later use checks for null.
        this.editText = (LinearLayoutCompat) inflate.findViewById(R.id.btnEditText);
        // Orientation 1 is portrait, the pager layout.
        if (getResources().getConfiguration().orientation == 1) {
            this.viewPager = (MyViewPager) inflate.findViewById(R.id.viewpager);
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
            this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout);
            this.loadingText = inflate.findViewById(R.id.loadingIndicator);
            this.secondFragmentContainer = (FrameLayout) inflate.findViewById(R.id.layoutSubFragment1);
            this.optionsLayout = (LinearLayout) inflate.findViewById(R.id.layOptions);
            FrameLayout frameLayout = this.secondFragmentContainer;
            if (frameLayout != null) {
                // The sub-fragment container starts hidden and the options row shown;
                // onViewCreated repeats this after the pager is filled.
                frameLayout.setVisibility(View.GONE);
            }
            LinearLayout linearLayout = this.optionsLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            MyViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                // With eleven pages, a limit of 10 keeps every page alive from any position. For
                // example, from page 0 pages 1 to 10 stay loaded, so the refresh calls in
                // restoreState can reach tools that are not on screen.
                viewPager.setOffscreenPageLimit(10);
            }
        } else {
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
            this.controlArrow = (LinearLayoutCompat) inflate.findViewById(R.id.btnControlArrow);
            this.controlRotation = (LinearLayoutCompat) inflate.findViewById(R.id.btnControlRotation);
            this.controlZoom = (LinearLayoutCompat) inflate.findViewById(R.id.btnControlZoom);
            this.landFont = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandFont);
            this.landColor = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandColor);
            this.landShadow = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandShadow);
            this.landAlignment = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandAlignment);
            this.landOpacity = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandOpacity);
            this.landStroke = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandStroke);
            this.landLatterSpacing = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandLatterSpacing);
            this.landLineSpacing = (LinearLayoutCompat) inflate.findViewById(R.id.btnLandLineSpacing);
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mContextActivity != null)
            mContextActivity = null;
        if (editorCallback != null) {
            editorCallback = null;
        }
        if (textJson != null) {
            textJson = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.viewPager != null) {
            this.viewPager.setAdapter(null);
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        if (this.viewPagerAdapter != null) {
            // Only the reference is dropped; a later onViewCreated without a new onAttach will
            // find it null and skip building the pages.
            this.viewPagerAdapter = null;
        }
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        TextView textView = this.loadingText;
        if (textView != null) {
            this.loadingText = null;
        }
        LinearLayoutCompat linearLayoutCompat = this.editText;
        if (linearLayoutCompat != null) {
            linearLayoutCompat.setOnClickListener(null);
            this.editText.removeAllViews();
            this.editText = null;
        }
        LinearLayoutCompat linearLayoutCompat2 = this.controlArrow;
        if (linearLayoutCompat2 != null) {
            linearLayoutCompat2.setOnClickListener(null);
            this.controlArrow.removeAllViews();
            this.controlArrow = null;
        }
        LinearLayoutCompat linearLayoutCompat3 = this.controlRotation;
        if (linearLayoutCompat3 != null) {
            linearLayoutCompat3.setOnClickListener(null);
            this.controlRotation.removeAllViews();
            this.controlRotation = null;
        }
        LinearLayoutCompat linearLayoutCompat4 = this.controlZoom;
        if (linearLayoutCompat4 != null) {
            linearLayoutCompat4.setOnClickListener(null);
            this.controlZoom.removeAllViews();
            this.controlZoom = null;
        }
        LinearLayoutCompat linearLayoutCompat5 = this.landFont;
        if (linearLayoutCompat5 != null) {
            linearLayoutCompat5.setOnClickListener(null);
            this.landFont.removeAllViews();
            this.landFont = null;
        }
        LinearLayoutCompat linearLayoutCompat6 = this.landColor;
        if (linearLayoutCompat6 != null) {
            linearLayoutCompat6.setOnClickListener(null);
            this.landColor.removeAllViews();
            this.landColor = null;
        }
        LinearLayoutCompat linearLayoutCompat7 = this.landShadow;
        if (linearLayoutCompat7 != null) {
            linearLayoutCompat7.setOnClickListener(null);
            this.landShadow.removeAllViews();
            this.landShadow = null;
        }
        LinearLayoutCompat linearLayoutCompat8 = this.landAlignment;
        if (linearLayoutCompat8 != null) {
            linearLayoutCompat8.setOnClickListener(null);
            this.landAlignment.removeAllViews();
            this.landAlignment = null;
        }
        LinearLayoutCompat linearLayoutCompat9 = this.landOpacity;
        if (linearLayoutCompat9 != null) {
            linearLayoutCompat9.setOnClickListener(null);
            this.landOpacity.removeAllViews();
            this.landOpacity = null;
        }
        LinearLayoutCompat linearLayoutCompat12 = this.landStroke;
        if (linearLayoutCompat12 != null) {
            linearLayoutCompat12.setOnClickListener(null);
            this.landStroke.removeAllViews();
            this.landStroke = null;
        }
        LinearLayoutCompat linearLayoutCompat10 = this.landLatterSpacing;
        if (linearLayoutCompat10 != null) {
            linearLayoutCompat10.setOnClickListener(null);
            this.landLatterSpacing.removeAllViews();
            this.landLatterSpacing = null;
        }
        LinearLayoutCompat linearLayoutCompat11 = this.landLineSpacing;
        if (linearLayoutCompat11 != null) {
            linearLayoutCompat11.setOnClickListener(null);
            this.landLineSpacing.removeAllViews();
            this.landLineSpacing = null;
        }
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.cancelButton = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (mContextActivity != null)
            mContextActivity = null;
        if (editorCallback != null) {
            editorCallback = null;
        }
        if (textJson != null) {
            textJson = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageView btnCancel = this.cancelButton;
        if (btnCancel != null) {
            btnCancel.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat = this.editText;
        if (linearLayoutCompat != null) {
            linearLayoutCompat.setOnClickListener(this);
        }
        if (getResources().getConfiguration().orientation == 1) {
            try {
                // Same mapping and defaults as in restoreState. The tool pages are created only
                // after ColorSelection has been filled.
                ColorSelection.shadowDistance = (this.textJson == null || this.textJson.getShadowDistance() == null) ? 0.0f : this.textJson.getShadowDistance().floatValue();
                ColorSelection.fontName = (this.textJson == null || this.textJson.getFontName() == null) ? "" : this.textJson.getFontName();
                ColorSelection.textColor = (this.textJson == null || this.textJson.getColor() == null) ? -2 : Color.parseColor(AppUtils2.normalizeHexColor(this.textJson.getColor()));
                ColorSelection.opacity = (this.textJson == null || this.textJson.getOpacity() == null) ? 100.0f : this.textJson.getOpacity().intValue();
                ColorSelection.isStrokeEnabled = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getIsStrokeEnable() == null) ? ColorSelection.isStrokeEnabled : this.textJson.getTextStroke().getIsStrokeEnable().intValue() == 1;
                ColorSelection.strokeLine = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getStrokeLine() == null) ? 0 : 1;
                ColorSelection.strokeDash = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getStrokeDash() == null) ? 0 : 1;
                ColorSelection.strokeDots = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getStrokeDots() == null) ? 0 : 1;
                ColorSelection.strokeColor = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getStrokeColor() == null || this.textJson.getTextStroke().getStrokeColor().isEmpty()) ? ColorSelection.strokeColor : Color.parseColor(this.textJson.getTextStroke().getStrokeColor());
                ColorSelection.strokeOpacity = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getStrokeOpacity() == null) ? ColorSelection.strokeOpacity : this.textJson.getTextStroke().getStrokeOpacity().intValue();
                ColorSelection.strokeWidth = (this.textJson == null || this.textJson.getTextStroke() == null || this.textJson.getTextStroke().getStrokeWidth() == null) ? ColorSelection.defaultStrokeWidth : this.textJson.getTextStroke().getStrokeWidth().floatValue();
                ColorSelection.letterSpacing = (this.textJson == null || this.textJson.getLatter_spacing() == null) ? 0.0f : this.textJson.getLatter_spacing().floatValue();
                ColorSelection.lineSpacing = (this.textJson == null || this.textJson.getLine_spacing() == null) ? 0.0f : this.textJson.getLine_spacing().floatValue();
                ColorSelection.angle = (this.textJson == null || this.textJson.getAngle() == null) ? 360.0f : this.textJson.getAngle().floatValue();
                ColorSelection.zoom = 15.0f;
                ColorSelection.underline = (this.textJson == null || this.textJson.getUnderline() == null) ? false : this.textJson.getUnderline().booleanValue();
                if (!(this.textJson == null || this.textJson.getTextStyle() == null)) {
                    this.textJson.getTextStyle().intValue();
                }
                // Pages are added only when the adapter, pager and tabs all exist. If an earlier
                // line threw, for example on a bad color string, no pages are added, but the code
                // after the catch still runs.
                if (!(this.viewPagerAdapter == null || this.viewPager == null || this.tabLayout == null)) {
                    EditorCallback editorCallback2 = this.editorCallback;
                    EditStickerFragment arrowFragment = new EditStickerFragment();
                    arrowFragment.editorCallback = editorCallback2;
                    // The order of these addPage calls is the tab order. Each page gets the
                    // same callback the landscape buttons pass to their tools.
                    this.viewPagerAdapter.addPage(arrowFragment, "Edit");
                    TextPagerAdapter viewPagerAdapter = this.viewPagerAdapter;
                    EditorCallback editorCallback3 = this.editorCallback;
                    StickerRotationFragment rotationFragment = new StickerRotationFragment();
                    rotationFragment.listener = editorCallback3;
                    viewPagerAdapter.addPage(rotationFragment, "Rotation");
                    TextPagerAdapter viewPagerAdapter2 = this.viewPagerAdapter;
                    EditorCallback editorCallback4 = this.editorCallback;
                    SizeFragment zoomFragment = new SizeFragment();
                    zoomFragment.listener = editorCallback4;
                    viewPagerAdapter2.addPage(zoomFragment, "Size");
                    TextPagerAdapter viewPagerAdapter3 = this.viewPagerAdapter;
                    EditorCallback editorCallback5 = this.editorCallback;
                    TextColorFragment textColorFragment = new TextColorFragment();
                    textColorFragment.listener = editorCallback5;
                    viewPagerAdapter3.addPage(textColorFragment, "Color");
                    TextPagerAdapter viewPagerAdapter4 = this.viewPagerAdapter;
                    EditorCallback editorCallback6 = this.editorCallback;
                    FontSelectionFragment fontSelectionFragment = new FontSelectionFragment();
                    fontSelectionFragment.fontListener = editorCallback6;
                    viewPagerAdapter4.addPage(fontSelectionFragment, "Font");
                    TextPagerAdapter viewPagerAdapter5 = this.viewPagerAdapter;
                    EditorCallback editorCallback7 = this.editorCallback;
                    ShadowFragment shadowFragment = new ShadowFragment();
                    shadowFragment.listener = editorCallback7;
                    viewPagerAdapter5.addPage(shadowFragment, "Shadow");
                    TextPagerAdapter viewPagerAdapter6 = this.viewPagerAdapter;
                    EditorCallback editorCallback8 = this.editorCallback;
                    TextStyleFragment textStyleFragment = new TextStyleFragment();
                    textStyleFragment.listener = editorCallback8;
                    viewPagerAdapter6.addPage(textStyleFragment, "Style");
                    TextPagerAdapter viewPagerAdapter7 = this.viewPagerAdapter;
                    EditorCallback editorCallback9 = this.editorCallback;
                    StrokeFragment strokeFragment = new StrokeFragment();
                    strokeFragment.strokeTarget = editorCallback9;
                    viewPagerAdapter7.addPage(strokeFragment, "Stroke");
                    TextPagerAdapter viewPagerAdapter8 = this.viewPagerAdapter;
                    EditorCallback editorCallback10 = this.editorCallback;
                    OpacityFragment opacityFragment = new OpacityFragment();
                    opacityFragment.listener = editorCallback10;
                    viewPagerAdapter8.addPage(opacityFragment, "Opacity");
                    TextPagerAdapter viewPagerAdapter9 = this.viewPagerAdapter;
                    EditorCallback editorCallback11 = this.editorCallback;
                    LetterSpacingFragment letterSpacingFragment = new LetterSpacingFragment();
                    letterSpacingFragment.listener = editorCallback11;
                    viewPagerAdapter9.addPage(letterSpacingFragment, "Letter Spacing");
                    TextPagerAdapter viewPagerAdapter10 = this.viewPagerAdapter;
                    EditorCallback editorCallback12 = this.editorCallback;
                    LineSpacingFragment lineSpacingFragment = new LineSpacingFragment();
                    lineSpacingFragment.listener = editorCallback12;
                    viewPagerAdapter10.addPage(lineSpacingFragment, "Vertical Spacing");
                    this.viewPager.setAdapter(this.viewPagerAdapter);
                    // Builds the tabs from the page titles given to addPage.
                    this.tabLayout.setupWithViewPager(this.viewPager);
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            this.secondFragmentContainer.setVisibility(View.GONE);
            this.optionsLayout.setVisibility(View.VISIBLE);
            TabLayout tabLayout = this.tabLayout;
            if (tabLayout != null) {
                // A FragmentTabListener receives this fragment so it can react to tab changes. In
                // portrait the method returns here, so the landscape button wiring below never
                // runs.
                tabLayout.addOnTabSelectedListener(new FragmentTabListener(this));
                return;
            }
            return;
        }
        // Landscape only: each tool button routes to onClick. Buttons missing from the inflated
        // layout are skipped by the null checks.
        LinearLayoutCompat linearLayoutCompat2 = this.controlArrow;
        if (linearLayoutCompat2 != null) {
            linearLayoutCompat2.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat3 = this.controlRotation;
        if (linearLayoutCompat3 != null) {
            linearLayoutCompat3.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat4 = this.controlZoom;
        if (linearLayoutCompat4 != null) {
            linearLayoutCompat4.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat5 = this.landFont;
        if (linearLayoutCompat5 != null) {
            linearLayoutCompat5.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat6 = this.landColor;
        if (linearLayoutCompat6 != null) {
            linearLayoutCompat6.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat7 = this.landShadow;
        if (linearLayoutCompat7 != null) {
            linearLayoutCompat7.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat8 = this.landAlignment;
        if (linearLayoutCompat8 != null) {
            linearLayoutCompat8.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat9 = this.landOpacity;
        if (linearLayoutCompat9 != null) {
            linearLayoutCompat9.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat10 = this.landStroke;
        if (linearLayoutCompat10 != null) {
            linearLayoutCompat10.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat11 = this.landLatterSpacing;
        if (linearLayoutCompat11 != null) {
            linearLayoutCompat11.setOnClickListener(this);
        }
        LinearLayoutCompat linearLayoutCompat12 = this.landLineSpacing;
        if (linearLayoutCompat12 != null) {
            linearLayoutCompat12.setOnClickListener(this);
        }
    }

    /**
     * Swaps the given tool into layoutTextFragment in the activity's fragment manager and records
     * the swap on the back stack, so the back stack can return to the previous screen. It does
     * nothing if the activity is gone or this fragment is not added. Errors are printed, not
     * thrown.
     */
    public final void replaceFragment(BaseFragment fragment) {
        try {
            if (AppUtils2.isContextAlive(getActivity()) && isAdded()) {
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FragmentTransaction aVar = supportFragmentManager.beginTransaction();
                    // The class name serves both as back-stack name and as fragment tag.
                    // restoreState relies on that tag to find the open tool.
                    aVar.addToBackStack(fragment.getClass().getName());
                    aVar.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
                    // Committing while allowing state loss avoids the exception a normal commit
                    // throws once the activity's state has been saved.
                    aVar.commitAllowingStateLoss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void showHighContrastDialog() {
        // Runs only on API levels above O and while showPopup is true; otherwise it returns
        // without effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && this.showPopup) {
            boolean highContrastOn = false;
            if (AppUtils2.isContextAlive(this.mContextActivity)) {
                AccessibilityManager accessibilityManager = (AccessibilityManager) this.mContextActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);

                // isHighTextContrastEnabled is a hidden API, so it is looked up by reflection
                Method isHighTextContrastEnabledMethod = null;
                if (accessibilityManager != null) {
                    try {
                        isHighTextContrastEnabledMethod = accessibilityManager.getClass().getMethod("isHighTextContrastEnabled");
                    } catch (NoSuchMethodException e) {
                        isHighTextContrastEnabledMethod = null;
                    }
                }

                if (isHighTextContrastEnabledMethod != null) {
                    try {
                        // Any failure from invoke leaves highContrastOn false, so errors count as
                        // high contrast being off.
                        Object result = isHighTextContrastEnabledMethod.invoke(accessibilityManager);
                        if (result instanceof Boolean) {
                            highContrastOn = (Boolean) result;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            }

            // When high contrast is off, both flags stay set and the check runs again on the next
            // color tap.
            if (highContrastOn) {
                boolean activityAlive = true;
                if (!AppUtils2.isContextAlive(this.mContextActivity)) {
                    activityAlive = false;
                }

                if (activityAlive) {
                    // The dialog is built only while the activity is alive;
                    // builder.setCancelable(false) means only its buttons close it.
                    View inflate = LayoutInflater.from(this.mContextActivity).inflate(R.layout.high_contrast_dialog, (ViewGroup) null);
                    TextView textView = (TextView) inflate.findViewById(R.id.btn_cancel);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.btn_open_setting);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.mContextActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                    builder.setView(inflate);
                    builder.setCancelable(false);
                    builder.create();
                    final AlertDialog show = builder.show();
                    // Cancel just dismisses; the open-settings button is handled by a
                    // MultiClickListener given this fragment and the dialog.
                    textView.setOnClickListener(v -> show.dismiss());
                    textView2.setOnClickListener(new MultiClickListener(14, this, show));
                }
                // Cleared even when the activity was gone and no dialog appeared. Clearing it here
                // and on EditorFragment stops the dialog from appearing again.
                this.showPopup = false;
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    ((EditorFragment) callback).showHighContrastPopup = false;
                }
            }
        }

    }
}
