/*
 * Shows a panel of text-style buttons and applies each tap to the text sticker selected in an
 * EditorFragment reached through listener. Buttons are found in onCreateView, given click handlers
 * in onViewCreated, and released in onDestroyView. The cancel button is used only when the device
 * is not in portrait. Alignment taps call applyAlignment, underline flips the shared
 * ColorSelection.underline flag and the sticker's paint, and case taps rebuild the sticker from a
 * model with a new text style.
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

import androidx.fragment.app.FragmentManager;

import com.sollalix.business.flyers.R;

public class TextStyleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Button fields are null before onCreateView and after onDestroyView, and btnCancel also stays
     * null in portrait.
     */
    public ImageView btnCenterAlignment;
    public ImageView btnLeftAlignment;
    public ImageView btnRightAlignment;
    public ImageView btnUnderline;
    public ImageView btnUpperCase;
    public ImageView btnLowerCase;
    public ImageView btnTitleCase;
    public ImageView btnCancel;

    /**
     * Taken from the base fragment's baseActivity on attach, and cleared on destroy and on detach.
     */
    public Activity mainActivity;

    /**
     * Must be set from outside and must be an EditorFragment, because onClick casts it. While it
     * is null, every button except cancel does nothing.
     */
    public EditorCallback listener = null;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = baseActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getBoolean("underline");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_alignment_fragment, container, false);
        btnLeftAlignment = view.findViewById(R.id.btnLeftAlignment);
        btnCenterAlignment = view.findViewById(R.id.btnCenterAlignment);
        btnRightAlignment = view.findViewById(R.id.btnRightAlignment);
        btnUnderline = view.findViewById(R.id.btnUnderline);
        btnUpperCase = view.findViewById(R.id.btnUpperCase);
        btnLowerCase = view.findViewById(R.id.btnLowerCase);
        btnTitleCase = view.findViewById(R.id.btnTitleCase);
        // btnCancel is looked up only outside portrait, which matches the check in onViewCreated
        // that attaches its handler.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            btnCancel = view.findViewById(R.id.btnCancel);
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fragmentManager;
        // Dispatches on the tapped view's resource id; a view with any other id does nothing.
        switch (view.getId()) {
            // Left, center and right map to alignment codes 1, 2 and 3.
            case R.id.btnLeftAlignment:
                if (listener!=null)
                    ((EditorFragment) listener).applyAlignment(1);
                break;
            case R.id.btnCenterAlignment:
                if (listener!=null)
                    ((EditorFragment) listener).applyAlignment(2);
                break;
            case R.id.btnRightAlignment:
                if (listener!=null)
                    ((EditorFragment) listener).applyAlignment(3);
                break;
            case R.id.btnUnderline: {
                if (listener != null) {
                    // The new value inverts the shared flag, not the selected sticker's own
                    // underline field, so it toggles relative to the last value stored in
                    // ColorSelection.
                    boolean underline = !ColorSelection.underline;
                    EditorFragment editorFragment = (EditorFragment) listener;
                    // cropPending and the shared flag change even when no text sticker is
                    // selected.
                    editorFragment.cropPending = true;
                    ColorSelection.underline = underline;
                    if (editorFragment.textStickerView != null) {

                        Sticker sticker = editorFragment.textStickerView.getCurrentSticker();
                        if (sticker != null) {
                            if (sticker instanceof TextSticker) {
                                TextSticker textSticker = ((TextSticker) sticker);
                                // The paint and the sticker field are both updated, then
                                // buildLayout recomputes the text layout before postInvalidate
                                // schedules a redraw.
                                textSticker.paint.setUnderlineText(underline);
                                textSticker.underline = underline;
                                textSticker.buildLayout();
                                editorFragment.textStickerView.postInvalidate();
                                // The change is recorded with code 11 only after it has been
                                // applied to the sticker.
                                editorFragment.recordStickerChange( 11, sticker);
                            }
                        }
                    }
                }
            }
            break;
            case R.id.btnUpperCase: {
                if (listener != null) {
                    EditorFragment editorFragment = (EditorFragment) listener;
                    editorFragment.cropPending = true;
                    if (editorFragment.textStickerView != null) {

                        Sticker sticker = editorFragment.textStickerView.getCurrentSticker();
                        if (sticker != null) {
                            if (sticker instanceof TextSticker) {
                                TextSticker textStickerTemp = (TextSticker) sticker;
                                // The sticker's current text goes into a TextJson. The three case
                                // buttons differ only in the textStyle written to it: 1 here, 2
                                // for lower case and 3 for title case.
                                TextJson model = textStickerTemp.toModelWithText(sticker.getText());
                                model.setTextStyle(1);
                                TextSticker textSticker = editorFragment.createTextSticker(model);
                                // The old sticker object is not modified; the view receives a new
                                // sticker built from the model.
                                editorFragment.textStickerView.replaceCurrentStickerWithColor(textSticker);
                            }
                        }
                    }
                }
            }
            break;
            case R.id.btnLowerCase: {
                if (listener != null) {
                    EditorFragment editorFragment = (EditorFragment) listener;
                    editorFragment.cropPending = true;
                    if (editorFragment.textStickerView != null) {

                        Sticker sticker = editorFragment.textStickerView.getCurrentSticker();
                        if (sticker != null) {
                            if (sticker instanceof TextSticker) {
                                TextSticker textStickerTemp = (TextSticker) sticker;
                                TextJson model = textStickerTemp.toModelWithText(sticker.getText());
                                model.setTextStyle(2);
                                TextSticker textSticker = editorFragment.createTextSticker(model);
                                editorFragment.textStickerView.replaceCurrentStickerWithColor(textSticker);
                            }
                        }
                    }
                }
            }
            break;
            case R.id.btnTitleCase: {
                if (listener != null) {
                    EditorFragment editorFragment = (EditorFragment) listener;
                    editorFragment.cropPending = true;
                    if (editorFragment.textStickerView != null) {

                        Sticker sticker = editorFragment.textStickerView.getCurrentSticker();
                        if (sticker != null) {
                            if (sticker instanceof TextSticker) {
                                TextSticker textStickerTemp = (TextSticker) sticker;
                                TextJson model = textStickerTemp.toModelWithText(sticker.getText());
                                model.setTextStyle(3);
                                TextSticker textSticker = editorFragment.createTextSticker(model);
                                editorFragment.textStickerView.replaceCurrentStickerWithColor(textSticker);
                            }
                        }
                    }
                }
            }
            break;
            case R.id.btnCancel:
                // Cancel pops the back stack only when it holds entries, so a tap with an empty
                // stack is ignored.
                fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    if (fragmentManager.getBackStackEntryCount() > 0)
                        fragmentManager.popBackStack();
                }
                break;
        }

    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Each listener is cleared and each field nulled so the fragment holds no destroyed views.
        // The null checks cover views never found, such as btnCancel in portrait.
        if (btnLeftAlignment != null) {
            btnLeftAlignment.setOnClickListener(null);
            btnLeftAlignment = null;
        }
        if (btnCenterAlignment != null) {
            btnCenterAlignment.setOnClickListener(null);
            btnCenterAlignment = null;
        }

        if (btnRightAlignment != null) {
            btnRightAlignment.setOnClickListener(null);
            btnRightAlignment = null;
        }

        if (btnUnderline != null) {
            btnUnderline.setOnClickListener(null);
            btnUnderline = null;
        }

        if (btnUpperCase != null) {
            btnUpperCase.setOnClickListener(null);
            btnUpperCase = null;
        }
        if (btnLowerCase != null) {
            btnLowerCase.setOnClickListener(null);
            btnLowerCase = null;
        }

        if (btnTitleCase != null) {
            btnTitleCase.setOnClickListener(null);
            btnTitleCase = null;
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(null);
            btnCancel = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // mainActivity and listener are cleared both here and in onDetach, so whichever runs first
        // drops them. A new listener must be set before the buttons act again.
        if (mainActivity != null)
            mainActivity = null;

        if (listener != null)
            listener = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (mainActivity != null)
            mainActivity = null;
        if (listener != null)
            listener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This relies on onCreateView having found every button. A layout missing one of these ids
        // makes the call throw NullPointerException.
        btnLeftAlignment.setOnClickListener(this);
        btnCenterAlignment.setOnClickListener(this);
        btnRightAlignment.setOnClickListener(this);
        btnUnderline.setOnClickListener(this);
        btnUpperCase.setOnClickListener(this);
        btnLowerCase.setOnClickListener(this);
        btnTitleCase.setOnClickListener(this);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            btnCancel.setOnClickListener(this);
        }
    }

    /** The underline button shows whether the selected text is underlined. */
    public final void refresh() {
        if (btnUnderline != null) {
            // Alpha is 1 when the shared flag is on and 0.5 when it is off. Once the view is
            // destroyed, refresh does nothing.
            btnUnderline.setAlpha(ColorSelection.underline ? 1f : 0.5f);
        }
    }
}
