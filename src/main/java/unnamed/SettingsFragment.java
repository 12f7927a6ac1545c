/*
 * Settings screen fragment. onCreate caches the purchase-status strings, onCreateView binds the
 * rows, and onViewCreated loads the saved brand JSON and wires every row to the single onClick
 * dispatcher. Each onResume redraws the purchase banner from the premium flag and stored purchase
 * JSON in PrefsManager, then reads whether the system allows notifications, stores that as
 * open_notification and sets the switch to match. Three static helpers take the fragment as an
 * argument: one opens the app's notification settings, one asks for exact-alarm permission on
 * Android 12 and later, and one opens the exact-alarm settings screen. onDestroyView drops
 * listeners and view references and dismisses open dialogs, while onDestroy and onDetach clear the
 * Gson instance, the brand data and the static TAG.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.billingclient.api.Purchase;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;
import com.sollalix.business.flyers.ui.activity.UserGuideActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.sollalix.business.flyers.ui.fragment.FeedbackSubmitListener;
import com.sollalix.business.flyers.ui.fragment.RateAppDialogListener;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static and non-final, so when onDestroy or onDetach sets it to null, it is cleared for every
     * instance of this class, not only the one being torn down.
     */
    public static String TAG = "SettingFragment";
    private LinearLayout btnMoreApp, btnFeedBack, btnRateUs, btnShare, btnAboutUs;
    private LinearLayout btnUserGuide,btnVideoTutorial,btnPrivacyPolicy,layTitle;
    private SwitchCompat switchNotification;
    /**
     * Built in the btnRateUs branch of onClick and kept so onDestroyView can dismiss it.
     */
    private Dialog ratingDialog;
     /**
      * The last value read from NotificationManagerCompat in onResume; it decides both the stored
      * open_notification flag and the switch state.
      */
     private boolean isSwitchOpenNotification;
    /**
     * Parsed in onViewCreated from the brand JSON in PrefsManager, then passed, possibly null, to
     * BrandProfileActivity.
     */
    private BrandInfo brandJsonList;
    private LinearLayout btnBrandProfile,btnLogoMaker;
    /**
     * Created on demand in onCreate, onViewCreated and onResume, because onDestroy and onDetach
     * set it to null.
     */
    private Gson gson;
    private TextView txtPurchaseTitle,txtGetPurchase;
    private ImageView imgGetPurchase;
    /**
     * Resolved once in onCreate and reused on every onResume when the banner text is swapped.
     */
    private String pro_user_txt,unlock_feature_txt,get_pro_txt,view_plan_txt,btnManageSubscriptions,btnResubscribe;
    /**
     * Exact-alarm permission dialog; while one is showing, showAlarmPermissionDialog will not
     * build another, and onDestroyView dismisses it.
     */
    AlertDialog   dialog;

    /**
     * Does nothing unless the activity is alive and the fragment is attached, since
     * Fragment.startActivity throws IllegalStateException when the fragment is detached.
     */
    public static void openNotificationSettings(SettingsFragment fragment) {
        if (AppUtils2.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // The package and uid go under both the older app_package/app_uid keys and the
            // android.provider.extra.APP_PACKAGE key, so settings screens that read either form
            // can find the app.
            intent.putExtra("app_package", fragment.baseActivity.getPackageName());
            intent.putExtra("app_uid", fragment.baseActivity.getApplicationInfo().uid);
            intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.baseActivity.getPackageName());
            fragment.startActivity(intent);
        }
    }

    /**
     * Shows a dialog only when all of these hold: API 31 or later, the activity is alive, the app
     * cannot yet schedule exact alarms, the is_alarm_permission_dialog_show preference is false,
     * no earlier dialog is showing, and the fragment is attached.
     */
    public static void showAlarmPermissionDialog(SettingsFragment fragment) {
        // canScheduleExactAlarms exists only from API 31, so older releases skip the dialog
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (AppUtils2.isContextAlive(fragment.baseActivity)) {
                AlarmManager alarmManager = (AlarmManager) fragment.baseActivity.getSystemService("alarm");
                // A missing preference reads as false, so the dialog keeps being offered until
                // something stores true under that key.
                if (alarmManager != null && !alarmManager.canScheduleExactAlarms()
                        && !PrefsManager.getInstance().preferences.getBoolean("is_alarm_permission_dialog_show", false)) {
                    if ((fragment.dialog == null || !fragment.dialog.isShowing())
                            && AppUtils2.isContextAlive(fragment.baseActivity) && fragment.isAdded()) {
                        View view = LayoutInflater.from(fragment.baseActivity).inflate(R.layout.dialog_alarm_permission, null);
                        TextView txtYes = view.findViewById(R.id.txtViewRE_Yes);
                        TextView txtNo = view.findViewById(R.id.txtViewRE_No);
                        ImageView imgClose = view.findViewById(R.id.imageViewRE_close);
                        AppCompatCheckBox checkBox = view.findViewById(R.id.checkboxRE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.baseActivity,
                                android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
                        builder.setView(view);
                        fragment.dialog = builder.create();
                        if (fragment.dialog.getWindow() != null) {
                            // Color 0 is fully transparent ARGB, so only the inflated layout's own
                            // background is visible.
                            fragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        }
                        if (fragment.dialog != null) {
                            fragment.dialog.setCanceledOnTouchOutside(false);
                        }
                        // The checkbox gets its own listener; the no, close and yes controls all
                        // use AlarmDialogClickListener with the fragment and are told apart by the
                        // codes 0, 1 and 2.
                        checkBox.setOnCheckedChangeListener(new AlarmDialogToggleListener(1));
                        txtNo.setOnClickListener(new AlarmDialogClickListener(fragment, 0));
                        imgClose.setOnClickListener(new AlarmDialogClickListener(fragment, 1));
                        txtYes.setOnClickListener(new AlarmDialogClickListener(fragment, 2));
                        if (fragment.dialog != null) {
                            fragment.dialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the system screen where exact-alarm scheduling is granted for this package; it does
     * nothing before API 31 or when the activity is gone.
     */
    public static void openExactAlarmSettings(SettingsFragment fragment) {
        if (AppUtils2.isContextAlive(fragment.baseActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + fragment.baseActivity.getPackageName()));
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        pro_user_txt = getString(R.string.purchase_pro_user_txt);
        unlock_feature_txt = getString(R.string.purchase_unlock_feature_txt);
        btnManageSubscriptions = getString(R.string.btnManageSubscriptions);
        btnResubscribe = getString(R.string.btnResubscribe);
        get_pro_txt = getString(R.string.purchase_get_pro_txt);
        view_plan_txt = getString(R.string.purchase_view_plan_txt);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.fragment_setting, container, false);
        btnMoreApp = v.findViewById(R.id.btnMoreApp);
        btnFeedBack = v.findViewById(R.id.btnFeedBack);
        btnRateUs = v.findViewById(R.id.btnRateUs);
        btnShare = v.findViewById(R.id.btnShare);
        btnAboutUs = v.findViewById(R.id.btnAboutUs);
        btnUserGuide = v.findViewById(R.id.btnUserGuide);
        btnVideoTutorial = v.findViewById(R.id.btnVideoTutorial);
        btnPrivacyPolicy = v.findViewById(R.id.btnPrivacyPolicy);
        switchNotification = v.findViewById(R.id.switchNotification);
        btnBrandProfile = v.findViewById(R.id.btnBrandProfile);
        btnLogoMaker = v.findViewById(R.id.btnLogoMaker);
        layTitle = v.findViewById(R.id.layTitle);
        txtPurchaseTitle = v.findViewById(R.id.txtPurchaseTitle);
        txtGetPurchase = v.findViewById(R.id.txtGetPurchase);
        imgGetPurchase = v.findViewById(R.id.imgGetPurchase);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("Settings");
        String brandsJSON = PrefsManager.getInstance().getBrandJson();
        if (gson == null) {
            gson = new Gson();
        }
        // Gson returns null for a null or empty string, which leaves brandJsonList null; it is
        // read only when the brand profile row is clicked.
        brandJsonList = gson.fromJson(brandsJSON, BrandInfo.class);
        btnPrivacyPolicy.setOnClickListener(this);
        btnMoreApp.setOnClickListener(this);
        btnFeedBack.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
        btnUserGuide.setOnClickListener(this);
        btnVideoTutorial.setOnClickListener(this);
        btnBrandProfile.setOnClickListener(this);
        btnLogoMaker.setOnClickListener(this);
        layTitle.setOnClickListener(this);

        // The switch is not clickable, so a tap does not flip it directly; touches go to
        // TouchDispatcher with code 3, and in this class setChecked is called only from onResume.
        switchNotification.setClickable(false);
        switchNotification.setOnTouchListener(new TouchDispatcher(this, 3));

        // CompoundButton calls this listener whenever setChecked changes the state, so the updates
        // made in onResume reach CheckedChangeHandler too, not only user actions.
        switchNotification.setOnCheckedChangeListener(new CheckedChangeHandler(this));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium users get the pro title, and the action label depends on the stored purchase; if
        // no purchase JSON is stored, the label and icon keep their previous state.
        if ((PrefsManager.getInstance().isPremium())) {
            if (txtPurchaseTitle != null) {
               txtPurchaseTitle.setText(pro_user_txt);
            }
         if (!(PrefsManager.getInstance().getPurchaseJson() == null || PrefsManager.getInstance().getPurchaseJson().isEmpty())) {
                Purchase  purchase = null;
                // Malformed JSON or any other parse failure is printed and leaves purchase null,
                // which skips all the label updates below.
                try {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    purchase = gson.fromJson(PrefsManager.getInstance().getPurchaseJson(), Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (purchase != null) {
                    purchase.getProducts();
                    String activeProductId = "";

                    // Takes the first product id that is neither null nor empty; for example,
                    // products ["", "p1", "p2"] give "p1", and if none qualifies the id stays "".
                    if (purchase.getProducts().size() > 0) {
                        for (String productId : purchase.getProducts()) {
                            if (productId != null && productId.length() > 0) {
                                activeProductId = productId;
                                break;
                            }
                        }
                    }

                    if (!activeProductId.isEmpty()) {
                        // The ad-free product shows the view-plan text with no icon; any other
                        // product is handled as a subscription, and its auto-renew flag chooses
                        // between the manage and resubscribe labels, both shown with the icon.
                        if (activeProductId.equals(getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE))) {
                            //Ad Free Plan
                            if (txtGetPurchase != null && imgGetPurchase != null) {
                                txtGetPurchase.setText(view_plan_txt);
                                imgGetPurchase.setVisibility(View.GONE);
                            }
                        } else {
                            //On-going/Cancelled or Expired Plan
                            if (purchase.isAutoRenewing()) {
                                //Ongoing/Cancelled Plan
                                if (txtGetPurchase != null && imgGetPurchase != null) {
                                    txtGetPurchase.setText(btnManageSubscriptions);
                                    imgGetPurchase.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //Expired Plan
                                if (txtGetPurchase != null && imgGetPurchase != null) {
                                    txtGetPurchase.setText(btnResubscribe);
                                    imgGetPurchase.setVisibility(View.VISIBLE);
                                }

                            }

                        }
                    } else {
                        // A purchase with no usable product id falls back to the same get-pro
                        // label a non-premium user sees.
                        if (txtGetPurchase != null && imgGetPurchase != null) {
                            txtGetPurchase.setText(get_pro_txt);
                            imgGetPurchase.setVisibility(View.GONE);
                        }
                    }

                }
            }
         }
        else {
            // The null checks cover these references being cleared, which onDestroyView does.
            if (txtGetPurchase != null && txtPurchaseTitle != null && imgGetPurchase != null) {
                txtPurchaseTitle.setText(unlock_feature_txt);
                txtGetPurchase.setText(get_pro_txt);
                imgGetPurchase.setVisibility(View.GONE);
            }
        }

        // Read from the system each time, so a permission change made in system settings while
        // away is picked up here.
        if (AppUtils2.isContextAlive(baseActivity) && isAdded()) {
            /*Notification initial permission check*/
            NotificationManagerCompat.from(baseActivity);
            isSwitchOpenNotification=NotificationManagerCompat.from(baseActivity).areNotificationsEnabled();
            PrefsManager prefsManager = PrefsManager.getInstance();
            // Copies the system's current notification permission into the open_notification
            // preference on every resume.
            prefsManager.editor.putBoolean("open_notification", isSwitchOpenNotification);
            prefsManager.editor.apply();
            // If the new value differs from the switch's current state, this fires
            // CheckedChangeHandler.
            if (isSwitchOpenNotification) {
                switchNotification.setChecked(true);
            } else {
                switchNotification.setChecked(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMoreApp:
                String developerId = getString(R.string.OB_LAB_DEVELOPER_ID);
                try {
                    // Tries the Play Store app's developer page first; if building or launching
                    // that intent throws, the catch opens the Play Store web link instead.
                    Uri developerUri = Uri.parse("market://developer?id=" + developerId);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, developerUri);
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    baseActivity.startActivity(marketIntent);
                } catch (Throwable t) {
                    AppUtils2.openLink(baseActivity, baseActivity.getString(R.string.OB_LAB_PLAYSTORE_LINK));
                }
                break;
            case R.id.btnFeedBack:
                // The feedback, about and privacy rows all open BaseFragmentActivity through
                // openFragmentActivity, with ids 4, 5 and 7.
                openFragmentActivity(4);
                break;
            case R.id.btnRateUs:
                if (AppUtils2.isContextAlive(baseActivity)) {
                    try {
                        if (AppUtils2.isContextAlive(baseActivity) && isAdded()) {
                            // An array because a local captured by other objects must be
                            // effectively final; ProfileInstallerAdapter and
                            // FeedbackSubmitListener both get this same array, so a rating stored
                            // by one can be read by the other.
                            final float[] clickedRating = {0};
                            RatingDialogBuilder builder = new RatingDialogBuilder(baseActivity);
                            builder.icon = ContextColors.getDrawable(baseActivity, R.drawable.app_logo_notification);
                            builder.threshold = 4.0f;
                            builder.title = String.format(getString(R.string.rating_dialog_experience), getString(com.karumi.dexter.R.string.app_name));
                            // The color fields take color resource ids, not resolved color ints.
                            builder.titleTextColor = R.color.black;
                            builder.positiveText = getString(R.string.rating_dialog_not_now);
                            builder.negativeText = getString(R.string.rating_dialog_never);
                            builder.positiveTextColor = R.color.positive_text_color;
                            builder.negativeTextColor = R.color.grey_500;
                            builder.feedbackTextColor = R.color.black;
                            builder.feedbackTitle = getString(R.string.rating_dialog_feedback_title);
                            builder.feedbackHint = getString(R.string.rating_dialog_hint_text);
                            builder.submitText = getString(R.string.rating_dialog_submit);
                            builder.cancelText = getString(R.string.rating_dialog_cancel);
                            builder.ratingBarColor = R.color.rating_bar_color_activated;
                            builder.ratingBarBackgroundColor = R.color.rating_bar_color_normal;
                            builder.feedbackFormEnabled = Boolean.TRUE;
                            // The Play Store web URL for this package, in the same form the share
                            // text uses.
                            String url = "http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName();
                            builder.playStoreUrl = url;
                            builder.rateListener = new RateAppDialogListener(this);
                            builder.dialogListener = new ActionListener(5);
                            builder.ratingListener = new ProfileInstallerAdapter(clickedRating, 13);
                            builder.feedbackListener = new FeedbackSubmitListener(this, clickedRating);
                            ratingDialog = builder.build();
                            ratingDialog.show();
                        }
                    } catch (Throwable t) {
                        // Any failure while building or showing the rating dialog is only printed.
                        t.printStackTrace();
                    }
                }

                break;
            case R.id.btnUserGuide:
                Intent intent = new Intent(baseActivity, UserGuideActivity.class);
                intent.putExtra("userguide", true);
                startActivity(intent);
                break;
            case R.id.btnVideoTutorial:
                if (AppUtils2.isContextAlive(baseActivity)){
                    Intent videoIntent = new Intent(baseActivity, TutorialVideoActivity.class);
                    startActivity(videoIntent);
                }
                break;
            case R.id.btnAboutUs:
                openFragmentActivity(5);
                break;
            case R.id.btnShare:
                // The shared text is share_email_body formatted with the app name, followed by a
                // space and this package's Play Store web URL.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Application");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        String.format(baseActivity.getString(R.string.share_email_body),
                                baseActivity.getString(com.karumi.dexter.R.string.app_name))
                                + " http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName());
                try {
                    baseActivity.startActivity(Intent.createChooser(shareIntent, "Share with.."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnPrivacyPolicy:
                openFragmentActivity(7);
                break;
            case R.id.btnBrandProfile:
                Intent brandProfileIntent = new Intent(baseActivity, BrandProfileActivity.class);
                // brandJsonList is null when no brand JSON was stored; it is sent together with
                // brand_update=true.
                brandProfileIntent.putExtra("brand_data", brandJsonList);
                brandProfileIntent.putExtra("brand_update", true);
                startActivity(brandProfileIntent);
                break;
            case R.id.btnLogoMaker:
                Intent intent2 = new Intent(baseActivity, NEWBusinessCardMainActivity.class);
                // Sends isLogo=false plus a boolean extra whose key is the literal string "true".
                intent2.putExtra("isLogo", false);
                intent2.putExtra("true", true);
                startActivity(intent2);
                break;
          case R.id.layTitle:
              // Tapping the purchase banner asks CallbackRouter for its bottom sheet, marking the
              // source as setting under paywall_come_from and passing ActionListener code 6.
              CallbackRouter.getInstance().showBottomExportSheetDialog(getActivity(),BundleFactory.createBundle("paywall_come_from", "setting"),new ActionListener(6));
                break;

        }
    }

    /**
     * Starts BaseFragmentActivity with the given id under EXTRA_FRAGMENT_SIGNUP; the callers in
     * this class pass 4, 5 or 7.
     */
    public final void openFragmentActivity(int fragmentId) {
        Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentId);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (txtPurchaseTitle != null) {
            txtPurchaseTitle = null;
        }
        if (txtGetPurchase != null) {
            txtGetPurchase = null;
        }
        if (imgGetPurchase != null) {
            imgGetPurchase = null;
        }

        if (btnAboutUs != null) {
            btnAboutUs.setOnClickListener(null);
            btnAboutUs.removeAllViews();
            btnAboutUs = null;
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(null);
            btnShare.removeAllViews();
            btnShare = null;
        }

        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(null);
            btnRateUs.removeAllViews();
            btnRateUs = null;
        }
        if (btnFeedBack != null) {
            btnFeedBack.setOnClickListener(null);
            btnFeedBack.removeAllViews();
            btnFeedBack = null;
        }

        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(null);
            btnMoreApp.removeAllViews();
            btnMoreApp = null;
        }

        if (layTitle != null) {
            layTitle.setOnClickListener(null);
            layTitle.removeAllViews();
            layTitle = null;
        }

        if (btnUserGuide != null) {
            btnUserGuide.setOnClickListener(null);
            btnUserGuide.removeAllViews();
            btnUserGuide = null;
        }

        if (btnVideoTutorial != null) {
            btnVideoTutorial.setOnClickListener(null);
            btnVideoTutorial.removeAllViews();
            btnVideoTutorial = null;
        }

        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(null);
            btnPrivacyPolicy.removeAllViews();
            btnPrivacyPolicy = null;
        }
        if (btnBrandProfile != null) {
            btnBrandProfile.setOnClickListener(null);
            btnBrandProfile.removeAllViews();
            btnBrandProfile = null;
        }
        if (btnLogoMaker != null) {
            btnLogoMaker.setOnClickListener(null);
            btnLogoMaker.removeAllViews();
            btnLogoMaker = null;
        }



        // Setting the field to null after dismissing means a later onClick or
        // showAlarmPermissionDialog builds a fresh dialog.
        if (ratingDialog != null) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TAG != null) {
            TAG = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (brandJsonList != null) {
            brandJsonList = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (brandJsonList != null) {
            brandJsonList = null;
        }
    }
}
