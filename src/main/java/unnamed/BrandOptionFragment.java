/*
 * Shows one tappable row for each brand field that has a saved value and hands the tapped value to
 * the editor. onViewCreated looks up the row containers and registers this fragment as their click
 * listener. onResume parses the brand JSON from PrefsManager with Gson and shows a row only when
 * its field is non-blank, or shows emptyView when nothing is set. onClick parses the JSON again
 * and dispatches by view id: rows add a text sticker, load the logo or background, or apply the
 * theme color; emptyView opens BrandProfileActivity; cancel pops the back stack. onDestroyView
 * drops view references, and onDestroy and onDetach clear the other fields.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.google.gson.Gson;

/**
 * Lists the saved brand fields; tapping one sends its value to the editor through editorCallback,
 * which must be an EditorFragment or the cast in onClick throws ClassCastException.
 */
public class BrandOptionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Copied from baseActivity in onAttach and cleared again in onDestroy and onDetach.
     */
    public Activity activity;

    /**
     * The ten clickable row containers, one per brand field; they are bound in onViewCreated and
     * nulled in onDestroyView, so they are usable only between those two calls.
     */
    public LinearLayoutCompat brandLogo, brandBg, brandName, brandSlogan, brandWeb, brandMail, brandPhone, brandAddress, brandContact, brandColor;
    public TextView emptyView;
    public ImageView close;

    /**
     * Never assigned in this class, so the host must set it; while it is null, taps on any option
     * row do nothing, and every branch in onClick casts it to EditorFragment.
     */
    public EditorCallback editorCallback;
    public Gson gson;
    /**
     * Holds the record parsed by the latest onClick; onResume declares a local of the same name,
     * which shadows this field there.
     */
    public BrandInfo brandInfo;

    public BrandOptionFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach, so any value BaseFragment assigns to baseActivity during
        // attach is already in place.
        activity = baseActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Created here because onResume and onClick both parse with it; onDestroy and onDetach set
        // it back to null.
        gson = new Gson();
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.brandkit_opt_fragment, container, false);

        return v;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In portrait the layout has no btnCancel, so this can be null there; that is why its
        // listener is only set in the other orientations.
        close = view.findViewById(R.id.btnCancel);

        // Layouts. All of them are containers.
        brandLogo = view. findViewById(R.id.brandLogo1);
        brandBg = view.findViewById(R.id.brandBackground1);
        brandName = view.  findViewById(R.id.brandName1);
        brandSlogan = view.  findViewById(R.id.brandSlogan1);
        brandWeb = view.  findViewById(R.id.brandWebsite1);
        brandMail = view.   findViewById(R.id.brandEmail1);
        brandPhone = view.  findViewById(R.id.brandPhone1);
        brandAddress = view.findViewById(R.id.brandAddress1);
        brandContact = view.findViewById(R.id.brandContact1);
        brandColor = view. findViewById(R.id.brandColor);
        // Shown only when no brand field is set; tapping it opens the brand profile screen.
        emptyView = view. findViewById(R.id.tvBrandListEmpty);

        // In portrait this is a page of ProfileMainFragment, whose own cancel closes the panel, and
        // the portrait layout has no cancel button; otherwise it pops the back stack in onClick.
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            close.setOnClickListener(this);
        }

        // Every row shares this fragment as its listener, and onClick tells them apart by view id.
        brandLogo.setOnClickListener(this);
        brandBg.setOnClickListener(this);
        brandName.setOnClickListener(this);
        brandSlogan.setOnClickListener(this);
        brandWeb.setOnClickListener(this);
        brandMail.setOnClickListener(this);
        brandPhone.setOnClickListener(this);
        brandAddress.setOnClickListener(this);
        brandContact.setOnClickListener(this);
        brandColor.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        // Visibility is rebuilt on every resume, so edits made in BrandProfileActivity, which
        // emptyView opens, show up when the user returns.
        super.onResume();
        // Only the options that have saved brand data are shown
        String brandJson = PrefsManager.getInstance().getBrandJson();
        // Gson returns null for a null or empty JSON string, so having no saved brand ends up in
        // the final else branch, where every row is hidden and emptyView is shown.
        BrandInfo brandInfo = gson.fromJson(brandJson, BrandInfo.class);

        if (brandInfo != null) {

            // A field counts as set only when it is non-null and not blank after trim; for
            // example, a logo value of "  " hides the logo row.
            if (brandInfo.getBrandLogo() != null && !brandInfo.getBrandLogo().trim().isEmpty()) {
                final String brand_logo = brandInfo.getBrandLogo();
                if (brandLogo != null) {
                    brandLogo.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandLogo != null) {
                    brandLogo.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandBackground() != null && !brandInfo.getBrandBackground().trim().isEmpty()) {
                final String brand_background = brandInfo.getBrandBackground();
                if (brandBg != null) {
                    brandBg.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandBg != null) {
                    brandBg.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandName() != null && !brandInfo.getBrandName().trim().isEmpty()) {
                final String brand_name = brandInfo.getBrandName();
                if (brandName != null) {
                    brandName.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandName != null) {
                    brandName.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandSlogan()!= null&& !brandInfo.getBrandSlogan().trim().isEmpty()) {
                final String brand_slogan = brandInfo.getBrandSlogan();
                if (brandSlogan != null) {
                    brandSlogan.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandSlogan != null) {
                    brandSlogan.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandWebsite()!= null && !brandInfo.getBrandWebsite().trim().isEmpty()) {
                final String brand_website = brandInfo.getBrandWebsite();
                if (brandWeb != null) {
                    brandWeb.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandWeb != null) {
                    brandWeb.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandEmail()!= null && !brandInfo.getBrandEmail().trim().isEmpty()) {
                final String brand_email = brandInfo.getBrandEmail();
                if (brandMail != null) {
                    brandMail.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandMail != null) {
                    brandMail.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandPhone() != null&& !brandInfo.getBrandPhone().trim().isEmpty()) {
                final String brand_phone = brandInfo.getBrandPhone();
                if (brandPhone != null) {
                    brandPhone.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandPhone != null) {
                    brandPhone.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandAddress() != null && !brandInfo.getBrandAddress().trim().isEmpty()) {
                final String brand_address = brandInfo.getBrandAddress();
                if (brandAddress != null) {
                    brandAddress.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandAddress != null) {
                    brandAddress.setVisibility(View.GONE);
                }
            }

            if (brandInfo.getBrandContactPerson()!= null &&!brandInfo.getBrandContactPerson().trim().isEmpty()) {
                final String brand_contact = brandInfo.getBrandContactPerson();
                if (brandContact != null) {
                    brandContact.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandContact != null) {
                    brandContact.setVisibility(View.GONE);
                }
            }

            // The theme color uses the same non-blank test as the text fields, so its row appears
            // whenever any non-blank string is stored, whether or not it parses as a color.
            if (brandInfo.getBrandThemeColor() != null && !brandInfo.getBrandThemeColor().trim().isEmpty()) {
                if (brandColor != null) {
                    brandColor.setVisibility(View.VISIBLE);
                }
            } else {
                if (brandColor != null) {
                    brandColor.setVisibility(View.GONE);
                }
            }

            // True only when all ten fields fail the same trim test used above. Example: a record
            // with only a slogan makes this false, so only the slogan row stays visible and
            // emptyView is hidden.
            if ((brandInfo == null || (brandInfo.getBrandLogo() == null || brandInfo.getBrandLogo().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandBackground() == null || brandInfo.getBrandBackground().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandName() == null || brandInfo.getBrandName().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandSlogan() == null || brandInfo.getBrandSlogan().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandWebsite() == null || brandInfo.getBrandWebsite().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandEmail() == null || brandInfo.getBrandEmail().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandPhone() == null || brandInfo.getBrandPhone().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandAddress() == null || brandInfo.getBrandAddress().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandContactPerson() == null || brandInfo.getBrandContactPerson().trim().length() == 0)) &&
                    (brandInfo == null || (brandInfo.getBrandThemeColor() == null || brandInfo.getBrandThemeColor().trim().length() == 0))){
                brandLogo.setVisibility(View.GONE);
                brandBg.setVisibility(View.GONE);
                brandName.setVisibility(View.GONE);
                brandSlogan.setVisibility(View.GONE);
                brandWeb.setVisibility(View.GONE);
                brandMail.setVisibility(View.GONE);
                brandPhone.setVisibility(View.GONE);
                brandAddress.setVisibility(View.GONE);
                brandContact.setVisibility(View.GONE);
                brandColor.setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            else {
                // At least one field is set, so the empty message is hidden.
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        else {
            // No record could be parsed, so every row is hidden and only the empty message is
            // shown.
            brandLogo.setVisibility(View.GONE);
            brandBg.setVisibility(View.GONE);
            brandName.setVisibility(View.GONE);
            brandSlogan.setVisibility(View.GONE);
            brandWeb.setVisibility(View.GONE);
            brandMail.setVisibility(View.GONE);
            brandPhone.setVisibility(View.GONE);
            brandAddress.setVisibility(View.GONE);
            brandContact.setVisibility(View.GONE);
            brandColor.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClick(View v) {

        // The JSON is parsed again on each tap, so the value sent to the editor is whatever is
        // stored now, even if it changed after onResume set the row visibility.
        String brandJson = PrefsManager.getInstance().getBrandJson();

        brandInfo = gson.fromJson(brandJson, BrandInfo.class);
        int id = v.getId();
        switch (id) {
            case R.id.tvBrandListEmpty:
                // Starts the activity only when the host is alive and this fragment is added,
                // because startActivity on a fragment that is not attached throws
                // IllegalStateException.
                if (AppUtils2.isContextAlive(baseActivity)) {
                    if (isAdded()) {
                        Intent intent = new Intent(baseActivity, BrandProfileActivity.class);
                        intent.putExtra("brand_update", true);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btnCancel:
                // Pops only when an entry exists, so a cancel tap on an empty back stack does
                // nothing.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                }

                break;
            case R.id.brandLogo1:
                if (editorCallback != null) {
                            if (brandInfo != null) {
                                if (brandInfo.getBrandLogo() != null && !brandInfo.getBrandLogo().isEmpty()) {
                                    EditorFragment editorHost = (EditorFragment) editorCallback;
                                    editorHost.imageTarget = 1;
                                    editorHost.loadStickerImage(brandInfo.getBrandLogo(), editorHost.stickerView);
                                }
                            }

                }
                break;
            case R.id.brandBackground1:
                if (editorCallback != null) {
                    if (brandInfo.getBrandBackground() != null && !brandInfo.getBrandBackground().isEmpty()) {
                        String brandBackground = brandInfo.getBrandBackground();
                        EditorFragment editorHost = (EditorFragment) editorCallback;
                        // Both fields are set before loadBackgroundImage runs, so they already
                        // describe the new background when it is applied.
                        editorHost.hasChanges = true;
                        editorHost.backgroundImagePath = brandBackground;
                        editorHost.loadBackgroundImage(editorHost.backgroundImage, brandBackground);
                    }
                }
                break;
            case R.id.brandName1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        // This check is isEmpty without trim, so the value goes to the editor
                        // untrimmed; for example, " Acme " is added with its surrounding spaces.
                        if (brandInfo.getBrandName() != null && !brandInfo.getBrandName().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandName(), false);
                        }
                    }
                }
                break;
            case R.id.brandSlogan1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandSlogan() != null && !brandInfo.getBrandSlogan().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandSlogan(), false);
                        }
                    }
                }
                break;
            case R.id.brandWebsite1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandWebsite() != null && !brandInfo.getBrandWebsite().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandWebsite(), false);
                        }
                    }
                }
                break;
            case R.id.brandEmail1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandEmail() != null && !brandInfo.getBrandEmail().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandEmail(), false);
                        }
                    }
                }
                break;
            case R.id.brandPhone1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandPhone() != null && !brandInfo.getBrandPhone().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandPhone(), false);
                        }
                    }
                }
                break;
            case R.id.brandAddress1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandAddress() != null && !brandInfo.getBrandAddress().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandAddress(), false);
                        }
                    }
                }
                break;
            case R.id.brandContact1:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandContactPerson() != null && !brandInfo.getBrandContactPerson().isEmpty()) {
                            ((EditorFragment) editorCallback).addTextSticker(brandInfo.getBrandContactPerson(), false);
                        }
                    }
                }
                break;
            case R.id.brandColor:
                if (editorCallback != null) {
                    if (brandInfo != null) {
                        if (brandInfo.getBrandThemeColor() != null && !brandInfo.getBrandThemeColor().isEmpty()) {
                            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a
                            // color name; for example, "#FF0000" gives 0xFFFF0000. A string it
                            // cannot parse throws IllegalArgumentException, and nothing here
                            // catches it.
                            int color1 = Color.parseColor(brandInfo.getBrandThemeColor());
                            ((EditorFragment) editorCallback).applyBackgroundColor(color1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the non-view fields; onDetach runs after this and clears the same fields, which are
     * already null by then.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (editorCallback != null) {
            editorCallback = null;
        }
        if (brandInfo != null) {
            brandInfo = null;
        }
    }
    /**
     * The fragment can outlive its view, for example while it sits on the back stack, so listeners
     * are detached and view references dropped here; onViewCreated binds them again for the next
     * view.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (close != null) {
            close.setOnClickListener(null);
            close = null;
        }
        if (brandLogo != null) {
            brandLogo.setOnClickListener(null);
            brandLogo = null;
        }
        if (brandBg != null) {
            brandBg.setOnClickListener(null);
            brandBg = null;
        }
        if (brandName != null) {
            brandName.setOnClickListener(null);
            brandName = null;
        }
        if (brandSlogan != null) {
            brandSlogan.setOnClickListener(null);
            brandSlogan = null;
        }
        if (brandWeb != null) {
            brandWeb.setOnClickListener(null);
            brandWeb = null;
        }
        if (brandMail != null) {
            brandMail.setOnClickListener(null);
            brandMail = null;
        }
        if (brandPhone != null) {
            brandPhone.setOnClickListener(null);
            brandPhone = null;
        }
        if (brandAddress != null) {
            brandAddress.setOnClickListener(null);
            brandAddress = null;
        }
        if (brandContact != null) {
            brandContact.setOnClickListener(null);
            brandContact = null;
        }
        if (brandColor != null) {
            brandColor.setOnClickListener(null);
            brandColor = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }

    }
    /**
     * Repeats onDestroy's clearing, so the fields are null whichever of the two callbacks runs
     * last.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (editorCallback != null) {
            editorCallback = null;
        }
        if (brandInfo != null) {
            brandInfo = null;
        }
    }

}
