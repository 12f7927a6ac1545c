/*
 * Shows a bottom sheet that sells one-time and subscription premium plans, and keeps its plan
 * cards, prices and buttons in step with the purchase stored in PrefsManager while it drives the
 * shared BillingManager singleton. onCreate loads product ids and texts from resources, and
 * onCreateView binds the views. onViewCreated draws the UI and starts billing, and onResume
 * re-registers the sheet as the manager's callback. The PurchaseCallback overrides then refresh
 * prices, purchase state or snackbars. The chosen plan lives in selectedPurchaseType (in-app or
 * subscription) and selectedPurchaseType2 (a plan code), and each product id field may hold an
 * owned inactive id instead of the active one. The view helpers guard their views with null
 * checks, so they turn into no-ops once onDestroyView has cleared the fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;
import com.sollalix.business.flyers.ui.eraser.EraserActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Bottom-sheet dialog fragment that is its own click listener and its own PurchaseCallback, so one
 * instance receives both taps and billing results. It needs an Activity host: onAttach casts the
 * context to Activity, and onCreateView reads the requested orientation from it.
 */
public class PurchaseBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, PurchaseCallback {
    /**
     * Plan code parsed from the DEFAULT_PURCHASE_SELECTION resource in onCreate: 1 one month, 2
     * six months, 3 twelve months, 4 one-time, 5 one week. Being static, the value is shared by
     * every instance and keeps whatever the last onCreate wrote.
     */
    public static int defaultPurchaseSelection;
    public DecimalFormat priceFormat;
    public ImageView closeButton;
    public TextView sixMonthOffer, twelveMonthOffer, oneTimeOffer, sixMonthCurrency, twelveMonthCurrency, oneTimeDescPrice, oneTimePurchasePrice;
    public TextView tempButton, twelveMonthFullPrice, sixMonthFullPrice, oneMonthFullPrice, perWeekPriceForMonth, perMonthPriceForSixMonth, perMonthPriceForTwelveMonth, oneWeekFullPrice;
    public TextView restoreSubsButton, noCommitTagline, restorePurchaseLink;
    public TextView termsLink, privacyLink, subsHeadingPro, subsProcessText;
    public RecyclerView premiumList;
    public ShimmerFrameLayout shimmerContainer;
    public ScrollView scrollView;
    public RelativeLayout mainLayout;

    public PremiumAdapter premiumAdapter;
    /**
     * Currently highlighted plan code, using the same numbers as defaultPurchaseSelection, plus 0
     * after the one-time card is tapped. getSelectedProductId maps it to a product id, and codes 0
     * and 4 give an empty id.
     */
    public int selectedPurchaseType2 = 0;
    public String appName = "CardMaker";
    /**
     * Active product ids read from resources in onCreate and not reassigned anywhere else in this
     * class. New purchases, expiry checks and the visibility of each plan card are based on them.
     */
    public String adFreePurchaseId = "", weeklyPurchaseId = "", monthlyPurchaseId = "", sixMonthPurchaseId = "", twelveMonthPurchaseId = "";
    /**
     * Older product ids per plan length, loaded from string-array resources. A stored purchase
     * whose id appears in one of these lists is shown and expiry-checked as that plan, and the id
     * is copied into the plan's product id field so the card and button match the owned product.
     */
    public final ArrayList<String> inactiveWeeklyIds = new ArrayList<>();
    public final ArrayList<String> inactiveMonthlyIds = new ArrayList<>();
    public final ArrayList<String> inactiveSixMonthIds = new ArrayList<>();
    public final ArrayList<String> inactiveTwelveMonthIds = new ArrayList<>();

    public View rootView;
    public View anchorView;
    public TextView weeklyPriceDetails, monthlyPriceDetails, sixMonthPriceDetails, twelveMonthPriceDetails, oneTimeHeader, oneMonthHeader, sixMonthHeader, twelveMonthHeader;
    public TextView oneWeekHeader, subsPurchaseButton, oneMonthOffer, oneMonthOfferLabel, sixMonthOfferLabel, twelveMonthOfferLabel, oneTimeOfferLabel;
    public TextView inAppPurchaseButton, consumeButton, oneMonthPriceAndCurrency, unlockText;
    public LinearLayout oneWeekCard, oneMonthCard, sixMonthCard, twelveMonthCard, oneTimeCard, subsPurchaseContainer, oneTimeContainer, subsDetailsContainer;
    public LinearLayout oneTimeSuccessLayout;
    public RelativeLayout viewAllPurchase, subsLayout, inAppLayout, consumeLayout, whiteShimmerBg, twelveMonthLayout, oneWeekLayout, oneMonthLayout, sixMonthLayout;
    public ImageView oneWeekRadio, oneMonthRadio, sixMonthRadio, twelveMonthRadio, oneTimeRadio;
    public ArrayList<String> pathImagesList2 = new ArrayList<>();
    /**
     * Product ids that the cards currently stand for. They start as the active ids, onViewCreated
     * may replace one with an owned inactive id, and setNotPurchased resets all four. getProductId
     * reads these fields, not the purchase ids.
     */
    public String weeklyProductId = "", monthlyProductId = "", sixMonthProductId = "", twelveMonthProductId = "";
    /**
     * selectedPurchaseType holds inAppType or subsType. purchaseTypeMode holds one of inAppType,
     * subsType or bothType from APPLICATION_PURCHASE_TYPE and decides which sections
     * displayPurchaseUi shows. All comparisons use equals, so the three resource strings must
     * differ from one another.
     */
    public String selectedPurchaseType = "", purchaseTypeMode = "", inAppType = "", subsType = "", bothType = "", restoreRetryText = "";
    /**
     * Resource price texts. They are used directly when no store pricing is available, and are
     * otherwise passed to PriceUtils.priceOrDefault together with the store's formatted price.
     */
    public String weeklyPriceAmount = "", monthlyPriceAmount = "", sixMonthPriceAmount = "", twelveMonthPriceAmount = "", lifetimePriceText = "";
    public String perWeekOfMonthText = "", perWeekOfSixMonthText = "", perWeekOfTwelveMonthText = "", perMonthOfTwelveMonthText = "";
    public final String perSixMonthOfTwelveMonthText = "";
    /**
     * currencySymbol is the resource symbol prefixed to fallback per-period prices and passed as
     * the default to PriceUtils.getCurrencySymbol. The default*Offer strings fill the offer
     * formats when no discount can be computed.
     */
    public String currencySymbol = "", defaultOneMonthOffer = "", defaultSixMonthOffer = "", defaultTwelveMonthOffer = "", defaultLifeTimeOffer = "";
    public String subsDescription = "", proAppName = "", weeklyPriceFormat = "", monthlyPriceFormat = "", sixMonthPriceFormat = "", yearlyPriceFormat = "";
    public String continueText = "", manageSubsText = "", resubscribeText = "", termsUrl = "", privacyUrl = "";
    public String perWeekSuffix = "", perMonthSuffix = "", perSixMonthSuffix = "", nothingToRestoreText = "", restoredText = "";
    public String oneMonthOfferFormat = "", sixMonthOfferFormat = "", twelveMonthOfferFormat = "", lifetimeOfferFormat = "";

    public Gson gson;
    public final int retryCount = 6;
    public final int retryInterval = 50;
    /**
     * Holds only the indefinite retry snackbar created by showRetrySnackbar, so callbacks and
     * launches can dismiss it when it is showing. Short messages from showSnackbar are not kept
     * here.
     */
    public Snackbar snackbar;
    /**
     * Purchased flag from PrefsManager as this sheet last saw it. notifyActivitiesOfResume
     * compares it with the current flag, refreshes host screens only when the two differ, and then
     * updates it.
     */
    public boolean lastSubscribed = false;

    public Handler handler1, handler2;
    public Activity activity;
    public FragmentActivity hostActivity;
    /**
     * Orientation the host activity requested before onViewCreated forced portrait. dismissSheet
     * restores landscape only when this value was SCREEN_ORIENTATION_LANDSCAPE.
     */
    public int savedOrientation;
    public boolean firstLoad = true;
    public DelayedTask runnable1, runnable2;
    /**
     * Both are set by loadSmallestPlanPrice: the id of the shortest available plan (tried in the
     * order week, month, six months, twelve months) and that plan's price in micros. The price
     * keeps its previous value, initially 0, until a pricing phase for that plan is found.
     */
    public long smallestPriceMicros = 0L;
    public String smallestPlanId = "";
    /**
     * Message for the retry snackbar after a product or purchase query fails.
     */
    public String queryFailedMessage = "";

    /**
     * Appends visible fragments to out depth-first, each parent before its children, and descends
     * only into fragments that are themselves visible. For a list [A visible with child C, B
     * hidden with child D] the result is [A, C], and D is skipped because B is hidden. An
     * exception is printed and ends the walk at that level, and whatever was already added stays
     * in out.
     */
    public static void collectVisibleFragments(List<Fragment> list, ArrayList<Fragment> out) {
        try {
            if (list == null || list.isEmpty()) return;
            for (int i = 0; i < list.size(); i++) {
                Fragment f = list.get(i);
                if (f != null && f.isVisible()) {
                    out.add(f);
                    FragmentManager cfm = f.getChildFragmentManager();
                    if (cfm != null) {
                        collectVisibleFragments(cfm.getFragments(), out);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reads every id, price and text resource into fields, then picks the default plan and tries
     * to read the smallest plan's price. onAttach has already run, so activity is set. When the
     * fragment is recreated from saved state, it queues an inventory query if no product details
     * are cached, and after super.onCreate it dismisses itself.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The flag is written by onSaveInstanceState. pendingQueryType is set only when the
            // manager holds no product details, so the query is queued only when there is nothing
            // to reuse.
            if (savedInstanceState.getBoolean("need_to_call_query_inventory")) {
                if (BillingManager.getInstance().productDetailsMap == null ||
                        BillingManager.getInstance().productDetailsMap.isEmpty()) {
                    BillingManager.getInstance().pendingQueryType = PurchaseQueryType.QUERY_INVENTORY;
                }
            }
            savedInstanceState.getBoolean("NEED_TO_CALL_QUERY_INVENTORY");
        }
        super.onCreate(savedInstanceState);

        // A restored sheet is not kept open. dismissSheet closes it, restores the orientation and
        // refreshes the host screens if the purchased flag changed.
        if (savedInstanceState != null) {
            if (AppUtils2.isContextAlive(activity) && isAdded()) {
                dismissSheet();
            }
        }
        getGson();
        // At most two fraction digits, so 4.999 would format as 5 and 4.5 as 4.5.
        priceFormat = new DecimalFormat();
        priceFormat.setMaximumFractionDigits(2);
        appName = getString(com.karumi.dexter.R.string.app_name);
        getString(R.string.purchase_pro_user_txt);
        getString(R.string.purchase_unlock_feature_txt);
        adFreePurchaseId = getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
        weeklyPurchaseId = getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
        monthlyPurchaseId = getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        sixMonthPurchaseId = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        twelveMonthPurchaseId = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
        // Each list is cleared before loading, so a repeated onCreate does not duplicate ids. A
        // missing or failing array resource is printed and leaves that list empty, and the
        // matching isInactive check then always returns false.
        inactiveWeeklyIds.clear();
        try {
            inactiveWeeklyIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        inactiveMonthlyIds.clear();
        try {
            inactiveMonthlyIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        inactiveSixMonthIds.clear();
        try {
            inactiveSixMonthIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        inactiveTwelveMonthIds.clear();
        try {
            inactiveTwelveMonthIds.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Product ids start equal to the active purchase ids. onViewCreated may later swap one for
        // an owned inactive id.
        weeklyProductId = weeklyPurchaseId;
        monthlyProductId = monthlyPurchaseId;
        sixMonthProductId = sixMonthPurchaseId;
        twelveMonthProductId = twelveMonthPurchaseId;

        inAppType = getString(R.string.INAPP);
        subsType = getString(R.string.SUBS);
        bothType = getString(R.string.BOTH);
        purchaseTypeMode = getString(R.string.APPLICATION_PURCHASE_TYPE);

        // Integer.parseInt throws NumberFormatException if the resource is not a plain integer,
        // and onCreate would then fail. The value is a plan code, for example 1 for one month or 4
        // for one-time.
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        weeklyPriceAmount = getString(R.string.ACTIVE_WEEKLY_PURCHASE_AMOUNT);
        monthlyPriceAmount = getString(R.string.ACTIVE_MONTHLY_PURCHASE_AMOUNT);
        sixMonthPriceAmount = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
        twelveMonthPriceAmount = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
        perWeekOfMonthText = getString(R.string.ACTIVE_PER_WEEK_OF_MONTH);
        perWeekOfSixMonthText = getString(R.string.ACTIVE_PER_WEEK_OF_SIX_MONTHLY);
        perWeekOfTwelveMonthText = getString(R.string.ACTIVE_PER_WEEK_OF_TWELVE_MONTHLY);
        lifetimePriceText = getString(R.string.ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
        getString(R.string.ACTIVE_PER_MONTH_OF_SIX_MONTHLY);
        perMonthOfTwelveMonthText = getString(R.string.ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
        currencySymbol = getString(R.string.PRICE_CURRENCY);
        oneMonthOfferFormat = getString(R.string.ACTIVE_ONE_MONTH_OFFER_LABEL);
        sixMonthOfferFormat = getString(R.string.ACTIVE_SIX_MONTH_OFFER_LABEL);
        twelveMonthOfferFormat = getString(R.string.ACTIVE_TWELVE_MONTH_OFFER_LABEL);
        lifetimeOfferFormat = getString(R.string.ACTIVE_LIFE_TIME_OFFER_LABEL);
        defaultOneMonthOffer = getString(R.string.ACTIVE_DEFAULT_ONE_MONTH_OFFER);
        defaultSixMonthOffer = getString(R.string.ACTIVE_DEFAULT_SIX_MONTH_OFFER);
        defaultTwelveMonthOffer = getString(R.string.ACTIVE_DEFAULT_TWELVE_MONTH_OFFER);
        defaultLifeTimeOffer = getString(R.string.ACTIVE_DEFAULT_LIFE_TIME_OFFER);
        perSixMonthSuffix = getString(R.string.price_tag_per_six_month);
        perMonthSuffix = getString(R.string.price_tag_per_month);
        perWeekSuffix = getString(R.string.price_tag_per_week);
        getString(R.string.INACTIVE_MONTHLY_PURCHASE_AMOUNT);
        getString(R.string.INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
        getString(R.string.INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
        getString(R.string.INACTIVE_PER_MONTH_OF_SIX_MONTHLY);
        getString(R.string.INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
        getString(R.string.INACTIVE_SIX_MONTH_OFFER_LABEL);
        getString(R.string.INACTIVE_TWELVE_MONTH_OFFER_LABEL);
        getString(R.string.INACTIVE_LIFE_TIME_OFFER_LABEL);
        getString(R.string.INACTIVE_DEFAULT_SIX_MONTH_OFFER);
        getString(R.string.INACTIVE_DEFAULT_TWELVE_MONTH_OFFER);
        subsDescription = getString(R.string.app_subs_description);
        proAppName = getString(R.string.app_name_pro);
        weeklyPriceFormat = getString(R.string.app_subs_description_weekly_price);
        monthlyPriceFormat = getString(R.string.app_subs_description_monthly_price);
        sixMonthPriceFormat = getString(R.string.app_subs_description_six_monthly_price);
        yearlyPriceFormat = getString(R.string.app_subs_description_yearly_price);
        getString(R.string.app_subs_description_one_time_price);
        getString(R.string.err_no_unable_to_connect);
        restoreRetryText = getString(R.string.purchase_restore_try_again);
        continueText = getString(R.string.btnContinue);
        manageSubsText = getString(R.string.btnManageSubscriptions);
        resubscribeText = getString(R.string.btnResubscribe);
        getString(R.string.btnConsume);
        selectedPurchaseType2 = defaultPurchaseSelection;
        restoredText = getString(R.string.purchase_text_restored_successfully);
        nothingToRestoreText = getString(R.string.purchase_text_nothing_to_restore);
        // Terms and privacy addresses come from AppConstants. The two link clicks in onClick open
        // them in a custom tab.
        termsUrl = AppConstants.termsOfUseLink;
        privacyUrl = AppConstants.privacyPolicyLink;
        queryFailedMessage = getString(R.string.msg_query_inventory_failed);
        // updateSelectedType must run after purchaseTypeMode and defaultPurchaseSelection are
        // loaded, because it reads both. loadSmallestPlanPrice needs the product id fields set
        // above. Without cached product details, smallestPriceMicros stays at 0 until
        // onProductDetails calls it again.
        updateSelectedType(true);
        loadSmallestPlanPrice("onCreate() \n");
        // Snapshot of the purchased flag, taken when the sheet is created, that
        // notifyActivitiesOfResume compares against later.
        lastSubscribed = PrefsManager.getInstance().isPurchased();
    }

    /**
     * Makes the sheet closable only from code: outside touches do not cancel it, dragging is off
     * and it opens fully expanded. The soft-input mode resizes the window for the keyboard. Show
     * events and back-key handling go to DialogShowListener and BackKeyListener, which both
     * receive this sheet.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // The behavior settings apply only when the superclass returned a BottomSheetDialog.
            // Any other dialog keeps its default behavior.
            if (dialog instanceof BottomSheetDialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                bottomSheetDialog.getBehavior().setDraggable(false);
                bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            dialog.setOnShowListener(new DialogShowListener(PurchaseBottomSheet.this));
            dialog.setOnKeyListener(new BackKeyListener(PurchaseBottomSheet.this));
        }
        return dialog;
    }

    /**
     * Inflates the redesigned layout and binds every view field. The UI helpers work on these
     * fields, and onDestroyView sets them back to null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_premium_redesign, container, false);
        weeklyPriceDetails = rootView.findViewById(R.id.txtWeeklyPriceDetails);
        oneWeekFullPrice = rootView.findViewById(R.id.txtOneWeekFullPrice);
        oneWeekCard = rootView.findViewById(R.id.layOneWeek);
        oneWeekRadio = rootView.findViewById(R.id.rdOneWeek);
        oneMonthCard = rootView.findViewById(R.id.layOneMonths);
        oneTimeCard = rootView.findViewById(R.id.layOneTime);
        oneMonthPriceAndCurrency = rootView.findViewById(R.id.txtOneMonthCurrency);
        sixMonthCard = rootView.findViewById(R.id.laySixMonths);
        sixMonthFullPrice = rootView.findViewById(R.id.txtSixMonthFullPrice);
        twelveMonthFullPrice = rootView.findViewById(R.id.txtTwelveMonthFullPrice);
        oneMonthFullPrice = rootView.findViewById(R.id.txtOneMonthFullPrice);
        perWeekPriceForMonth = rootView.findViewById(R.id.txtPerWeekPriceForMonth);
        perMonthPriceForSixMonth = rootView.findViewById(R.id.txtPerMonthPriceForSixMonth);
        perMonthPriceForTwelveMonth = rootView.findViewById(R.id.txtPerMonthPriceForTwelveMonth);
        oneTimePurchasePrice = rootView.findViewById(R.id.txtOneTimePurchasePrice);
        twelveMonthLayout = rootView.findViewById(R.id.layParentTwelveMonths);
        oneWeekLayout = rootView.findViewById(R.id.layParentOneWeek);
        oneMonthLayout = rootView.findViewById(R.id.layParentOneMonth);
        sixMonthLayout = rootView.findViewById(R.id.layParentSixMonths);
        oneTimeHeader = rootView.findViewById(R.id.txtOneTimePurchaseHeaderText);
        oneMonthHeader = rootView.findViewById(R.id.txtOneMonthHeader);
        sixMonthHeader = rootView.findViewById(R.id.txtSixMonthHeader);
        twelveMonthHeader = rootView.findViewById(R.id.txtTwelveMonthHeader);
        twelveMonthCard = rootView.findViewById(R.id.layTwelveMonths);
        subsPurchaseContainer = rootView.findViewById(R.id.containerSubPurchase);
        inAppPurchaseButton = rootView.findViewById(R.id.btnInAppPurchase);
        consumeButton = rootView.findViewById(R.id.btnConsume);
        subsPurchaseButton = rootView.findViewById(R.id.btnSubsPurchase);
        viewAllPurchase = rootView.findViewById(R.id.viewAllPurchase);
        subsLayout = rootView.findViewById(R.id.laybtnSubsPurchase);
        inAppLayout = rootView.findViewById(R.id.laybtnInAppPurchase);
        consumeLayout = rootView.findViewById(R.id.laybtnConsume);
        oneTimeSuccessLayout = rootView.findViewById(R.id.laySuccessOneTimePurchased);
        subsDetailsContainer = rootView.findViewById(R.id.containerSubsDetails);
        oneMonthRadio = rootView.findViewById(R.id.rdOneMonth);
        oneTimeRadio = rootView.findViewById(R.id.rdOneTime);
        sixMonthRadio = rootView.findViewById(R.id.rdSixMonth);
        twelveMonthRadio = rootView.findViewById(R.id.rdTwaleMonth);
        oneMonthOffer = rootView.findViewById(R.id.txtOneMonthOffer);
        oneWeekHeader = rootView.findViewById(R.id.txtOneWeekHeader);
        sixMonthOfferLabel = rootView.findViewById(R.id.txtSixMonthOfferLable);
        oneMonthOfferLabel = rootView.findViewById(R.id.txtOneMonthOfferLable);
        oneTimeOfferLabel = rootView.findViewById(R.id.txtOneTimeOfferLable);
        twelveMonthOfferLabel = rootView.findViewById(R.id.txtTwaleMonthOfferLable);
        oneTimeContainer = rootView.findViewById(R.id.containerOneTimePurchase);
        premiumList = rootView.findViewById(R.id.listAllPremium);
        closeButton = rootView.findViewById(R.id.btnClose);
        tempButton = rootView.findViewById(R.id.tempButton);
        twelveMonthOffer = rootView.findViewById(R.id.txtTwelveMonthOffer);
        sixMonthOffer = rootView.findViewById(R.id.txtSixMonthOffer);
        oneTimeOffer = rootView.findViewById(R.id.txtOneTimeOffer);
        sixMonthCurrency = rootView.findViewById(R.id.txtSixMonthCurrency);
        twelveMonthCurrency = rootView.findViewById(R.id.txtTwelveMonthCurrency);
        oneTimeDescPrice = rootView.findViewById(R.id.txtOneTimeDescPrice);
        twelveMonthPriceDetails = rootView.findViewById(R.id.txtTwelveMonthPriceDetails);
        sixMonthPriceDetails = rootView.findViewById(R.id.txtSixMonthlyPriceDetails);
        monthlyPriceDetails = rootView.findViewById(R.id.txtMonthlyPriceDetails);
        subsHeadingPro = rootView.findViewById(R.id.txtSubsDetailsHeadingPro);
        subsProcessText = rootView.findViewById(R.id.txtSubsDetailsProcess);

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        whiteShimmerBg = rootView.findViewById(R.id.relativeWhiteSimmerBg);
        termsLink = rootView.findViewById(R.id.txtViewTermsOfUseLink);
        privacyLink = rootView.findViewById(R.id.txtViewPrivacyPolicyLink);
        restoreSubsButton = rootView.findViewById(R.id.btn_restore_subs);
        noCommitTagline = rootView.findViewById(R.id.txtViewNoCommitTagLine);
        restorePurchaseLink = rootView.findViewById(R.id.txtViewRestorePurchase);
        unlockText = rootView.findViewById(R.id.txtUnlock);
        scrollView = rootView.findViewById(R.id.scrollview);
        mainLayout = rootView.findViewById(R.id.mainParentLayout);
        anchorView = rootView.findViewById(R.id.sampleView);

        // runnable1 (DelayedTask code 0) runs one second after the view is created. handler2 and
        // runnable2 (code 1) are created alongside it, and releaseResources removes any pending
        // run of either pair.
        handler1 = new Handler();
        runnable1 = new DelayedTask(PurchaseBottomSheet.this, 0);
        handler1.postDelayed(runnable1, 1000L);
        handler2 = new Handler();
        runnable2 = new DelayedTask(PurchaseBottomSheet.this, 1);

        // Read before onViewCreated locks the activity to portrait, so the stored value is the
        // host's own request.
        savedOrientation = activity.getRequestedOrientation();
        return rootView;
    }

    /**
     * Refreshes host screens once the purchased flag has changed since lastSubscribed, and does
     * nothing otherwise. It calls onResume directly on each visible fragment of hostActivity,
     * nested children included. It then calls onResume on hostActivity itself if it is one of the
     * listed activity types, so those screens read the premium state again without a real
     * lifecycle change.
     */
    public final void notifyActivitiesOfResume() {
        if (AppUtils2.isContextAlive(hostActivity) && isAdded() && lastSubscribed != PrefsManager.getInstance().isPurchased()) {
            // lastSubscribed is updated before the calls, so a second invocation for the same
            // change does nothing.
            lastSubscribed = PrefsManager.getInstance().isPurchased();
            ArrayList<Fragment> fragments = new ArrayList<>();
            if (AppUtils2.isContextAlive(hostActivity) && isAdded()) {
                FragmentManager fm = hostActivity.getSupportFragmentManager();
                if (fm != null) {
                    collectVisibleFragments(fm.getFragments(), fragments);
                }
            }
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.getTag();
                    fragment.onResume();
                }
            }

            // Only these activity types get onResume. A host of any other type has only its
            // visible fragments resumed.
            if (hostActivity instanceof EditActivity) {
                ((EditActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof NEWBusinessCardMainActivity) {
                ((NEWBusinessCardMainActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof TutorialVideoActivity) {
                ((TutorialVideoActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof BusinessCardMainActivity) {
                ((BusinessCardMainActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof BusinessCardMainActivity1) {
                ((BusinessCardMainActivity1) hostActivity).onResume();
            }
            if (hostActivity instanceof ShareImgActivity) {
                ((ShareImgActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof EraserActivity) {
                ((EraserActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof ObFontMainActivity) {
                ((ObFontMainActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof ObCShapeMainActivity) {
                ((ObCShapeMainActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof ObCShapeListActivity) {
                ((ObCShapeListActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof EditActivity) {
                ((EditActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof SollaLixMainActivity) {
                ((SollaLixMainActivity) hostActivity).onResume();
            }
            if (hostActivity instanceof BrandProfileActivity) {
                ((BrandProfileActivity) hostActivity).onResume();
            }
        }
    }

    /**
     * The cast assumes an Activity context, and any other context throws ClassCastException here.
     * Everything that later uses activity depends on this assignment.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Both onDestroy and onDetach call releaseResources. Whichever runs second finds the fields
     * already null and in effect only resets CallbackRouter.bsdShown again.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * Calls release on the BillingManager singleton when the sheet is destroyed, and then frees
     * the sheet's own resources.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().release();
        releaseResources();
    }

    /**
     * Drops listeners and view references, because the fragment object can outlive its view. After
     * this the UI helpers find null fields and skip their work. pathImagesList2 is cleared because
     * onViewCreated appends the eight image paths again when a new view is created.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (premiumList != null) {
            // Detaching the adapter lets the RecyclerView release it before the reference is
            // dropped.
            premiumList.setAdapter(null);
            premiumList = null;
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (premiumAdapter != null) {
            premiumAdapter = null;
        }
        if (pathImagesList2 != null) {
            pathImagesList2.clear();
        }
        if (tempButton != null) {
            tempButton.setOnClickListener(null);
            tempButton = null;
        }
        if (twelveMonthCard != null) {
            twelveMonthCard.setOnClickListener(null);
            twelveMonthCard = null;
        }
        if (sixMonthCard != null) {
            sixMonthCard.setOnClickListener(null);
            sixMonthCard = null;
        }
        if (oneMonthCard != null) {
            oneMonthCard.setOnClickListener(null);
            oneMonthCard = null;
        }
        if (oneTimeCard != null) {
            oneTimeCard.setOnClickListener(null);
            oneTimeCard = null;
        }
        if (twelveMonthFullPrice != null) {
            twelveMonthFullPrice = null;
        }
        if (sixMonthFullPrice != null) {
            sixMonthFullPrice = null;
        }
        if (oneMonthPriceAndCurrency != null) {
            oneMonthPriceAndCurrency = null;
        }
        if (twelveMonthCurrency != null) {
            twelveMonthCurrency = null;
        }
        if (sixMonthCurrency != null) {
            sixMonthCurrency = null;
        }
        if (oneTimeDescPrice != null) {
            oneTimeDescPrice = null;
        }
        if (subsPurchaseButton != null) {
            subsPurchaseButton = null;
        }
        if (inAppPurchaseButton != null) {
            inAppPurchaseButton = null;
        }
        if (consumeButton != null) {
            consumeButton = null;
        }
        if (sixMonthOffer != null) {
            sixMonthOffer = null;
        }
        if (twelveMonthOffer != null) {
            twelveMonthOffer = null;
        }
        if (oneTimeOffer != null) {
            oneTimeOffer = null;
        }
        if (viewAllPurchase != null) {
            viewAllPurchase.setOnClickListener(null);
            viewAllPurchase = null;
        }
        if (inAppLayout != null) {
            inAppLayout.setOnClickListener(null);
            inAppLayout = null;
        }
        if (whiteShimmerBg != null) {
            whiteShimmerBg.setOnClickListener(null);
            whiteShimmerBg = null;
        }
        if (twelveMonthLayout != null) {
            twelveMonthLayout.setOnClickListener(null);
            twelveMonthLayout = null;
        }
        if (oneMonthLayout != null) {
            oneMonthLayout.setOnClickListener(null);
            oneMonthLayout = null;
        }
        if (sixMonthLayout != null) {
            sixMonthLayout.setOnClickListener(null);
            sixMonthLayout = null;
        }
        if (subsLayout != null) {
            subsLayout.setOnClickListener(null);
            subsLayout = null;
        }
        if (consumeLayout != null) {
            consumeLayout.setOnClickListener(null);
            consumeLayout = null;
        }
        if (termsLink != null) {
            termsLink.setOnClickListener(null);
            termsLink = null;
        }
        if (restoreSubsButton != null) {
            restoreSubsButton.setOnClickListener(null);
            restoreSubsButton = null;
        }
        if (restorePurchaseLink != null) {
            restorePurchaseLink.setOnClickListener(null);
            restorePurchaseLink = null;
        }
        if (unlockText != null) {
            unlockText = null;
        }
        if (oneTimeSuccessLayout != null) {
            oneTimeSuccessLayout = null;
        }
        if (subsDetailsContainer != null) {
            subsDetailsContainer = null;
        }
        if (subsPurchaseContainer != null) {
            subsPurchaseContainer = null;
        }
        if (oneTimeContainer != null) {
            oneTimeContainer = null;
        }
        if (oneTimeRadio != null) {
            oneTimeRadio = null;
        }
        if (oneMonthRadio != null) {
            oneMonthRadio = null;
        }
        if (sixMonthRadio != null) {
            sixMonthRadio = null;
        }
        if (twelveMonthRadio != null) {
            twelveMonthRadio = null;
        }
        if (sixMonthOfferLabel != null) {
            sixMonthOfferLabel = null;
        }
        if (oneMonthOfferLabel != null) {
            oneMonthOfferLabel = null;
        }
        if (twelveMonthOfferLabel != null) {
            twelveMonthOfferLabel = null;
        }
        if (oneTimeOfferLabel != null) {
            oneTimeOfferLabel = null;
        }
        if (perMonthPriceForTwelveMonth != null) {
            perMonthPriceForTwelveMonth = null;
        }
        if (perMonthPriceForSixMonth != null) {
            perMonthPriceForSixMonth = null;
        }
        if (oneTimePurchasePrice != null) {
            oneTimePurchasePrice = null;
        }
        if (oneMonthFullPrice != null) {
            oneMonthFullPrice = null;
        }
        if (monthlyPriceDetails != null) {
            monthlyPriceDetails = null;
        }
        if (sixMonthPriceDetails != null) {
            sixMonthPriceDetails = null;
        }
        if (twelveMonthPriceDetails != null) {
            twelveMonthPriceDetails = null;
        }
        if (oneTimeHeader != null) {
            oneTimeHeader = null;
        }
        if (oneMonthHeader != null) {
            oneMonthHeader = null;
        }
        if (sixMonthHeader != null) {
            sixMonthHeader = null;
        }
        if (twelveMonthHeader != null) {
            twelveMonthHeader = null;
        }
        if (subsHeadingPro != null) {
            subsHeadingPro = null;
        }
        if (subsProcessText != null) {
            subsProcessText = null;
        }
        if (privacyLink != null) {
            privacyLink.setOnClickListener(null);
            privacyLink = null;
        }
        if (noCommitTagline != null) {
            noCommitTagline = null;
        }
    }

    /**
     * Registers this sheet and its activity with the BillingManager singleton again each time the
     * sheet resumes, so results come back here. When no purchase flow is running, cached product
     * details lead only to a purchase refresh. Without them, the retry snackbar is dismissed, a
     * closed client is reconnected and product details are queried again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            BillingManager billingManager = BillingManager.getInstance();
            billingManager.activity = activity;
            billingManager.callback = PurchaseBottomSheet.this;
        }

        // Skipped while a purchase flow is active, so returning from the purchase UI starts no
        // second query.
        if (!BillingManager.getInstance().isPurchaseFlowActive) {
            HashMap productDetailsMap = BillingManager.getInstance().productDetailsMap;
            if (productDetailsMap != null &&
                    !BillingManager.getInstance().productDetailsMap.isEmpty()) {
                BillingManager.getInstance().queryPurchases(false, PurchaseAction.AUTO_SYNC);
            } else {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
                BillingManager billingManager = BillingManager.getInstance();
                BillingClient billingState = billingManager.billingState;
                // shouldResetRetryDelay ends up true when the client is missing or disconnected,
                // or closed (after reconnect). It stays false while the client is connecting or
                // connected (states 1 and 2), and only a true value resets retryDelay to 1000 ms.
                boolean shouldResetRetryDelay = false;
                // 0 = disconnected, 3 = closed
                if (billingState != null && billingState.getConnectionState() != 0) {
                    BillingClient currentState = billingManager.billingState;
                    if ((currentState != null ? currentState.getConnectionState() : -1) == 3) {
                        billingManager.reconnect();
                        shouldResetRetryDelay = true;
                    }
                } else {
                    shouldResetRetryDelay = true;
                }
                if (shouldResetRetryDelay) {
                    billingManager.retryDelay = 1000L;
                }
                BillingManager.getInstance().queryProductDetails(true, PurchaseAction.AUTO_SYNC);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Fills the feature list, locks portrait, wires the clicks, draws the purchase UI and finally
     * starts billing. displayPurchaseUi runs before the stored purchase is inspected, so the
     * default layout is drawn first and then adjusted for an owned plan. BillingManager.init and
     * the product query come last, after every view is bound.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (scrollView != null) {
            // Asks the scroll view to bring whiteShimmerBg into view as the sheet opens.
            scrollView.requestChildFocus(whiteShimmerBg, whiteShimmerBg);
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (premiumList != null) {
                // Asset paths for the eight feature cards. The adapter is given this same list
                // object, not a copy, so clearing it in onDestroyView or releaseResources empties
                // the adapter's data as well.
                pathImagesList2.add("premium_card/img_remove_ads.png");
                pathImagesList2.add("premium_card/img_unlimited_fonts.png");
                pathImagesList2.add("premium_card/img_premium_templates.png");
                pathImagesList2.add("premium_card/img_shape_crop.png");
                pathImagesList2.add("premium_card/img_unlimited_graphics.png");
                pathImagesList2.add("premium_card/img_remove_watermark.png");
                pathImagesList2.add("premium_card/custom_size.png");
                pathImagesList2.add("premium_card/priority_Customer_Support.png");
                ImageLoader imageLoader2 = new ImageLoader(activity);
                PremiumAdapter adapter = new PremiumAdapter();
                adapter.imageLoader = imageLoader2;
                adapter.imagePaths = pathImagesList2;
                premiumAdapter = adapter;
                // Horizontal grid with two rows, so the items fill column by column: paths 0 and 1
                // share the first column, and 2 and 3 the second.
                premiumList.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false));
                premiumList.setAdapter(premiumAdapter);
                premiumList.addOnItemTouchListener(new PremiumTouchListener(PurchaseBottomSheet.this, 1));
                premiumList.addOnScrollListener(new PremiumScrollListener(PurchaseBottomSheet.this, 2));
            }
        }
        if (AppUtils2.isContextAlive(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (oneMonthCard != null) {
            oneMonthCard.setOnClickListener(this);
        }
        if (sixMonthCard != null) {
            sixMonthCard.setOnClickListener(this);
        }
        if (twelveMonthCard != null) {
            twelveMonthCard.setOnClickListener(this);
        }
        if (oneTimeCard != null) {
            oneTimeCard.setOnClickListener(this);
        }
        if (inAppPurchaseButton != null) {
            inAppPurchaseButton.setOnClickListener(this);
        }
        if (consumeLayout != null) {
            consumeLayout.setOnClickListener(this);
        }
        if (subsPurchaseButton != null) {
            subsPurchaseButton.setOnClickListener(this);
        }
        if (tempButton != null) {
            tempButton.setOnClickListener(this);
        }

        if (termsLink != null) {
            termsLink.setOnClickListener(this);
        }
        if (privacyLink != null) {
            privacyLink.setOnClickListener(this);
        }
        if (restorePurchaseLink != null) {
            restorePurchaseLink.setOnClickListener(this);
        }
        if (restoreSubsButton != null) {
            restoreSubsButton.setOnClickListener(this);
        }
        if (oneWeekCard != null) {
            oneWeekCard.setOnClickListener(this);
        }
        // The tag strings built across these helpers are breadcrumb traces passed down to error
        // reports. Each helper appends its own name before passing the trace on.
        displayPurchaseUi("onViewCreated() \n> ");
        // purchasedId is the first product of the stored purchase, or empty when nothing is
        // stored. The chain below checks the ad-free id first, then each active subscription id,
        // then the inactive lists. An id that matches none of them leaves the default selection in
        // place.
        String purchasedId = getPurchasedSubscriptionId();
        if (!purchasedId.isEmpty()) {
            // An owner of the one-time product sees no plans. Restore controls, plan sections and
            // the consume button are hidden, and hideRestoreOptions shows the success layout.
            if (adFreePurchaseId.equals(purchasedId)) {
                selectedPurchaseType = inAppType;
                hideRestoreOptions();
                if (viewAllPurchase != null) {
                    viewAllPurchase.setVisibility(View.GONE);
                }
                if (whiteShimmerBg != null) {
                    whiteShimmerBg.setVisibility(View.GONE);
                }
                hideSubsDetails();
                try {
                    Purchase purchase = AppLog.gsonInstance.fromJson(PrefsManager.getInstance().getPurchaseJson(), Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                String resourceUrl = ApiEndpoints.resourceUrl;
                if (consumeLayout != null) {
                    consumeLayout.setVisibility(View.GONE);
                }
            } else if (weeklyPurchaseId.equals(purchasedId)) {
                selectedPurchaseType = subsType;
                weeklyProductId = weeklyPurchaseId;
                selectedPurchaseType2 = 5;
                updateSubscriptionUi();
            } else if (monthlyPurchaseId.equals(purchasedId)) {
                selectedPurchaseType = subsType;
                monthlyProductId = monthlyPurchaseId;
                selectedPurchaseType2 = 1;
                updateSubscriptionUi();
            } else if (sixMonthPurchaseId.equals(purchasedId)) {
                selectedPurchaseType = subsType;
                sixMonthProductId = sixMonthPurchaseId;
                selectedPurchaseType2 = 2;
                updateSubscriptionUi();
            } else if (twelveMonthPurchaseId.equals(purchasedId)) {
                selectedPurchaseType = subsType;
                twelveMonthProductId = twelveMonthPurchaseId;
                selectedPurchaseType2 = 3;
                updateSubscriptionUi();
            } else if (isInactiveWeeklyId(purchasedId)) {
                selectedPurchaseType = subsType;
                weeklyProductId = purchasedId;
                selectedPurchaseType2 = 5;
                updateSubscriptionUi();
            } else if (isInactiveMonthlyId(purchasedId)) {
                selectedPurchaseType = subsType;
                monthlyProductId = purchasedId;
                selectedPurchaseType2 = 1;
                updateSubscriptionUi();
            } else if (isInactiveSixMonthId(purchasedId)) {
                selectedPurchaseType = subsType;
                sixMonthProductId = purchasedId;
                selectedPurchaseType2 = 2;
                updateSubscriptionUi();
            } else if (isInactiveTwelveMonthId(purchasedId)) {
                selectedPurchaseType = subsType;
                twelveMonthProductId = purchasedId;
                selectedPurchaseType2 = 3;
                updateSubscriptionUi();
            }
        }

        // Registers this sheet and activity with BillingManager, then requests product details as
        // an AUTO_SYNC action. Their arrival is handled in onProductDetails.
        BillingManager.getInstance().init(this, activity);
        BillingManager.getInstance().queryProductDetails(true, PurchaseAction.AUTO_SYNC);
    }

    /**
     * Closes the sheet. It restores landscape if that was the host's request, clears
     * CallbackRouter.bsdShown and refreshes the host screens if the purchased flag changed. It
     * then dismisses with state loss allowed, so the call still works after the host has saved its
     * state. Nothing happens when the fragment is not added, and any exception is printed rather
     * than thrown.
     */
    public final void dismissSheet() {
        try {
            if (isAdded()) {
                if (AppUtils2.isContextAlive(activity) && savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                CallbackRouter.bsdShown = false;

                // Let the host screens refresh their premium state
                notifyActivitiesOfResume();

                dismissAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clean-up shared by onDetach and onDestroy that tolerates repeated calls. It removes pending
     * DelayedTask runs from both handlers so none fires afterwards, and it nulls gson, the price
     * format and the app name. getGson recreates gson when needed, but priceFormat and appName
     * stay null afterwards.
     */
    public final void releaseResources() {
        CallbackRouter.bsdShown = false;
        if (gson != null) {
            gson = null;
        }
        if (priceFormat != null) {
            priceFormat = null;
        }
        if (appName != null) {
            appName = null;
        }
        if (pathImagesList2 != null) {
            pathImagesList2.clear();
            pathImagesList2 = null;
        }
        // A handler is cleared only together with its runnable. If one of the pair is already
        // null, the other is left as it is.
        if (handler1 != null && runnable1 != null) {
            handler1.removeCallbacks(runnable1);
            handler1 = null;
            runnable1 = null;
        }
        if (handler2 != null && runnable2 != null) {
            handler2.removeCallbacks(runnable2);
            handler2 = null;
            runnable2 = null;
        }
        // Calls the layout's detach hook directly, then drops the reference to the shimmer layout.
        if (shimmerContainer != null) {
            shimmerContainer.onDetachedFromWindow();
            shimmerContainer = null;
        }
    }

    /**
     * Returns the first non-empty product id of the purchase stored as JSON in PrefsManager. It
     * returns an empty string when the user is not marked purchased, nothing is stored or the JSON
     * does not parse. Despite the name, it also returns the ad-free one-time id when that is the
     * stored product. Example: stored products ["", "x"] give "x".
     */
    public final String getPurchasedSubscriptionId() {
        String productId = "";
        if (PrefsManager.getInstance().isPurchased()) {
            if (PrefsManager.getInstance().getPurchaseJson() != null &&
                    !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
                Purchase purchaseData = null;
                try {
                    purchaseData = getGson().fromJson(PrefsManager.getInstance().getPurchaseJson(),
                            Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (purchaseData != null) {
                    purchaseData.getProducts().size();
                    if (purchaseData.getProducts().size() > 0) {
                        for (String sku : purchaseData.getProducts()) {
                            if (sku != null && sku.length() > 0) {
                                productId = sku;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return productId;
    }

    /**
     * Same lookup as getPurchasedSubscriptionId, but it returns the stored purchase token. Every
     * failure path gives an empty string, never null. Both launch methods pass the result to
     * launchPurchaseFlow.
     */
    public final String getPurchaseToken() {
        if (PrefsManager.getInstance().isPurchased()) {
            if (PrefsManager.getInstance().getPurchaseJson() != null &&
                    !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
                Purchase purchaseData = null;
                try {
                    purchaseData = getGson().fromJson(PrefsManager.getInstance().getPurchaseJson(),
                            Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (purchaseData != null) {
                    if (purchaseData.getPurchaseToken() != null &&
                            !purchaseData.getPurchaseToken().isEmpty()) {
                        return purchaseData.getPurchaseToken();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Runs once product details have arrived. The smallest-plan price is read again first, because
     * it comes from these details and the offer texts depend on it. Purchases are then queried
     * with the same action, and DelayedTask code 2 goes through runOnUiThread, which runs it at
     * once on the UI thread or posts it there otherwise.
     */
    @Override
    public final void onProductDetails(final List productDetails, PurchaseAction purchaseAction) {
        productDetails.size();
        productDetails.toString();
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        loadSmallestPlanPrice(" onProductDetailsResponse() \n");
        BillingManager.getInstance().queryPurchases(true, purchaseAction);
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            activity.runOnUiThread(new DelayedTask(PurchaseBottomSheet.this, 2));
        }
    }

    /**
     * Appends this method's name to the trace and records it with AppUtils2.recordBillingCrash,
     * but only when a message is present. The retry snackbar appears either way while the activity
     * is alive, and it hands QUERY_INVENTORY to the retry listener.
     */
    @Override
    public final void onProductDetailsFailed2(String errorMessage, PurchaseAction purchaseAction) {
        if (errorMessage != null && !errorMessage.isEmpty()) {
            errorMessage += "> onProductDetailsFailed() \n";
            AppUtils2.recordBillingCrash(activity, "PURCHASE_SCREEN_V1", errorMessage);
        }
        if (AppUtils2.isContextAlive(activity)) {
            showRetrySnackbar(queryFailedMessage, PurchaseQueryType.QUERY_INVENTORY, purchaseAction);
        }
    }

    /**
     * Hands the purchase list to DelayedTask code 6 on the UI thread, together with the action and
     * false, after dismissing any retry snackbar.
     */
    @Override
    public final void onPurchasesLoaded(final List purchases, PurchaseAction purchaseAction) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (AppUtils2.isContextAlive(activity)) {
            activity.runOnUiThread(new DelayedTask(PurchaseBottomSheet.this, purchases, purchaseAction, 6, false));
        }
    }

    // Billing error callback
    @Override
    public final void onPurchasesUpdated2(int resultCode, String errorMessage, int purchaseQueryType, PurchaseAction purchaseAction) {
        // A failed restore only shows the try-again message and returns before the error report
        // and the result-code handling below.
        if (purchaseAction == PurchaseAction.RESTORE) {
            showSnackbar(restoreRetryText);
            return;
        }
        // A query type of 0 labels the report as a connection or launch failure, and 1 as a
        // purchase query failure. Any other value leaves all three labels empty.
        String callMethodName;
        String billingMethodName;
        String description;
        if (purchaseQueryType == 0) {
            callMethodName = "establishConnection ";
            billingMethodName = "onPurchasesUpdated()";
            description = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
        } else if (purchaseQueryType == 1) {
            callMethodName = "queryPurchasesAsync ";
            billingMethodName = "onQueryPurchasesResponse()";
            description = "Error occurred while QueryPurchase failed.";
        } else {
            callMethodName = "";
            billingMethodName = "";
            description = "";
        }

        // errorTag combines the labels, result code, app name and message into the text sent to
        // crash reports further down.
        String errorTag = AppUtils2.buildErrorReport("InAppBilling",
                callMethodName, billingMethodName, description, resultCode,
                appName, errorMessage);
        // Transient or store-side codes show the billing message, and USER_CANCELED stays silent.
        // BILLING_UNAVAILABLE is reported and the stored purchase is checked against a local
        // expiry. ITEM_ALREADY_OWNED queries purchases again so the stored state catches up. Any
        // other code is only reported.
        switch (resultCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                showSnackbar(errorMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                // The crash report is recorded before the stored purchase is checked, so it is
                // sent even when nothing else changes.
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(errorTag));
                }
                // No store answer is available here, so the stored purchase is judged locally. A
                // missing product id or purchase time clears it. A known subscription id clears it
                // only when isPurchaseActive reports it expired. An id outside the subscription
                // chain, such as the ad-free id, leaves it untouched.
                if (PrefsManager.getInstance().isPurchased()) {
                    if (PrefsManager.getInstance().getPurchaseJson() != null &&
                            !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
                        Purchase purchaseData = null;
                        try {
                            purchaseData = AppLog.gsonInstance.fromJson(PrefsManager.getInstance().getPurchaseJson(),
                                    Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        String purchaseProductId = "";
                        long savedPurchaseTime = 0L;
                        if (purchaseData != null) {
                            purchaseData.getProducts().size();
                            if (purchaseData.getProducts().size() > 0) {
                                for (String sku : purchaseData.getProducts()) {
                                    if (sku != null && sku.length() > 0) {
                                        purchaseProductId = sku;
                                        break;
                                    }
                                }
                            }
                        }
                        if (purchaseData != null && purchaseData.getPurchaseTime() != 0L) {
                            savedPurchaseTime = purchaseData.getPurchaseTime();
                        }
                        String expiredMessage = "onQueryPurchasesFailed() \n > BillingResponseCode.BILLING_UNAVAILABLE \n > setPurchaseStateAfterBillingError() \n > Purchase ID : " + purchaseProductId + "\n";
                        // When the JSON did not parse, purchaseProductId is still empty and this
                        // branch clears the stored state.
                        if (purchaseProductId.isEmpty() ||
                                savedPurchaseTime == 0L) {
                            setNotPurchased(false, purchaseAction, "onQueryPurchasesFailed() \n > BillingResponseCode.BILLING_UNAVAILABLE \n > ELSE 1 : setPurchaseStateAfterBillingError() \n");
                        } else if (weeklyPurchaseId.equals(purchaseProductId)) {
                            Long purchaseTimeLong = purchaseData.getPurchaseTime();
                            if (!isPurchaseActive(weeklyPurchaseId, purchaseTimeLong)) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (monthlyPurchaseId.equals(purchaseProductId)) {
                            Long purchaseTimeLong = purchaseData.getPurchaseTime();
                            if (!isPurchaseActive(monthlyPurchaseId, purchaseTimeLong)) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (sixMonthPurchaseId.equals(purchaseProductId)) {
                            Long purchaseTimeLong = purchaseData.getPurchaseTime();
                            if (!isPurchaseActive(sixMonthPurchaseId, purchaseTimeLong)) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (twelveMonthPurchaseId.equals(purchaseProductId)) {
                            Long purchaseTimeLong = purchaseData.getPurchaseTime();
                            if (!isPurchaseActive(twelveMonthPurchaseId, purchaseTimeLong)) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (isInactiveWeeklyId(purchaseProductId)) {
                            if (!isPurchaseActive(purchaseProductId, purchaseData.getPurchaseTime())) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (isInactiveMonthlyId(purchaseProductId)) {
                            if (!isPurchaseActive(purchaseProductId, purchaseData.getPurchaseTime())) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (isInactiveSixMonthId(purchaseProductId)) {
                            if (!isPurchaseActive(purchaseProductId, purchaseData.getPurchaseTime())) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        } else if (isInactiveTwelveMonthId(purchaseProductId)) {
                            if (!isPurchaseActive(purchaseProductId, purchaseData.getPurchaseTime())) {
                                setNotPurchased(false, purchaseAction, expiredMessage);
                            }
                        }
                    } else {
                        // The user is marked purchased but no JSON is stored, so the flag is
                        // cleared.
                        setNotPurchased(false, purchaseAction, "onQueryPurchasesFailed() \n > BillingResponseCode.BILLING_UNAVAILABLE \n > ELSE 2 : setPurchaseStateAfterBillingError() \n");
                    }
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                BillingManager.getInstance().queryPurchases(false, purchaseAction);
                break;
            default:
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(errorTag));
                }
                break;
        }
    }

    /**
     * Reports the message and shows the retry snackbar with the query type that failed. A failed
     * restore query also gets the short try-again message on top.
     */
    @Override
    public final void onBillingRetryFailed(String errorMessage, PurchaseQueryType purchaseQueryType, PurchaseAction purchaseAction) {
        if (errorMessage != null && !errorMessage.isEmpty()) {
            errorMessage += "> onBillingClientRetryFailed() \n";
            AppUtils2.recordBillingCrash(activity, "PURCHASE_SCREEN_V1", errorMessage);
        }
        if (AppUtils2.isContextAlive(activity)) {
            showRetrySnackbar(queryFailedMessage, purchaseQueryType, purchaseAction);
        }
        switch (purchaseQueryType) {
            case QUERY_PURCHASE:
                if (purchaseAction == PurchaseAction.RESTORE) {
                    showSnackbar(restoreRetryText);
                }
                break;
            default:
                break;
        }
    }

    /**
     * showSnackbar ignores null or empty messages, so an empty error shows nothing.
     */
    @Override
    public final void onBillingError(String message) {
        showSnackbar(message);
    }

    /**
     * Registers this sheet with the BillingManager singleton again before acting, so any purchase
     * started by this tap uses this activity and reports back here. Plan cards react only when
     * canLaunchPurchase allows it and the tapped plan differs from the current one. Tapping the
     * card that is already selected does nothing.
     */
    @Override
    public final void onClick(View v) {
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            BillingManager billingManager = BillingManager.getInstance();
            billingManager.activity = activity;
            billingManager.callback = PurchaseBottomSheet.this;
        }
        switch (v.getId()) {
            // Close goes through dismissSheet so orientation, the bsdShown flag and the host
            // refresh are handled the same way as on every other close.
            case R.id.btnClose:
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    dismissSheet();
                }
                break;
            // The in-app button launches only when BillingManager allows a launch, and it sets the
            // in-app type first because launchInAppPurchase checks it.
            case R.id.btnInAppPurchase:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    selectedPurchaseType = inAppType;
                    launchInAppPurchase();
                }
                break;
            // The subscription button buys or manages the selected plan; handleSubscribe decides
            // which.
            case R.id.btnSubsPurchase:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    selectedPurchaseType = subsType;
                    handleSubscribe();
                }
                break;
            // Both restore controls query purchases with the RESTORE action. The result messages
            // come from setNotPurchased, handlePurchaseState or the error callbacks, which all
            // check for RESTORE.
            case R.id.btn_restore_subs:
            case R.id.txtViewRestorePurchase:
                BillingManager.getInstance().queryPurchases(false, PurchaseAction.RESTORE);
                break;
            // Switching cards redraws the selection first. A purchase starts right away only when
            // hasSubscriptionChanged says the new plan is not the owned one. For example, an owner
            // of the monthly plan who taps the six-month card launches the subscription flow with
            // the six-month id and the monthly id as the current one. A non-subscriber tapping any
            // card launches too.
            case R.id.layOneMonths:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    selectedPurchaseType = subsType;
                    if (selectedPurchaseType2 != 1) {
                        selectedPurchaseType2 = 1;
                        resetCardStyles();
                        updateSubscriptionUi();
                        if (hasSubscriptionChanged()) {
                            handleSubscribe();
                        }
                    }
                }
                break;
            // Acts only when in-app was not already the selected type. The tap clears the
            // subscription highlights, marks the one-time card and launches the in-app flow at
            // once.
            case R.id.layOneTime:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    if (!selectedPurchaseType.equals(inAppType)) {
                        selectedPurchaseType = inAppType;
                        selectedPurchaseType2 = 0;
                        resetPriceColors();
                        resetCardStyles();
                        showOneTimeSelected();
                        launchInAppPurchase();
                    }
                }
                break;
            case R.id.layOneWeek:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    selectedPurchaseType = subsType;
                    if (selectedPurchaseType2 != 5) {
                        selectedPurchaseType2 = 5;
                        resetCardStyles();
                        updateSubscriptionUi();
                        if (hasSubscriptionChanged()) {
                            handleSubscribe();
                        }
                    }
                }
                break;
            case R.id.laySixMonths:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    selectedPurchaseType = subsType;
                    if (selectedPurchaseType2 != 2) {
                        selectedPurchaseType2 = 2;
                        resetCardStyles();
                        updateSubscriptionUi();
                        if (hasSubscriptionChanged()) {
                            handleSubscribe();
                        }
                    }
                }
                break;
            // Same flow as the other plan cards, with code 3 for twelve months.
            case R.id.layTwelveMonths:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    selectedPurchaseType = subsType;
                    if (selectedPurchaseType2 != 3) {
                        selectedPurchaseType2 = 3;
                        resetCardStyles();
                        updateSubscriptionUi();
                        if (hasSubscriptionChanged()) {
                            handleSubscribe();
                        }
                    }
                }
                break;
            case R.id.laybtnConsume:
                if (BillingManager.getInstance().canLaunchPurchase()) {
                    String resourceUrl = ApiEndpoints.resourceUrl;
                }
                break;
            // Opens the privacy policy url
            case R.id.txtViewPrivacyPolicyLink:
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    AppUtils2.openCustomTab(activity, privacyUrl);
                }
                break;
            // Opens the terms of use url
            case R.id.txtViewTermsOfUseLink:
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    AppUtils2.openCustomTab(activity, termsUrl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always writes the flag that onCreate reads on recreation to decide whether to queue an
     * inventory query.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("need_to_call_query_inventory", true);
    }

    /**
     * With true, resets selectedPurchaseType2 to the default and derives selectedPurchaseType from
     * the purchase mode. In both-mode the default code decides: 1, 2, 3 or 5 choose subscription,
     * 4 chooses in-app and any other code keeps the previous type. With false the method does
     * nothing.
     */
    public final void updateSelectedType(boolean shouldUpdateSelectedType) {
        if (shouldUpdateSelectedType) {
            selectedPurchaseType2 = defaultPurchaseSelection;
            if (purchaseTypeMode.equals(inAppType)) {
                selectedPurchaseType = inAppType;
            } else if (purchaseTypeMode.equals(subsType)) {
                selectedPurchaseType = subsType;
            } else if (purchaseTypeMode.equals(bothType)) {
                switch (defaultPurchaseSelection) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        selectedPurchaseType = subsType;
                        break;
                    case 4:
                        selectedPurchaseType = inAppType;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the sections that purchaseTypeMode allows and fills their prices. In-app mode shows
     * the one-time card selected, subscription mode shows the plan cards with the current plan
     * highlighted, and both-mode shows everything and lets selectedPurchaseType pick which
     * purchase button is visible. A mode that matches none of the three strings changes nothing.
     */
    public final void displayPurchaseUi(String tagName) {
        if (purchaseTypeMode.equals(inAppType)) {
            tagName += "displayPurchaseSelectionUI() " + "\n" + "> ";
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.VISIBLE);
            }

            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.VISIBLE);
            }

            hideSubsDetails();
            if (subsLayout != null) {
                subsLayout.setVisibility(View.GONE);
            }
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.GONE);
            }
            if (oneTimeContainer != null) {
                oneTimeContainer.setVisibility(View.VISIBLE);
            }
            showInAppPurchaseLayout();
            showRestoreOptions();

            // The one-time discount is computed from smallestPlanId and smallestPriceMicros, so
            // the values they hold at this point shape the offer text.
            updateInAppPrice(tagName + "lunchInAppPurchaseUI() " + "\n" + "> ");
            resetCardStyles();
            showOneTimeSelected();
        } else if (purchaseTypeMode.equals(subsType)) {
            tagName += "displayPurchaseSelectionUI() " + "\n" + "> ";
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.VISIBLE);
            }
            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.VISIBLE);
            }
            hideOneTimeLayouts();
            hideInAppLayouts();
            showRestoreOptions();
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsPurchaseContainer != null) {
                subsPurchaseContainer.setVisibility(View.VISIBLE);
            }
            showSubsLayout();
            // updateOfferVisibility runs before the prices are filled, so cards whose resource id
            // is empty are hidden. updateSubscriptionUi runs last because it also sets the button
            // text from the stored purchase.
            updateOfferVisibility();
            updateSubsPrices(tagName + "lunchSubsPurchaseUI() " + "\n" + "> ");
            updateSubscriptionUi();
        } else if (purchaseTypeMode.equals(bothType)) {
            tagName += "displayPurchaseSelectionUI() " + "\n" + "> ";
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.VISIBLE);
            }
            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.VISIBLE);
            }
            if (oneTimeContainer != null) {
                oneTimeContainer.setVisibility(View.VISIBLE);
            }
            showRestoreOptions();
            updateInAppPrice(tagName + "lunchBothPurchaseUI() " + "\n" + "> ");
            resetCardStyles();
            // 4 = one-time purchase selected by default
            if (defaultPurchaseSelection == 4 || selectedPurchaseType.equals(inAppType)) {
                showOneTimeSelected();
            }
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsPurchaseContainer != null) {
                subsPurchaseContainer.setVisibility(View.VISIBLE);
            }
            updateOfferVisibility();
            updateSubsPrices(tagName + "lunchBothPurchaseUI() " + "\n" + "> ");
            updateSubscriptionUi();

            // In both-mode only one purchase button is shown: the in-app button when the one-time
            // plan is selected, otherwise the subscription button.
            if (selectedPurchaseType.equals(inAppType)) {
                showInAppPurchaseLayout();
                if (subsLayout != null) {
                    subsLayout.setVisibility(View.GONE);
                }
            } else if (selectedPurchaseType.equals(subsType)) {
                showSubsLayout();
                hideInAppLayouts();
            }
        }
    }

    /**
     * Marks the one-time card as chosen with its offer label visible, a filled radio and a yellow
     * border. The in-app button is shown even when a missing view or a dead context skips the
     * highlight.
     */
    public final void showOneTimeSelected() {
        showInAppPurchaseLayout();
        if (AppUtils2.isContextAlive(activity) && isAdded() && oneTimeRadio != null) {
            if (oneTimeOfferLabel != null && oneTimeHeader != null &&
                    oneTimeCard != null) {
                oneTimeOfferLabel.setVisibility(View.VISIBLE);
                oneTimeOfferLabel.setBackgroundResource(R.drawable.bg_offer_lable);
                oneTimeRadio.setImageResource(R.drawable.purchase_fill_round);
                oneTimeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_radius_yellow));
                oneTimeHeader.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Used once the one-time product is owned. It shows the success layout and hides both restore
     * controls and the no-commitment tagline. showRestoreOptions below is its exact inverse.
     */
    public final void hideRestoreOptions() {
        if (oneTimeSuccessLayout != null) {
            oneTimeSuccessLayout.setVisibility(View.VISIBLE);
        }
        if (restoreSubsButton != null) {
            restoreSubsButton.setVisibility(View.GONE);
        }
        if (restorePurchaseLink != null) {
            restorePurchaseLink.setVisibility(View.GONE);
        }
        if (noCommitTagline != null) {
            noCommitTagline.setVisibility(View.GONE);
        }
    }

    public final void showRestoreOptions() {
        if (oneTimeSuccessLayout != null) {
            oneTimeSuccessLayout.setVisibility(View.GONE);
        }
        if (restoreSubsButton != null) {
            restoreSubsButton.setVisibility(View.VISIBLE);
        }
        if (restorePurchaseLink != null) {
            restorePurchaseLink.setVisibility(View.VISIBLE);
        }
        if (noCommitTagline != null) {
            noCommitTagline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the one-time and in-app sections, then turns the owned plan's radio and border green
     * for codes 1, 2, 3 and 5, adjusting the offer backgrounds to match. Other codes only hide
     * those sections. updateSubscriptionUi calls this once it finds that the selected product is
     * the stored purchase.
     */
    public final void showPurchaseSuccessUi() {
        hideOneTimeLayouts();
        hideInAppLayouts();
        switch (selectedPurchaseType2) {
            case 1:
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (sixMonthOffer != null && twelveMonthOffer != null &&
                            oneMonthRadio != null && oneMonthCard != null) {
                        sixMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        twelveMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        oneMonthRadio.setImageResource(R.drawable.ic_round_fill_green);
                        oneMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                    }
                }
                break;
            case 2:
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (sixMonthOffer != null && twelveMonthOffer != null &&
                            sixMonthOfferLabel != null && sixMonthRadio != null &&
                            sixMonthCard != null) {
                        sixMonthOffer.setBackgroundResource(R.drawable.border_rect_green);
                        twelveMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        sixMonthOfferLabel.setBackgroundResource(R.drawable.bg_offer_lable_green);
                        sixMonthRadio.setImageResource(R.drawable.ic_round_fill_green);
                        sixMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                    }
                }
                break;
            case 3:
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (sixMonthOffer != null && twelveMonthOffer != null && twelveMonthOfferLabel != null &&
                            twelveMonthRadio != null && twelveMonthCard != null) {
                        sixMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        twelveMonthOffer.setBackgroundResource(R.drawable.border_rect_green);
                        twelveMonthOfferLabel.setBackgroundResource(R.drawable.bg_offer_lable_green);
                        twelveMonthRadio.setImageResource(R.drawable.ic_round_fill_green);
                        twelveMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                    }
                }
                break;
            case 5:
                Log.i("PurchaseAppFragmentRedesign", "purchaseSuccessSubsUI: WEEK");
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (oneMonthOffer != null && sixMonthOffer != null &&
                            twelveMonthOffer != null && oneMonthRadio != null &&
                            oneMonthCard != null) {
                        oneMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        sixMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        twelveMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        oneWeekRadio.setImageResource(R.drawable.ic_round_fill_green);
                        oneWeekCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_selected_green));
                    }
                }
                break;
            default:
                break;
        }
    }

    // Keeps the selected plan's product id and resets the others to the active ids
    public final void resetOtherProductIds(int purchaseType) {
        // For example, purchaseType 2 keeps sixMonthProductId, which may hold an inactive id, and
        // sets the week, month and twelve-month ids back to the active ones. An unknown code
        // changes nothing.
        switch (purchaseType) {
            case 1:
                weeklyProductId = weeklyPurchaseId;
                sixMonthProductId = sixMonthPurchaseId;
                twelveMonthProductId = twelveMonthPurchaseId;
                break;
            case 2:
                weeklyProductId = weeklyPurchaseId;
                monthlyProductId = monthlyPurchaseId;
                twelveMonthProductId = twelveMonthPurchaseId;
                break;
            case 3:
                weeklyProductId = weeklyPurchaseId;
                monthlyProductId = monthlyPurchaseId;
                sixMonthProductId = sixMonthPurchaseId;
                break;
            case 5:
                monthlyProductId = monthlyPurchaseId;
                sixMonthProductId = sixMonthPurchaseId;
                twelveMonthProductId = twelveMonthPurchaseId;
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the one-time card's selected look and hides the in-app buttons. The subscription
     * cards are reset separately by resetPriceColors.
     */
    public final void resetCardStyles() {
        hideInAppLayouts();

        if (oneTimeOfferLabel != null) {
            oneTimeOfferLabel.setVisibility(View.GONE);
        }
        if (oneTimeCard != null && AppUtils2.isContextAlive(activity) && isAdded()) {
            oneTimeCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.purchase_bkg));
        }
        if (oneTimeRadio != null) {
            oneTimeRadio.setImageResource(R.drawable.purchase_circle);
        }
        if (oneTimeHeader != null) {
            oneTimeHeader.setTextColor(Color.BLACK);
        }
    }

    /**
     * Shows the in-app buy button and always hides the consume button.
     */
    public final void showInAppPurchaseLayout() {
        if (inAppLayout != null) {
            inAppLayout.setVisibility(View.VISIBLE);
        }
        if (consumeLayout != null) {
            consumeLayout.setVisibility(View.GONE);
        }
    }

    public final void hideInAppLayouts() {
        if (inAppLayout != null) {
            inAppLayout.setVisibility(View.GONE);
        }
        if (consumeLayout != null) {
            consumeLayout.setVisibility(View.GONE);
        }
    }

    public final void hideOneTimeLayouts() {
        if (oneTimeSuccessLayout != null) {
            oneTimeSuccessLayout.setVisibility(View.GONE);
        }
        if (oneTimeContainer != null) {
            oneTimeContainer.setVisibility(View.GONE);
        }
    }

    public final void hideSubsDetails() {
        if (subsDetailsContainer != null) {
            subsDetailsContainer.setVisibility(View.GONE);
        }
        if (subsPurchaseContainer != null) {
            subsPurchaseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the stored purchase and both premium flags, then rebuilds the sheet as for a new
     * user. Product ids go back to the active ids before loadSmallestPlanPrice, so the smallest
     * plan and its price come from active products rather than an expired inactive one. showDialog
     * is passed on as updateSelectedType's flag, so false keeps the current selection.
     */
    public final void setNotPurchased(boolean showDialog,
                                      PurchaseAction purchaseAction, String tagName) {
        PrefsManager.getInstance().setPurchaseJson("");
        PrefsManager.getInstance().setPurchased(false);
        PrefsManager.getInstance().setPremium(false);
        updateSelectedType(showDialog);
        weeklyProductId = weeklyPurchaseId;
        monthlyProductId = monthlyPurchaseId;
        sixMonthProductId = sixMonthPurchaseId;
        twelveMonthProductId = twelveMonthPurchaseId;
        if (purchaseAction == PurchaseAction.RESTORE) {
            showSnackbar(nothingToRestoreText);
        }
        loadSmallestPlanPrice(tagName + "> userHasNotPurchase() \n");
        updateOfferVisibility();
        displayPurchaseUi(tagName + "> userHasNotPurchase() \n> ");
    }

    /**
     * Saves the purchase as JSON, marks the user purchased and premium, then updates the sheet. A
     * true shouldLaunchInAppPurchaseUI means the one-time view: every plan section is hidden and
     * the success layout shown. False refreshes the subscription cards so the owned plan is
     * marked.
     */
    public final void handlePurchaseState(Purchase currentPurchase, boolean
            shouldLaunchInAppPurchaseUI, PurchaseAction purchaseAction) {
        PrefsManager.getInstance().setPurchaseJson(getGson().toJson(currentPurchase, Purchase.class));
        PrefsManager.getInstance().setPurchased(true);
        PrefsManager.getInstance().setPremium(true);
        // The success dialog appears once per BillingManager.showSuccessDialog request, because
        // the flag is cleared before showing. It appears for an auto-renewing purchase or for the
        // one-time view. A non-renewing subscription only clears the flag.
        if (AppUtils2.isContextAlive(activity) && isAdded() && BillingManager.getInstance().showSuccessDialog) {
            BillingManager.getInstance().showSuccessDialog = false;
            if (currentPurchase != null) {
                if (currentPurchase.isAutoRenewing()) {
                    showFullScreenDialog();
                } else if (shouldLaunchInAppPurchaseUI) {
                    showFullScreenDialog();
                }
            }
        }
        // The restored message is shown after the state is saved, so it appears only for a restore
        // that found a purchase.
        if (purchaseAction == PurchaseAction.RESTORE) {
            showSnackbar(restoredText);
        }
        if (shouldLaunchInAppPurchaseUI) {
            hideInAppLayouts();
            hideOneTimeLayouts();
            if (subsLayout != null) {
                subsLayout.setVisibility(View.GONE);
            }
            hideSubsDetails();
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.GONE);
            }
            if (viewAllPurchase != null) {
                viewAllPurchase.setVisibility(View.GONE);
            }
            if (whiteShimmerBg != null) {
                whiteShimmerBg.setVisibility(View.GONE);
            }
            hideRestoreOptions();
            final String resourceUrl = ApiEndpoints.resourceUrl;
            if (consumeLayout != null) {
                consumeLayout.setVisibility(View.GONE);
            }
        } else {
            // In the subscription case, the smallest price is read again before the prices are
            // redrawn so that the per-period breakdowns use current values.
            loadSmallestPlanPrice("userHasPurchasedPremiumSubs() \n");
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsDetailsContainer != null) {
                subsDetailsContainer.setVisibility(View.VISIBLE);
            }
            if (subsPurchaseContainer != null) {
                subsPurchaseContainer.setVisibility(View.VISIBLE);
            }
            updateSubsPrices("userHasPurchasedPremiumSubs() \n> ");
            updateSubscriptionUi();
        }
    }

    /**
     * Creates the Gson instance on first use, so it still works after releaseResources has nulled
     * the field.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Chooses between managing and buying. When the stored purchase's first product equals the
     * selected card's product id, it opens the store's subscription page for that product and this
     * package. Otherwise, if the subscription type is selected, it starts the purchase flow for
     * the selected id. Both branches of the auto-renew check open the same page.
     */
    public final void handleSubscribe() {
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            Purchase currentPurchase = null;
            try {
                currentPurchase = getGson().fromJson(PrefsManager.getInstance().getPurchaseJson(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            String productID = "";
            if (currentPurchase != null) {
                currentPurchase.getProducts().size();
                if (currentPurchase.getProducts().size() > 0) {
                    for (String sku : currentPurchase.getProducts()) {
                        if (sku != null && sku.length() > 0) {
                            productID = sku;
                            break;
                        }
                    }
                }
            }
            // productID is non-empty only when it was read from currentPurchase, so
            // currentPurchase is non-null inside this branch.
            if (!productID.isEmpty() && getSelectedProductId().equals(productID)) {
                if (currentPurchase.isAutoRenewing() && AppUtils2.isContextAlive(activity) && isAdded()) {
                    AppUtils2.openCustomTab(activity, "https://play.google.com/store/account/subscriptions" +
                       "?sku=" + getSelectedProductId() +
                       "&package=" + activity.getPackageName());
                } else {
                    AppUtils2.openCustomTab(activity, "https://play.google.com/store/account/subscriptions" +
                       "?sku=" + getSelectedProductId() +
                       "&package=" + activity.getPackageName());
                }
            } else {
                if (selectedPurchaseType.equals(subsType)) {
                    launchSubsPurchase(getSelectedProductId());
                }
            }
        }
    }

    /**
     * Shows PurchaseSuccessDialogFragment full screen through hostActivity's fragment manager,
     * tagged with its class name. Nothing happens when hostActivity is not alive.
     */
    public final void showFullScreenDialog() {
        if (AppUtils2.isContextAlive(hostActivity)) {
            FragmentManager fm = hostActivity.getSupportFragmentManager();
            if (fm != null) {
                PurchaseSuccessDialogFragment dialog = new PurchaseSuccessDialogFragment();
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
                dialog.show(fm, PurchaseSuccessDialogFragment.class.getName());
            }
        }
    }

    /**
     * Starts the one-time purchase of the ad-free product, only while in-app is the selected type.
     * Without cached product details it first adjusts the connection: a closed client is
     * reconnected and retryDelay reset to 1000 ms, and a missing or disconnected client only gets
     * the reset. A connecting or connected client is left alone. The launch is attempted in every
     * case with the stored purchase token.
     */
    public final void launchInAppPurchase() {
        if (selectedPurchaseType.equals(inAppType)) {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
            if (BillingManager.getInstance().productDetailsMap == null ||
                    BillingManager.getInstance().productDetailsMap.isEmpty()) {
                BillingManager billingManager = BillingManager.getInstance();
                BillingClient billingState = billingManager.billingState;
                boolean shouldResetRetryDelay = true;
                // 0 = disconnected, 3 = closed
                if (billingState != null && billingState.getConnectionState() != 0) {
                    BillingClient currentState = billingManager.billingState;
                    if ((currentState != null ? currentState.getConnectionState() : -1) == 3) {
                        billingManager.reconnect();
                    } else {
                        shouldResetRetryDelay = false;
                    }
                }
                if (shouldResetRetryDelay) {
                    billingManager.retryDelay = 1000L;
                }
            }
            String purchaseToken = getPurchaseToken();
            BillingManager.getInstance().launchPurchaseFlow(activity, "inapp", adFreePurchaseId, "",
                purchaseToken, PurchaseAction.PURCHASE_IN_APP, PlanType.ONE_TIME);
        }
    }

    /**
     * Starts the subscription flow for selectedProductId after the same connection handling as
     * launchInAppPurchase. When a purchase is stored, its first product id goes in as the fourth
     * argument, and an empty string otherwise. The stored token is passed either way. Example: an
     * owner of the monthly plan choosing twelve months passes the twelve-month id and the monthly
     * id.
     */
    public final void launchSubsPurchase(String selectedProductId) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (BillingManager.getInstance().productDetailsMap == null ||
                BillingManager.getInstance().productDetailsMap.isEmpty()) {
            BillingManager billingManager = BillingManager.getInstance();
            BillingClient billingState = billingManager.billingState;
            boolean shouldResetRetryDelay = true;
            // 0 = disconnected, 3 = closed
            if (billingState != null && billingState.getConnectionState() != 0) {
                BillingClient currentState = billingManager.billingState;
                if ((currentState != null ? currentState.getConnectionState() : -1) == 3) {
                    billingManager.reconnect();
                } else {
                    shouldResetRetryDelay = false;
                }
            }
            if (shouldResetRetryDelay) {
                billingManager.retryDelay = 1000L;
            }
        }
        String purchasedSubsId = getPurchasedSubscriptionId();
        String purchaseToken = getPurchaseToken();
        if (!purchasedSubsId.isEmpty()) {
            BillingManager.getInstance().launchPurchaseFlow(activity, "subs", selectedProductId, purchasedSubsId,
                    purchaseToken, PurchaseAction.PURCHASE_SUBS, PlanType.BASE_PLAN);
        } else {
            BillingManager.getInstance().launchPurchaseFlow(activity, "subs", selectedProductId, "",
                    purchaseToken, PurchaseAction.PURCHASE_SUBS, PlanType.BASE_PLAN);
        }
    }

    /**
     * Maps the current plan code through getProductId. Code 0, 4 or any unknown code gives an
     * empty string.
     */
    public final String getSelectedProductId() {
        String productId = "";
        switch (selectedPurchaseType2) {
            case 1:
                productId = getProductId(1);
                break;
            case 2:
                productId = getProductId(2);
                break;
            case 3:
                productId = getProductId(3);
                break;
            case 5:
                productId = getProductId(5);
                break;
            default:
                break;
        }
        return productId;
    }

    // 1 = one month, 2 = six months, 3 = twelve months, 5 = one week
    public final String getProductId(int purchaseType) {
        // Returns the product id field, not the active purchase id, so an owned inactive id is
        // returned when one has been set.
        String productId = "";
        switch (purchaseType) {
            case 1:
                productId = monthlyProductId;
                break;
            case 2:
                productId = sixMonthProductId;
                break;
            case 3:
                productId = twelveMonthProductId;
                break;
            case 5:
                productId = weeklyProductId;
                break;
            default:
                break;
        }
        return productId;
    }

    /**
     * True when tapping a card should start a purchase: the user is not marked purchased, or the
     * stored purchase has no product, or its first product differs from the selected id. False
     * when the selected id is the owned one. Also false when the user is marked purchased but the
     * stored JSON is empty or does not parse.
     */
    public final boolean hasSubscriptionChanged() {
        String productId = getSelectedProductId();
        if (!PrefsManager.getInstance().isPurchased()) {
            return true;
        }
        if (PrefsManager.getInstance().getPurchaseJson() != null &&
                !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
            Purchase purchaseData = null;
            try {
                purchaseData = getGson().fromJson(PrefsManager.getInstance().getPurchaseJson(),
                        Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (purchaseData != null) {
                String purchasedSubsId = "";
                purchaseData.getProducts().size();
                if (purchaseData.getProducts().size() > 0) {
                    for (String sku : purchaseData.getProducts()) {
                        if (sku != null && sku.length() > 0) {
                            purchasedSubsId = sku;
                            break;
                        }
                    }
                }
                return purchasedSubsId.isEmpty() || !productId.equals(purchasedSubsId);
            }
        }
        return false;
    }

    /**
     * Estimates locally whether a subscription bought at purchaseTime (epoch milliseconds) is
     * still running by adding its period, chosen by matching productId against the active and
     * inactive ids. Any other id, an empty id or a zero time gives false. The active weekly id is
     * checked inline: a purchase made at noon on day 0 counts as active up to noon on day 7 and as
     * expired just after.
     */
    public final Boolean isPurchaseActive(String productId, Long purchaseTime) {
        if (purchaseTime.longValue() != 0L && productId != null && !productId.equals("")) {
            Date purchaseDate = new Date(purchaseTime.longValue());
            Date now = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(purchaseDate);
            if (productId.equals(weeklyPurchaseId)) {
                // Adding one WEEK_OF_MONTH moves the date forward seven days. The expiry equal to
                // now still counts as active, because the check is not-before.
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
                return !calendar.getTime().before(now);
            }
            if (productId.equals(monthlyPurchaseId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.MONTH, 1, format, now);
            }
            if (productId.equals(sixMonthPurchaseId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.MONTH, 6, format, now);
            }
            if (productId.equals(twelveMonthPurchaseId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.YEAR, 1, format, now);
            }
            if (isInactiveTwelveMonthId(productId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.YEAR, 1, format, now);
            }
            if (isInactiveMonthlyId(productId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.MONTH, 1, format, now);
            }
            if (isInactiveSixMonthId(productId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.MONTH, 6, format, now);
            }
            if (isInactiveWeeklyId(productId)) {
                return !ExpiryUtils.isExpired(calendar, Calendar.WEEK_OF_MONTH, 1, format, now);
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Shows or hides each plan's card and details text according to whether its active purchase id
     * from resources is empty, not whether prices loaded. For example, an empty weekly id hides
     * the week card and its details. A plan's pair changes only when both of its views exist.
     */
    public final void updateOfferVisibility() {
        if (weeklyPurchaseId != null && !weeklyPurchaseId.isEmpty()) {
            if (oneWeekLayout != null && weeklyPriceDetails != null) {
                oneWeekLayout.setVisibility(View.VISIBLE);
                weeklyPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (oneWeekLayout != null && weeklyPriceDetails != null) {
                oneWeekLayout.setVisibility(View.GONE);
                weeklyPriceDetails.setVisibility(View.GONE);
            }
        }

        if (monthlyPurchaseId != null && !monthlyPurchaseId.isEmpty()) {
            if (oneMonthLayout != null &&
                    this.monthlyPriceDetails != null) {
                oneMonthLayout.setVisibility(View.VISIBLE);
                this.monthlyPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (oneMonthLayout != null &&
                    this.monthlyPriceDetails != null) {
                oneMonthLayout.setVisibility(View.GONE);
                this.monthlyPriceDetails.setVisibility(View.GONE);
            }
        }

        if (sixMonthPurchaseId != null && !sixMonthPurchaseId.isEmpty()) {
            if (sixMonthLayout != null && sixMonthPriceDetails != null) {
                sixMonthLayout.setVisibility(View.VISIBLE);
                sixMonthPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (sixMonthLayout != null && sixMonthPriceDetails != null) {
                sixMonthLayout.setVisibility(View.GONE);
                sixMonthPriceDetails.setVisibility(View.GONE);
            }
        }

        if (twelveMonthPurchaseId != null && !twelveMonthPurchaseId.isEmpty()) {
            if (twelveMonthLayout != null &&
                    twelveMonthPriceDetails != null) {
                twelveMonthLayout.setVisibility(View.VISIBLE);
                twelveMonthPriceDetails.setVisibility(View.VISIBLE);
            }
        } else {
            if (twelveMonthLayout != null &&
                    twelveMonthPriceDetails != null) {
                twelveMonthLayout.setVisibility(View.GONE);
                twelveMonthPriceDetails.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search of the resource list. A null argument matches nothing, because equals(null) is
     * false. The three lookups below work the same way on their own lists.
     */
    public final boolean isInactiveWeeklyId(final String weeklyProductId){
        boolean inactiveId = false;
        if(inactiveWeeklyIds != null && !inactiveWeeklyIds.isEmpty()){
            for (String id : inactiveWeeklyIds) {
                if(id.equals(weeklyProductId)){
                    inactiveId = true;
                    break;
                }
            }
        }

        return inactiveId;
    }

    public final boolean isInactiveMonthlyId(final String monthlyProductId){
        boolean inactiveId = false;
        if(inactiveMonthlyIds != null && !inactiveMonthlyIds.isEmpty()){
            for (String id : inactiveMonthlyIds) {
                if(id.equals(monthlyProductId)){
                    inactiveId = true;
                    break;
                }
            }
        }

        return inactiveId;
    }

    public final boolean isInactiveSixMonthId(final String sixMonthProductId){
        boolean inactiveId = false;
        if(inactiveSixMonthIds != null && !inactiveSixMonthIds.isEmpty()){
            for (String id : inactiveSixMonthIds) {
                if(id.equals(sixMonthProductId)){
                    inactiveId = true;
                    break;
                }
            }
        }

        return inactiveId;
    }

    public final boolean isInactiveTwelveMonthId(final String twelveMonthProductId){
        boolean inactiveId = false;
        if(inactiveTwelveMonthIds != null && !inactiveTwelveMonthIds.isEmpty()){
            for (String id : inactiveTwelveMonthIds) {
                if(id.equals(twelveMonthProductId)){
                    inactiveId = true;
                    break;
                }
            }
        }

        return inactiveId;
    }

    /**
     * Fills the four plan cards from store pricing when PriceUtils finds a pricing phase for the
     * card's product id, and from resource texts otherwise. Beside the full price, a longer plan
     * shows a per-period breakdown and discount only relative to smallestPlanId, the shortest
     * available plan. Plans with an empty product id are left untouched. Finally the heading and
     * description are formatted with appName.
     */
    public final void updateSubsPrices(String tagName) {
        String weeklyTag = tagName + "> updateSubsPriceByCurrency() \n";
        // The week card shows only its price. As the shortest plan, it serves as the base that the
        // other cards compare against.
        if (getProductId(5) != null && !getProductId(5).isEmpty()) {
            String productId_ = getProductId(5);
            ProductDetails.PricingPhase currencySymAndPriceDetails = PriceUtils.getSubsPriceDetails(activity, productId_, weeklyTag + " setWeeklyPriceDetails() ");
            if (currencySymAndPriceDetails != null) {
                if (oneWeekFullPrice != null && weeklyPriceDetails != null) {
                    String formattedPrice = currencySymAndPriceDetails.getFormattedPrice();
                    oneWeekFullPrice.setText(PriceUtils.priceOrDefault(weeklyPriceAmount, formattedPrice));
                    weeklyPriceDetails.setText(String.format(weeklyPriceFormat, PriceUtils.priceOrDefault(weeklyPriceAmount, formattedPrice)));
                }
            } else {
                try {
                    if (oneWeekFullPrice != null && weeklyPriceDetails != null) {
                        oneWeekFullPrice.setText(weeklyPriceAmount);
                        weeklyPriceDetails.setText(String.format(weeklyPriceFormat, weeklyPriceAmount));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        String monthlyTag = tagName + "> updateSubsPriceByCurrency() \n";
        if (getProductId(1) != null && !getProductId(1).isEmpty()) {
            String productId_ = getProductId(1);
            ProductDetails.PricingPhase currencySymAndPriceDetails = PriceUtils.getSubsPriceDetails(activity, productId_, monthlyTag + " setMonthlyPriceDetails()");
            if (currencySymAndPriceDetails != null) {
                // Store prices are given in micros, so 9,990,000 becomes 9.99.
                long priceMicros = currencySymAndPriceDetails.getPriceAmountMicros();
                float priceAmount = priceMicros / 1000000f;
                if (oneMonthFullPrice != null && this.monthlyPriceDetails != null) {
                    String formattedPrice = currencySymAndPriceDetails.getFormattedPrice();
                    if (formattedPrice != null &&
                            !formattedPrice.isEmpty()) {
                        String currencySymbol = PriceUtils.getCurrencySymbol(currencySymAndPriceDetails, this.currencySymbol);
                        oneMonthFullPrice.setText(PriceUtils.priceOrDefault(monthlyPriceAmount, formattedPrice));
                        this.monthlyPriceDetails.setText(String.format(monthlyPriceFormat, PriceUtils.priceOrDefault(monthlyPriceAmount, formattedPrice)));
                        if (oneMonthFullPrice != null &&
                                perWeekPriceForMonth != null &&
                                oneMonthOffer != null) {
                            // The month card shows a per-week price only when the week plan is the
                            // smallest. 9.99 / 4.34524 is about 2.30, rounded up to 3, and is
                            // shown as the currency symbol followed by 3 and the per-week suffix.
                            // getPlanDiscount receives both plan codes (5 week, 1 month) and both
                            // prices in micros.
                            if (smallestPlanId.equals(getProductId(5))) {
                                oneMonthOffer.setVisibility(View.VISIBLE);
                                perWeekPriceForMonth.setVisibility(View.VISIBLE);
                                // average weeks in a month
                                perWeekPriceForMonth.setText(currencySymbol.concat((int) Math.ceil((float) (priceAmount / 4.34524)) + perWeekSuffix));
                                int discount = PriceUtils.getPlanDiscount(5, 1,
                                    smallestPriceMicros, priceMicros);
                                // The discount is already an int, and the offer text gets it
                                // followed by a percent sign.
                                oneMonthOffer.setText(String.format(oneMonthOfferFormat, (int) Math.ceil(discount) + "%"));
                            } else {
                                oneMonthOffer.setVisibility(View.GONE);
                                perWeekPriceForMonth.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Every missing piece (empty formatted price, missing views, no pricing
                        // phase) falls back to the resource texts in updateMonthlyFallbackPrice.
                        updateMonthlyFallbackPrice();
                    }
                } else {
                    updateMonthlyFallbackPrice();
                }
            } else {
                updateMonthlyFallbackPrice();
            }
        }
        String sixMonthTag = tagName + "> updateSubsPriceByCurrency() \n";
        if (getProductId(2) != null && !getProductId(2).isEmpty()) {
            String productId_ = getProductId(2);
            ProductDetails.PricingPhase currencySymAndPriceDetails = PriceUtils.getSubsPriceDetails(activity, productId_, sixMonthTag + " setSixMonthPriceByCurrency() ");
            if (currencySymAndPriceDetails != null) {
                // monthlyAmount spreads the six-month price over six months: 29.99 / 6 = 4.998,
                // shown rounded up as 5 per month when the month plan is the smallest.
                long priceMicros = currencySymAndPriceDetails.getPriceAmountMicros();
                float priceAmount = priceMicros / 1000000f;
                float monthlyAmount = priceAmount / 6f;
                if (perMonthPriceForSixMonth != null &&
                        sixMonthFullPrice != null &&
                        sixMonthPriceDetails != null &&
                        sixMonthOffer != null) {
                    String currencySymbol = PriceUtils.getCurrencySymbol(currencySymAndPriceDetails, this.currencySymbol);
                    String formattedPrice = currencySymAndPriceDetails.getFormattedPrice();
                    this.sixMonthFullPrice.setText(PriceUtils.priceOrDefault(sixMonthPriceAmount, formattedPrice));
                    sixMonthPriceDetails.setText(String.format(sixMonthPriceFormat, PriceUtils.priceOrDefault(sixMonthPriceAmount, formattedPrice)));
                    // Against a weekly base, 29.99 / 26.0715 is about 1.15 and shows as 2 per
                    // week. getPlanDiscount gets codes 5 and 2 with both prices in micros.
                    if (smallestPlanId.equals(getProductId(5))) {
                        perMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                        sixMonthOffer.setVisibility(View.VISIBLE);
                        // average weeks in six months
                        perMonthPriceForSixMonth.setText(currencySymbol
                                .concat((int) Math.ceil(priceAmount / 26.0715F) + " " + perWeekSuffix));
                        int discount = PriceUtils.getPlanDiscount(5, 2,
                                smallestPriceMicros, priceMicros);
                        sixMonthOffer.setText(String.format(sixMonthOfferFormat, (int) Math.ceil(discount) + "%"));
                    } else if (smallestPlanId.equals(getProductId(1))) {
                        perMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                        sixMonthOffer.setVisibility(View.VISIBLE);
                        perMonthPriceForSixMonth.setText(currencySymbol
                                .concat((int) Math.ceil(monthlyAmount) + " " + perMonthSuffix));
                        int discount = PriceUtils.getPlanDiscount(1, 2,
                                smallestPriceMicros, priceMicros);
                        sixMonthOffer.setText(String.format(sixMonthOfferFormat, (int) Math.ceil(discount) + "%"));
                    } else {
                        perMonthPriceForSixMonth.setVisibility(View.GONE);
                        sixMonthOffer.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without store pricing, the six-month card uses resource texts and the default
                // offer text. Which breakdown line is shown still depends on which plan is the
                // smallest.
                try {
                    if (perMonthPriceForSixMonth != null) {
                        if (sixMonthFullPrice != null &&
                                sixMonthPriceDetails != null &&
                                sixMonthOffer != null) {
                            this.sixMonthFullPrice.setText(sixMonthPriceAmount);
                            sixMonthPriceDetails.setText(String.format(sixMonthPriceFormat, sixMonthPriceAmount));
                            sixMonthOffer.setText(String.format(sixMonthOfferFormat, defaultSixMonthOffer));
                            if (smallestPlanId.equals(getProductId(5))) {
                                perMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                                perMonthPriceForSixMonth.setText(currencySymbol + perWeekOfSixMonthText + " " + perWeekSuffix);
                                sixMonthOffer.setVisibility(View.VISIBLE);
                                sixMonthOffer.setText(String.format(sixMonthOfferFormat, defaultSixMonthOffer));
                            } else if (smallestPlanId.equals(getProductId(1))) {
                                perMonthPriceForSixMonth.setVisibility(View.VISIBLE);
                                perMonthPriceForSixMonth.setText(currencySymbol + perWeekOfMonthText + " " + perMonthSuffix);
                                sixMonthOffer.setVisibility(View.VISIBLE);
                                sixMonthOffer.setText(String.format(sixMonthOfferFormat, defaultSixMonthOffer));
                            } else {
                                perMonthPriceForSixMonth.setVisibility(View.GONE);
                                sixMonthOffer.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        String twelveMonthTag = tagName + "> updateSubsPriceByCurrency() \n";
        if (getProductId(3) != null && !getProductId(3).isEmpty()) {
            String productId_ = getProductId(3);
            ProductDetails.PricingPhase currencySymAndPriceDetails = PriceUtils.getSubsPriceDetails(activity, productId_, twelveMonthTag + " setTwelveMonthPriceByCurrency() ");
            if (currencySymAndPriceDetails != null) {
                // The yearly price is split three ways for the breakdown. For 59.99, 59.99 /
                // 52.1429 ≈ 1.15 → 2 per week, 59.99 / 12 ≈ 5.00 → 5 per month and 59.99 / 2 ≈
                // 30.00 → 30 per six months, and smallestPlanId picks which one is shown.
                long priceMicros = currencySymAndPriceDetails.getPriceAmountMicros();
                float priceAmount = priceMicros / 1000000f;
                float monthlyAmount = priceAmount / 12f;
                float sixMonthAmount = priceAmount / 2f;
                if (perMonthPriceForTwelveMonth != null &&
                        twelveMonthFullPrice != null &&
                        twelveMonthPriceDetails != null) {
                    String currencySymbol = PriceUtils.getCurrencySymbol(currencySymAndPriceDetails, this.currencySymbol);
                    String formattedPrice = currencySymAndPriceDetails.getFormattedPrice();
                    this.twelveMonthFullPrice.setText(PriceUtils.priceOrDefault(twelveMonthPriceAmount, formattedPrice));
                    twelveMonthPriceDetails.setText(String.format(yearlyPriceFormat,
                        PriceUtils.priceOrDefault(twelveMonthPriceAmount, formattedPrice)));
                    if (smallestPlanId.equals(getProductId(5))) {
                        this.perMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                        this.twelveMonthOffer.setVisibility(View.VISIBLE);
                        // average weeks in a year
                        this.perMonthPriceForTwelveMonth.setText(currencySymbol.concat((int) Math.ceil(priceAmount / 52.1429F) + " " + perWeekSuffix));
                        int discount = PriceUtils.getPlanDiscount(5, 3,
                            smallestPriceMicros, priceMicros);
                        this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, (int) Math.ceil(discount) + "%"));
                    } else if (smallestPlanId.equals(getProductId(1))) {
                        this.perMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                        this.twelveMonthOffer.setVisibility(View.VISIBLE);
                        this.perMonthPriceForTwelveMonth.setText(currencySymbol.concat((int) Math.ceil(monthlyAmount) + " " + perMonthSuffix));
                        int discount = PriceUtils.getPlanDiscount(1, 3,
                            smallestPriceMicros, priceMicros);
                        this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, (int) Math.ceil(discount) + "%"));
                    } else if (smallestPlanId.equals(getProductId(2))) {
                        this.perMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                        this.twelveMonthOffer.setVisibility(View.VISIBLE);
                        this.perMonthPriceForTwelveMonth.setText(currencySymbol.concat((int) Math.ceil(sixMonthAmount) + " " + perSixMonthSuffix));
                        int discount = PriceUtils.getPlanDiscount(2, 3,
                            smallestPriceMicros, priceMicros);
                        this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, (int) Math.ceil(discount) + "%"));
                    } else {
                        this.twelveMonthOffer.setVisibility(View.GONE);
                        perMonthPriceForTwelveMonth.setVisibility(View.GONE);
                    }
                }
            } else {
                // The fallback mirrors the store branch with resource texts and the default
                // twelve-month offer, again choosing the breakdown line by smallestPlanId.
                try {
                    if (twelveMonthPriceDetails != null) {
                        if (twelveMonthFullPrice != null &&
                                twelveMonthOffer != null) {
                            this.twelveMonthFullPrice.setText(twelveMonthPriceAmount);
                            twelveMonthPriceDetails.setText(String.format(yearlyPriceFormat, twelveMonthPriceAmount));
                            this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, defaultTwelveMonthOffer));
                            if (smallestPlanId.equals(getProductId(5))) {
                                this.perMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                                this.perMonthPriceForTwelveMonth.setText(currencySymbol + perWeekOfTwelveMonthText + " " + perWeekSuffix);
                                this.twelveMonthOffer.setVisibility(View.VISIBLE);
                                this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, defaultTwelveMonthOffer));
                            } else if (smallestPlanId.equals(getProductId(1))) {
                                this.perMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                                this.perMonthPriceForTwelveMonth.setText(currencySymbol + perMonthOfTwelveMonthText + " " + perMonthSuffix);
                                this.twelveMonthOffer.setVisibility(View.VISIBLE);
                                this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, defaultTwelveMonthOffer));
                            } else if (smallestPlanId.equals(getProductId(2))) {
                                this.perMonthPriceForTwelveMonth.setVisibility(View.VISIBLE);
                                this.perMonthPriceForTwelveMonth.setText(currencySymbol + perSixMonthOfTwelveMonthText + " " + perSixMonthSuffix);
                                this.twelveMonthOffer.setVisibility(View.VISIBLE);
                                this.twelveMonthOffer.setText(String.format(twelveMonthOfferFormat, defaultTwelveMonthOffer));
                            } else {
                                this.twelveMonthOffer.setVisibility(View.GONE);
                                perMonthPriceForTwelveMonth.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // proAppName and subsDescription are format patterns filled with appName.
        if (subsHeadingPro != null) {
            subsHeadingPro.setText(String.format(proAppName, appName));
        }
        if (subsProcessText != null) {
            subsProcessText.setText(String.format(subsDescription, appName));
        }
    }

    /**
     * Picks the first non-empty product id in the order week, month, six months, twelve months as
     * smallestPlanId, so smallest means shortest period, not lowest price. The amount in micros
     * from that plan's pricing phase goes to smallestPriceMicros. If all four ids are empty,
     * smallestPlanId keeps its previous value, and if no pricing phase is found the price does
     * too.
     */
    public final void loadSmallestPlanPrice(String tagName) {
        if (getProductId(5) != null && !getProductId(5).isEmpty()) {
            smallestPlanId = getProductId(5);
        } else if (getProductId(1) != null && !getProductId(1).isEmpty()) {
            smallestPlanId = getProductId(1);
        } else if (getProductId(2) != null && !getProductId(2).isEmpty()) {
            smallestPlanId = getProductId(2);
        } else if (getProductId(3) != null && !getProductId(3).isEmpty()) {
            smallestPlanId = getProductId(3);
        }
        String smallestSubsPlanId = smallestPlanId;
        tagName += "> setAvailableSmallestPlanPriceAmountInMicros() \n";
        if (smallestSubsPlanId != null && !smallestSubsPlanId.isEmpty()) {
            tagName += "> getPriceAmountInMicros() \n";
            ProductDetails.PricingPhase currencySymAndPriceDetails = PriceUtils.getSubsPriceDetails(activity, smallestSubsPlanId, tagName);
            if (currencySymAndPriceDetails != null) {
                smallestPriceMicros = currencySymAndPriceDetails.getPriceAmountMicros();
            }
        }
    }

    // 1 = one month, 2 = six months, 3 = twelve months, 5 = one week
    public final void updateSubscriptionUi() {
        // Clears the highlight of every subscription card and hides the subscription button
        // (through resetPriceColors) before highlighting the selected plan, so at most one card
        // looks selected. Codes 0 and 4 leave all four cards plain and the button hidden.
        resetPriceColors();
        switch (selectedPurchaseType2) {
            case 1:
                showSubsLayout();
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (oneMonthOfferLabel != null &&
                            oneMonthRadio != null &&
                            oneMonthCard != null &&
                            oneMonthHeader != null &&
                            oneMonthPriceAndCurrency != null &&
                            oneMonthFullPrice != null) {
                        oneMonthOfferLabel.setVisibility(View.GONE);
                        oneMonthOfferLabel.setBackgroundResource(R.drawable.bg_offer_lable);
                        oneMonthRadio.setImageResource(R.drawable.purchase_fill_round);
                        oneMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_radius_yellow));
                        oneMonthHeader.setTextColor(Color.BLACK);
                        oneMonthPriceAndCurrency.setTextColor(Color.BLACK);
                        oneMonthFullPrice.setTextColor(Color.BLACK);
                    }
                }
                break;
            case 2:
                showSubsLayout();
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (sixMonthOfferLabel != null &&
                            sixMonthRadio != null && sixMonthCard != null &&
                            sixMonthOffer != null &&
                            sixMonthHeader != null && sixMonthCurrency != null &&
                            sixMonthFullPrice != null) {
                        sixMonthOfferLabel.setVisibility(View.VISIBLE);
                        sixMonthOfferLabel.setBackgroundResource(R.drawable.bg_offer_lable);
                        sixMonthRadio.setImageResource(R.drawable.purchase_fill_round);
                        sixMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_radius_yellow));
                        sixMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        sixMonthHeader.setTextColor(Color.BLACK);
                        sixMonthCurrency.setTextColor(Color.BLACK);
                        sixMonthFullPrice.setTextColor(Color.BLACK);
                    }
                }
                break;
            case 3:
                showSubsLayout();
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (twelveMonthOfferLabel != null &&
                            twelveMonthRadio != null && twelveMonthOffer != null &&
                            twelveMonthCard != null && twelveMonthHeader != null &&
                            twelveMonthCurrency != null && twelveMonthFullPrice != null) {
                        twelveMonthOfferLabel.setVisibility(View.VISIBLE);
                        twelveMonthOfferLabel.setBackgroundResource(R.drawable.bg_offer_lable);
                        twelveMonthRadio.setImageResource(R.drawable.purchase_fill_round);
                        twelveMonthOffer.setBackgroundResource(R.drawable.border_rect_yellow);
                        twelveMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_radius_yellow));
                        twelveMonthHeader.setTextColor(Color.BLACK);
                        twelveMonthCurrency.setTextColor(Color.BLACK);
                        twelveMonthFullPrice.setTextColor(Color.BLACK);
                    }
                }
                break;
            case 5:
                Log.i("PurchaseAppFragmentRedesign", "updateSubscriptionUI: month");
                showSubsLayout();
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    if (oneWeekRadio != null &&
                            oneWeekCard != null &&
                            oneWeekHeader != null &&
                            oneWeekFullPrice != null) {
                        oneWeekRadio.setImageResource(R.drawable.purchase_fill_round);
                        oneWeekCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.border_radius_yellow));
                        oneWeekHeader.setTextColor(Color.BLACK);
                        oneWeekFullPrice.setTextColor(Color.BLACK);
                    }
                }
                break;
            default:
                break;
        }
        // The purchase button then follows the stored purchase. An owned, auto-renewing plan shows
        // the manage text with the shimmer hidden, an owned plan that is not renewing shows
        // resubscribe, and anything else shows continue on blue with the shimmer on. The owned
        // cases also call showPurchaseSuccessUi. If the stored JSON does not parse, the button
        // keeps its previous look.
        String productId = getSelectedProductId();
        if (PrefsManager.getInstance().isPurchased() &&
                PrefsManager.getInstance().getPurchaseJson() != null &&
                !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
            Purchase purchaseData = null;
            try {
                purchaseData = getGson().fromJson(PrefsManager.getInstance().getPurchaseJson(),
                        Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (purchaseData != null) {
                String purchasedSubsId = "";
                purchaseData.getProducts().size();
                if (purchaseData.getProducts().size() > 0) {
                    for (String sku : purchaseData.getProducts()) {
                        if (sku != null && sku.length() > 0) {
                            purchasedSubsId = sku;
                            break;
                        }
                    }
                }
                if (!purchasedSubsId.isEmpty() && productId.equals(purchasedSubsId)) {
                    if (purchaseData.isAutoRenewing()) {
                        if (subsPurchaseButton != null) {
                            subsPurchaseButton.setText(manageSubsText);
                            subsPurchaseButton.setBackgroundResource(R.drawable.bg_rounded_green);
                        }
                        if (shimmerContainer != null) {
                            shimmerContainer.hideShimmer();
                        }
                        showPurchaseSuccessUi();
                    } else {
                        if (subsPurchaseButton != null) {
                            subsPurchaseButton.setText(resubscribeText);
                            subsPurchaseButton.setBackgroundResource(R.drawable.bg_rounded_green);
                        }
                        if (shimmerContainer != null) {
                            shimmerContainer.showShimmer(true);
                        }
                        showPurchaseSuccessUi();
                    }
                } else {
                    if (subsPurchaseButton != null) {
                        subsPurchaseButton.setText(continueText);
                        subsPurchaseButton.setBackgroundResource(R.drawable.bg_rounded_blue);
                        if (shimmerContainer != null) {
                            shimmerContainer.showShimmer(true);
                        }
                    }
                }
            }
        } else {
            if (subsPurchaseButton != null) {
                subsPurchaseButton.setText(continueText);
                subsPurchaseButton.setBackgroundResource(R.drawable.bg_rounded_blue);
                if (shimmerContainer != null) {
                    shimmerContainer.showShimmer(true);
                }
            }
        }
    }

    /**
     * Fills the one-time card from the ad-free product's one-time offer in BillingManager's cached
     * product details. A cached product without a one-time offer, or a lookup exception, is
     * reported with the trace. An empty cache is reported only while billing is connected and the
     * network is up. Without an offer, resource texts are used.
     */
    public final void updateInAppPrice(String tagName) {
        String productId = adFreePurchaseId;
        tagName += "> updateInAppPriceByCurrency() \n";
        Activity context = activity;
        ProductDetails.OneTimePurchaseOfferDetails currencySymAndPriceDetails = null;
        HashMap skuDetailsHashMap = BillingManager.getInstance().productDetailsMap;
        if (skuDetailsHashMap != null &&
                !BillingManager.getInstance().productDetailsMap.isEmpty() &&
                BillingManager.getInstance().productDetailsMap.get(productId) != null) {
            ProductDetails wrappedProductDetails = null;
            try {
                wrappedProductDetails = (ProductDetails) BillingManager.getInstance().productDetailsMap.get(productId);
                if (wrappedProductDetails != null &&
                        wrappedProductDetails.getOneTimePurchaseOfferDetails() != null) {
                    currencySymAndPriceDetails = wrappedProductDetails.getOneTimePurchaseOfferDetails();
                } else {
                    String logProductDetailError = tagName + "> getOneTimeOfferProductDetails() \n > Product Id:" +
                            productId + "\n > Product Details:" +
                            ((wrappedProductDetails != null) ? wrappedProductDetails.toString() : "") + "\n ";
                    AppUtils2.recordPurchaseFailure(context, logProductDetailError);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                String logProductDetailException = tagName + "> getOneTimeOfferProductDetails() \n > Product Id:" +
                        productId + "\n > Product Details:" +
                        ((wrappedProductDetails != null) ? wrappedProductDetails.toString() : "") + "\n > Exception: " + t.getMessage();
                AppUtils2.recordPurchaseCrash(context, logProductDetailException);
            }
        } else if (BillingManager.getInstance().isConnected() && AppUtils2.isNetworkConnected(context)) {
            AppUtils2.recordPurchaseCrashUnlessReady(context, tagName + " getOneTimeOfferProductDetails()\n Product ID:" + productId + "\n");
        }
        if (currencySymAndPriceDetails != null) {
            long offerPriceMicros = currencySymAndPriceDetails.getPriceAmountMicros();
            int discount;
            // Compares the one-time price with about two years of the smallest available plan
            if (smallestPlanId.equals(getProductId(5))) {
                // Two years of the base plan: a week base of 2,990,000 micros times 104.28576
                // (about 52.14 weeks twice) gives 311,814,422 micros after truncation. A month
                // base is multiplied by 24, a six-month base by 4 and a twelve-month base by 2,
                // and getDiscountPercent compares that total with the one-time price.
                discount = PriceUtils.getDiscountPercent((long) (smallestPriceMicros * 104.28576000000001), offerPriceMicros);
            } else if (smallestPlanId.equals(getProductId(1))) {
                discount = PriceUtils.getDiscountPercent((long) (smallestPriceMicros * 24.0), offerPriceMicros);
            } else if (smallestPlanId.equals(getProductId(2))) {
                discount = PriceUtils.getDiscountPercent((long) (smallestPriceMicros * 4.0), offerPriceMicros);
            } else if (smallestPlanId.equals(getProductId(3))) {
                discount = PriceUtils.getDiscountPercent((long) (smallestPriceMicros * 2.0), offerPriceMicros);
            } else {
                discount = 0;
            }
            if (oneTimePurchasePrice != null && oneTimeOffer != null) {
                oneTimePurchasePrice.setText(PriceUtils.priceOrDefault(lifetimePriceText, currencySymAndPriceDetails.getFormattedPrice()));
                oneTimeOffer.setText(String.format(lifetimeOfferFormat, (int) Math.ceil(discount) + "%"));
            }
        } else {
            try {
                if (oneTimePurchasePrice != null) {
                    oneTimePurchasePrice.setText(lifetimePriceText);
                }
                if (oneTimeOffer != null) {
                    oneTimeOffer.setText(String.format(lifetimeOfferFormat, defaultLifeTimeOffer));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Resource-text version of the month card. The full price and details come from
     * monthlyPriceAmount, and the per-week line and default offer appear only when the week plan
     * is the smallest. All four views must exist, otherwise nothing changes.
     */
    public final void updateMonthlyFallbackPrice() {
        try {
            if (oneMonthFullPrice != null &&
                    monthlyPriceDetails != null &&
                    oneMonthOffer != null &&
                    perWeekPriceForMonth != null) {
                oneMonthFullPrice.setText(monthlyPriceAmount);
                monthlyPriceDetails.setText(String.format(monthlyPriceFormat, monthlyPriceAmount));
                if (smallestPlanId.equals(getProductId(5))) {
                    perWeekPriceForMonth.setVisibility(View.VISIBLE);
                    oneMonthOffer.setVisibility(View.VISIBLE);
                    perWeekPriceForMonth.setText(currencySymbol + perWeekOfMonthText + " " + perWeekSuffix);
                    oneMonthOffer.setText(String.format(oneMonthOfferFormat, defaultOneMonthOffer));
                } else {
                    perWeekPriceForMonth.setVisibility(View.GONE);
                    oneMonthOffer.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Shows a long-duration message on the sheet's root view, lifted above anchorView. A null or
     * empty message, a missing anchor or a detached fragment shows nothing. Unlike the retry
     * snackbar, it is not stored in a field.
     */
    public final void showSnackbar(final String message) {
        try {
            if (message != null && !message.isEmpty() && anchorView != null) {
                if (rootView != null && rootView.getRootView() != null &&
                        AppUtils2.isContextAlive(activity) && isAdded()) {
                    Snackbar messageSnackbar = Snackbar.make(rootView.getRootView(), message,
                            Snackbar.LENGTH_LONG);
                    messageSnackbar.setAnchorView(anchorView);
                    messageSnackbar.show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void showSubsLayout() {
        if (subsLayout != null) {
            subsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The snackbar is built from closeButton, so it needs that view to still exist and
     * AppUtils2.isActivityValid to accept the activity. Otherwise no retry is offered, and the
     * failure stays visible only through the crash report.
     */
    public final void showRetrySnackbar(final String message, PurchaseQueryType queryType, PurchaseAction purchaseAction) {
        try {
            // Stays until it is dismissed or retried. It is kept in the snackbar field so that
            // later callbacks and launches can dismiss it. Retry passes the failed query type and
            // action on to PurchaseRetryListener.
            if (closeButton != null &&
                    AppUtils2.isActivityValid(activity) && isAdded()) {
                snackbar = Snackbar.make(closeButton, message,
                        Snackbar.LENGTH_INDEFINITE);
                if (snackbar != null) {
                    snackbar.setAction("Retry", new PurchaseRetryListener(PurchaseBottomSheet.this, queryType, purchaseAction));
                    snackbar.show();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns all four subscription cards to the unselected look (plain background, empty radio,
     * black text) and hides the offer labels and the subscription button. updateSubscriptionUi
     * relies on this to clear the previous card before marking the new one. The labels change only
     * when all three label views exist.
     */
    public final void resetPriceColors() {
        if (subsLayout != null) {
            subsLayout.setVisibility(View.GONE);
        }
        if (sixMonthOfferLabel != null) {
            if (twelveMonthOfferLabel != null && oneMonthOfferLabel != null) {
                twelveMonthOfferLabel.setVisibility(View.GONE);
                sixMonthOfferLabel.setVisibility(View.GONE);
                oneMonthOfferLabel.setVisibility(View.GONE);
            }
        }
        if (AppUtils2.isContextAlive(activity) && isAdded()) {
            if (oneMonthCard != null && sixMonthCard != null &&
                    twelveMonthCard != null && oneWeekCard != null) {
                oneMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.purchase_bkg));
                sixMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.purchase_bkg));
                twelveMonthCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.purchase_bkg));
                oneWeekCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.purchase_bkg));
            }
            if (twelveMonthRadio != null && sixMonthRadio != null &&
                    oneMonthRadio != null && oneWeekRadio != null) {
                twelveMonthRadio.setImageResource(R.drawable.purchase_circle);
                sixMonthRadio.setImageResource(R.drawable.purchase_circle);
                oneMonthRadio.setImageResource(R.drawable.purchase_circle);
                oneWeekRadio.setImageResource(R.drawable.purchase_circle);
            }
            if (oneWeekHeader != null && oneWeekFullPrice != null) {
                oneWeekHeader.setTextColor(Color.BLACK);
                oneWeekFullPrice.setTextColor(Color.BLACK);
            }
            if (oneMonthHeader != null && oneMonthPriceAndCurrency != null &&
                    oneMonthFullPrice != null) {
                oneMonthHeader.setTextColor(Color.BLACK);
                oneMonthPriceAndCurrency.setTextColor(Color.BLACK);
                oneMonthFullPrice.setTextColor(Color.BLACK);
            }
            if (sixMonthHeader != null && sixMonthCurrency != null &&
                    sixMonthFullPrice != null) {
                sixMonthHeader.setTextColor(Color.BLACK);
                sixMonthCurrency.setTextColor(Color.BLACK);
                sixMonthFullPrice.setTextColor(Color.BLACK);
            }
            if (twelveMonthHeader != null && twelveMonthCurrency != null &&
                    twelveMonthFullPrice != null) {
                twelveMonthHeader.setTextColor(Color.BLACK);
                twelveMonthCurrency.setTextColor(Color.BLACK);
                twelveMonthFullPrice.setTextColor(Color.BLACK);
            }
        }
    }
}
