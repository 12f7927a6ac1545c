/*
 * Runs the app's home screen. It hosts five tab fragments in a pager that cannot be swiped, and
 * shows a promo card carousel, a banner and interstitial ads while no purchase flag is set. It
 * also keeps the subscription flags in PrefsManager in step with billing results and drives in-app
 * updates through the shared InAppUpdateConfig. onCreate loads the plan ids, builds the tabs and
 * then starts billing (queryProductDetails, then onProductDetails, then queryPurchases, then
 * onPurchasesLoaded or onPurchasesUpdated2). A tab that needs an ad first goes through
 * onCardClick, and onAdClosed or notLoadedYetGoAhead then calls gotoSelectedTab to run the action
 * that tab left pending. onResume resumes a pending update and, on the first resume only, offers
 * to reopen the most recently updated design.
 */
package com.sollalix.business.flyers.ui.activity;

import androidx.appcompat.app.AlertDialog;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.sollalix.business.flyers.ui.view.MyCardViewNew;
import com.sollalix.business.flyers.ui.view.MyViewPager;
import com.sollalix.business.flyers.ui.view.NonSwipeableViewPager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.karumi.dexter.Dexter;
import com.rd.PageIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AdPlacement;
import unnamed.AdPosition;
import unnamed.CardPagerAdapter;
import unnamed.ImageLoader;
import unnamed.IndicatorAnimation;
import unnamed.MainTabListener;
import unnamed.OffsetChangedListener;
import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.ExactAlarmClickListener;
import unnamed.PrefsManager;
import unnamed.AppConstants;
import unnamed.AppUpdateSuccessListener;
import unnamed.AppUtils2;
import unnamed.BillingManager;
import unnamed.SampleBundleImgListFragment;
import unnamed.BusinessCard;
import unnamed.BusinessCardStore;
import unnamed.BrandInfo;
import unnamed.AlarmDialogToggleListener;
import unnamed.ContextColors;
import unnamed.TypedHolder2;
import unnamed.DatabaseUtils;
import unnamed.CreateTabFragment;
import unnamed.DashboardPagerAdapter;
import unnamed.DialogFactory;
import unnamed.DialogBuilder;
import unnamed.ProgressDialogListener;
import unnamed.GoAheadListener;
import unnamed.AppLog;
import unnamed.AutoScrollTask;
import unnamed.InAppUpdateConfig;
import unnamed.InstallStateListener;
import unnamed.ProfileInstallerAdapter;
import unnamed.TypedHolder;
import unnamed.TaskRunnable;
import unnamed.CallbackRouter;
import unnamed.ByteDataHandler;
import unnamed.MyDesignImageListFragment;
import unnamed.NotNowListener;
import unnamed.NotificationPermissionListener;
import unnamed.PermissionErrorListener;
import unnamed.PurchaseCallback;
import unnamed.PurchaseQueryType;
import unnamed.RatingDialogBuilder;
import unnamed.RatingDialogListener;
import unnamed.StringUtils;
import unnamed.PurchaseAction;
import unnamed.TemplateListFragment;

/**
 * Implements the callback interfaces that the shared singletons call back into: GoAheadListener
 * for InAppUpdateConfig and the ad flow, AdCallback for interstitials, ProgressDialogListener for
 * the loading dialog and PurchaseCallback for BillingManager.
 */
public class SollaLixMainActivity
extends BaseFragmentActivity
implements View.OnClickListener,
GoAheadListener,
AdCallback,
ProgressDialogListener,
PurchaseCallback {
    /**
     * Static, so every instance shares it; onDestroy sets it to null.
     */
    public static String TAG = "SollaLixMainActivity";
    public RelativeLayout rootLayout;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public ProgressDialog progressDialog;
    /**
     * Its currentFragment is read by gotoSelectedTab and onResume, and it is cast to the fragment
     * class that belongs to contentPager's current index.
     */
    public DashboardPagerAdapter pagerAdapter;
    /**
     * The main tab pager, built in onCreate; its current item decides which fragment type
     * gotoSelectedTab expects.
     */
    public NonSwipeableViewPager contentPager;
    public Gson gson;
    /**
     * Built in onCreate as AutoScrollTask(this, 0). onResume posts it on handler 5000 ms later,
     * and onPause and onDestroy remove it.
     */
    public AutoScrollTask hideRunnable;
    /**
     * Kept so that showAlarmPermissionDialog does not open a second dialog while one is showing;
     * onDestroy dismisses it.
     */
    public AlertDialog alarmDialog;
    /**
     * Used once, on the first resume, to read the most recently updated design through its content
     * resolver.
     */
    public BusinessCardStore historyLoader;
    public DatabaseUtils adManager;
    public TabLayout tabLayout;
    /**
     * The promo carousel. It gets an adapter in onCreate only when no purchase flag is set and
     * AdManager's advertise list is not empty.
     */
    public MyViewPager dashboardPager;
    public PageIndicatorView pageIndicator;
    public ImageView loadingImage;
    public ImageView headerImage;
    public ImageView backgroundImage;
    public RelativeLayout bannerLayout;
    public MyCardViewNew cardView;
    public Toolbar toolbar2;
    /**
     * The toolbar background, a two-layer transition from a transparent color to opaque white.
     */
    public TransitionDrawable transitionDrawable;
    public TextView txt_title0;
    public AppBarLayout appBarLayout;
    /**
     * While true, onResume does not reschedule hideRunnable. Only onDestroy resets it in this
     * class.
     */
    public boolean isPendingRefresh = false;
    /**
     * A copy of AdManager's advertise list taken in onCreate, which backs the carousel adapter.
     */
    public final ArrayList firstList = new ArrayList();
    public final ArrayList secondList = new ArrayList();
    public int selectedTab = 0;
    /**
     * Created with the thread that builds the activity, so runnables posted to it run on the main
     * thread.
     */
    public final Handler handler = new Handler();
    public int retryCount = 0;
    /**
     * Set when a back press shows the exit toast. While it is true, the next back press quits the
     * process.
     */
    public boolean backPressedOnce = false;
    /**
     * Passed as the brand label into each billing error report built in onPurchasesUpdated2.
     */
    public String brandName = "SollaLix";
    /**
     * The five plan ids stay empty until onCreate fills them from string resources.
     * onPurchasesUpdated2 and checkSubscriptionValid compare product ids against them.
     */
    public String trialPlan = "";
    public String weeklyPlan = "";
    public String monthlyPlan = "";
    public String halfYearlyPlan = "";
    public String yearlyPlan = "";
    /**
     * onCreate fills these four lists from string arrays in a fixed order. monthlyIds gets the
     * weekly inactive ids, templateIds the monthly ones, bundleIds the six-month ones and
     * premiumIds the twelve-month ones. checkSubscriptionValid applies the matching period to each
     * list.
     */
    public final ArrayList monthlyIds = new ArrayList();
    public final ArrayList templateIds = new ArrayList();
    public final ArrayList bundleIds = new ArrayList();
    public final ArrayList premiumIds = new ArrayList();
    public String pendingLink = "";
    public String pendingSource = "";
    public final String emptyTitle = "";
    public final String emptySubtitle = "";
    /**
     * Parallel to tabTitles: index i gives tab i its icon, and both arrays hold five entries that
     * the onCreate tab loop walks together.
     */
    public final int[] tabIcons = new int[]{R.drawable.ic_bundle, R.drawable.ic_template, R.drawable.ic_create_new, R.drawable.ic_mydesign, R.drawable.ic_settings};
    public final String[] tabTitles;
    /**
     * Set to true by hideLoadingViews and never reset in this class.
     */
    public boolean isPaused;
    /**
     * The design found on the first resume, or null when the store or query gives nothing.
     */
    public BusinessCard lastEditedDesign;
    /**
     * Makes the design lookup, the dialogs and the notification permission request run only on the
     * first onResume.
     */
    public boolean isFirstResume;
    public View headerLayout;
    public View bundleHeader;
    public View templateHeader;
    public View extraLayout;
    public View actionButton;
    /**
     * Holds the search button view (R.id.btnSearch), assigned in onCreate.
     */
    public View tabBarView;
    public boolean hideTabBar = false;

    {
        // The instance initializer runs before any constructor body, which is where the final
        // tabTitles array must be assigned.
        this.tabTitles = new String[]{"Bundle", "Template", "Create", "MyDesign", "Settings"};
        this.isPaused = false;
        this.lastEditedDesign = null;
        this.isFirstResume = true;
        String constantValue = AppConstants.DEFAULT_VALUE;
    }

    /**
     * Caches the purchase as JSON through AppLog.gsonInstance and sets both flags.
     * onPurchasesUpdated2 later parses that JSON back with the same Gson to check the purchase
     * offline.
     */
    public static void savePurchase(Purchase purchase) {
        PrefsManager.getInstance().setPurchased(true);
        PrefsManager.getInstance().setPurchaseJson(AppLog.gsonInstance.toJson(purchase, Purchase.class));
        PrefsManager.getInstance().setPremium(true);
    }

    /**
     * Clears the cached JSON and both flags. An empty JSON string later counts as no cached
     * purchase, and onPurchasesUpdated2 then clears again.
     */
    public static void clearPurchase() {
        PrefsManager.getInstance().setPurchaseJson("");
        PrefsManager.getInstance().setPurchased(false);
        PrefsManager.getInstance().setPremium(false);
    }

    /**
     * Every call is reported to Crashlytics as a non-fatal exception. Response code 7 then sets
     * the purchased and premium flags without storing any JSON. Response code 3 re-checks a cached
     * purchase offline, and only if the purchased flag is already set. Any other code leaves the
     * flags as they are.
     */
    @Override
    public final void onPurchasesUpdated2(int responseCode, String debugMessage, int source, PurchaseAction syncType) {
        String productId = "";
        String methodName;
        String callbackName;
        String errorText;
        // Source 0 labels the report as a connection or purchase-flow failure and source 1 as a
        // failed purchase query. Any other source leaves all three labels empty.
        if (source == 0) {
            methodName = "establishConnection ";
            callbackName = "onPurchasesUpdated()";
            errorText = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
        } else if (source == 1) {
            methodName = "queryPurchasesAsync ";
            callbackName = "onQueryPurchasesResponse()";
            errorText = "Error occurred while QueryPurchase failed.";
        } else {
            methodName = "";
            callbackName = "";
            errorText = "";
        }
        String errorLog = AppUtils2.buildErrorReport("InAppBilling", methodName, callbackName, errorText, responseCode, this.brandName, debugMessage);
        if (FirebaseCrashlytics.getInstance() != null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(errorLog));
        }
        // Code 3 goes to the else-if branch, so only code 7 is handled inside this first branch.
        if (responseCode != 3) {
            if (responseCode == 7) {
                PrefsManager.getInstance().setPurchased(true);
                PrefsManager.getInstance().setPremium(true);
            }
        } else if (PrefsManager.getInstance().isPurchased()) {
            if (PrefsManager.getInstance().getPurchaseJson() != null && !PrefsManager.getInstance().getPurchaseJson().isEmpty()) {
                Purchase purchase;
                try {
                    // If parsing fails either way, purchase stays null, productId stays empty, and
                    // the flags are cleared further down.
                    purchase = AppLog.gsonInstance.fromJson(PrefsManager.getInstance().getPurchaseJson(), Purchase.class);
                }
                catch (JsonSyntaxException jsonSyntaxException) {
                    jsonSyntaxException.printStackTrace();
                    purchase = null;
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    purchase = null;
                }
                if (purchase != null) {
                    purchase.getProducts();
                    if (purchase.getProducts().size() > 0) {
                        // Take the first non-empty product id of the purchase.
                        Iterator iterator = purchase.getProducts().iterator();
                        while (iterator.hasNext()) {
                            String id = (String) iterator.next();
                            if (id != null && id.length() > 0) {
                                productId = id;
                                break;
                            }
                        }
                    }
                }
                // Zero stands for no usable time, whether the purchase is missing or has a zero
                // time. An empty product id or a zero time clears the purchase.
                long purchaseTime = purchase != null && purchase.getPurchaseTime() != 0L ? purchase.getPurchaseTime() : 0L;
                if (!productId.isEmpty() && purchaseTime != 0L) {
                    // Product ids are tested in order: the four active plans, then the four
                    // inactive lists. For example, a weekly id bought more than a week ago fails
                    // checkSubscriptionValid, so clearPurchase runs. An id found nowhere keeps the
                    // current flags.
                    if (this.weeklyPlan.equals(productId)) {
                        if (!this.checkSubscriptionValid(this.weeklyPlan, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.monthlyPlan.equals(productId)) {
                        if (!this.checkSubscriptionValid(this.monthlyPlan, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.halfYearlyPlan.equals(productId)) {
                        if (!this.checkSubscriptionValid(this.halfYearlyPlan, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.yearlyPlan.equals(productId)) {
                        if (!this.checkSubscriptionValid(this.yearlyPlan, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.isInMonthlyIds(productId)) {
                        if (!this.checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.isInTemplateIds(productId)) {
                        if (!this.checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.isInBundleIds(productId)) {
                        if (!this.checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                            SollaLixMainActivity.clearPurchase();
                        }
                    } else if (this.isInPremiumIds(productId) && !this.checkSubscriptionValid(productId, purchase.getPurchaseTime())) {
                        SollaLixMainActivity.clearPurchase();
                    }
                } else {
                    SollaLixMainActivity.clearPurchase();
                }
            } else {
                SollaLixMainActivity.clearPurchase();
            }
        }
    }

    @Override
    public final void onPurchasesLoaded(List list, PurchaseAction syncType) {
        // When the activity is no longer valid, nothing is posted and this screen drops the loaded
        // list.
        if (AppUtils2.isActivityValid(this)) {
            // TaskRunnable gets the list and syncType and runs on the UI thread.
            this.runOnUiThread(new TaskRunnable(this, list, syncType));
        }
    }

    /**
     * Runs the action that the current tab recorded before an interstitial. The index-to-class
     * casts assume the adapter's page order: 0 bundle list, 1 template list, 2 create, 3 my
     * designs. Index 4 and any other index do nothing. Callers are onAdClosed, notLoadedYetGoAhead
     * and onCardClick for purchased users.
     */
    public final void gotoSelectedTab() {
        if (this.pagerAdapter != null) {
            ViewPager pager = this.contentPager;
            if (pager != null) {
                int currentItem = pager.getCurrentItem();
                if (currentItem == 0) {
                    SampleBundleImgListFragment fragment = (SampleBundleImgListFragment) this.pagerAdapter.currentFragment;
                    if (fragment != null) {
                        fragment.gotoBundleTemplateScreen();
                    }
                } else if (currentItem == 1) {
                    TemplateListFragment fragment = (TemplateListFragment) this.pagerAdapter.currentFragment;
                    if (fragment != null) {
                        // A static field, so it is shared by every TemplateListFragment and read
                        // here as the pending action. 2 opens BaseFragmentActivity with fragment
                        // extra 2, 3 opens the stored card in the editor, and 5 opens the
                        // category. Other values do nothing.
                        int mode = TemplateListFragment.instanceCount;
                        if (mode == 2) {
                            if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                                Intent intent = new Intent(fragment.activity, BaseFragmentActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
                                fragment.startActivity(intent);
                            }
                        } else if (mode == 3) {
                            BusinessCard cardData = fragment.session;
                            if (cardData != null) {
                                // Chooses among three editor calls. An offline card sends its full
                                // JSON and its re-edit id, or -1 if it has none. An online card
                                // with a re-edit id other than -1 sends its JSON and that id.
                                // Otherwise only jsonId is sent, with empty JSON and -1. For
                                // example, isOffline 0 with reEdit 12 calls openEditor(0, 0, json,
                                // ..., 12). getIsOffline must not be null.
                                if (cardData.getIsOffline().intValue() == 1) {
                                    fragment.openEditor(1, 0, fragment.gson.toJson(cardData, BusinessCard.class), cardData.getSampleImg(), cardData.getWidth(), cardData.getHeight(), cardData.getReEdit_Id() != null ? cardData.getReEdit_Id().intValue() : -1);
                                } else if (cardData.getReEdit_Id() != null && cardData.getReEdit_Id().intValue() != -1) {
                                    fragment.openEditor(0, 0, fragment.gson.toJson(cardData, BusinessCard.class), cardData.getSampleImg(), cardData.getWidth(), cardData.getHeight(), cardData.getReEdit_Id());
                                } else {
                                    fragment.openEditor(0, cardData.getJsonId(), "", cardData.getSampleImg(), cardData.getWidth(), cardData.getHeight(), -1);
                                }
                            }
                        } else if (mode == 5) {
                            fragment.openCategory();
                        }
                    }
                } else if (currentItem == 2) {
                    // The create tab has no pending-action code; it always runs selectSticker.
                    CreateTabFragment fragment = (CreateTabFragment) this.pagerAdapter.currentFragment;
                    if (fragment != null) {
                        fragment.selectSticker();
                    }
                } else if (currentItem == 3) {
                    MyDesignImageListFragment fragment = (MyDesignImageListFragment) this.pagerAdapter.currentFragment;
                    if (fragment != null) {
                        // A static field shared across instances. 1 starts a new non-logo design,
                        // 2 opens the brand profile with the brand parsed from the stored JSON,
                        // and 3 opens fragment.loader in the editor by the same three rules as the
                        // template tab.
                        int mode = MyDesignImageListFragment.pendingAction;
                        if (mode == 1) {
                            // A failure to start the activity is caught and printed, so the path
                            // after an ad closes does not crash.
                            try {
                                Intent intent = new Intent(fragment.activity, NEWBusinessCardMainActivity.class);
                                intent.putExtra("isLogo", false);
                                intent.putExtra("true", true);
                                fragment.startActivity(intent);
                            }
                            catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else if (mode == 2) {
                            if (AppUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
                                Intent intent = new Intent(fragment.activity, BrandProfileActivity.class);
                                intent.putExtra("brand_data", fragment.getGson().fromJson(PrefsManager.getInstance().getBrandJson(), BrandInfo.class));
                                intent.putExtra("brand_update", true);
                                fragment.startActivity(intent);
                            }
                        } else if (mode == 3) {
                            BusinessCard cardData = fragment.loader;
                            if (cardData != null) {
                                if (cardData.getIsOffline().intValue() == 1) {
                                    fragment.openEditor(1, 0, fragment.getGson().toJson(cardData, BusinessCard.class), cardData.getSampleImg(), cardData.getWidth(), cardData.getHeight(), cardData.getReEdit_Id() != null ? cardData.getReEdit_Id().intValue() : -1);
                                } else if (cardData.getReEdit_Id() != null && cardData.getReEdit_Id().intValue() != -1) {
                                    fragment.openEditor(0, 0, fragment.getGson().toJson(cardData, BusinessCard.class), cardData.getSampleImg(), cardData.getWidth(), cardData.getHeight(), cardData.getReEdit_Id());
                                } else {
                                    fragment.openEditor(0, cardData.getJsonId(), "", cardData.getSampleImg(), cardData.getWidth(), cardData.getHeight(), -1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void hideProgressDialog() {
        // The dialog is only dismissed, not set to null, so showProgressDialog reuses the same
        // instance.
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onProductDetails(List list, PurchaseAction syncType) {
        // The product details are not used here. They only trigger the purchase query, which
        // carries the same syncType on to onPurchasesLoaded.
        list.size();
        BillingManager.getInstance().queryPurchases(false, syncType);
    }

    @Override
    public final void onBillingRetryFailed(String string, PurchaseQueryType purchaseMode, PurchaseAction syncType) {
        // Null or empty messages are not recorded. Any other message is reported under the
        // HOME_SCREEN tag with the callback name appended.
        if (string == null) return;
        if (string.isEmpty()) return;
        AppUtils2.recordBillingCrash(this, "HOME_SCREEN", string.concat("> onBillingClientRetryFailed() \n"));
    }

    public final void showAlarmPermissionDialog() {
        // canScheduleExactAlarms exists only from Android 12 (API S), so older devices never see
        // this dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppUtils2.isActivityValid(this)) {
            AlarmManager alarmManager = (AlarmManager) this.getSystemService("alarm");
            // Shows only when exact alarms are not allowed and the stored
            // "is_alarm_permission_dialog_show" flag is still false.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()
                    && !PrefsManager.getInstance().preferences.getBoolean("is_alarm_permission_dialog_show", false)) {
                Dialog dialog = this.alarmDialog;
                // These guards stop a second copy from opening while one is showing, and stop a
                // dialog from showing on a finishing or invalid activity.
                if ((dialog == null || !dialog.isShowing()) && AppUtils2.isActivityValid(this) && !this.isFinishing()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_alarm_permission, null);
                    TextView txtYes = (TextView) view.findViewById(R.id.txtViewRE_Yes);
                    TextView txtNo = (TextView) view.findViewById(R.id.txtViewRE_No);
                    ImageView imgClose = (ImageView) view.findViewById(R.id.imageViewRE_close);
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkboxRE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
                    builder.setView(view);
                    this.alarmDialog = builder.create();
                    if (this.alarmDialog.getWindow() != null) {
                        // A transparent window background lets the inflated layout draw its own
                        // shape.
                        this.alarmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    }
                    if (this.alarmDialog != null) {
                        // Touches outside the dialog do not cancel it.
                        this.alarmDialog.setCanceledOnTouchOutside(false);
                    }
                    checkBox.setOnCheckedChangeListener(new AlarmDialogToggleListener(0));
                    // The no button, the close icon and the yes button share one listener class,
                    // told apart by the codes 1, 2 and 0 passed with this activity.
                    txtNo.setOnClickListener(new ExactAlarmClickListener(this, 1));
                    imgClose.setOnClickListener(new ExactAlarmClickListener(this, 2));
                    txtYes.setOnClickListener(new ExactAlarmClickListener(this, 0));
                    if (this.alarmDialog != null) {
                        this.alarmDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onBillingError(String string) {
    }

    @Override
    public final void notLoadedYetGoAhead() {
        // Runs the same pending-tab dispatch as onAdClosed.
        this.gotoSelectedTab();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        InAppUpdateConfig config = InAppUpdateConfig.getInstance();
        Log.e("ObInAppUpdateConfgMngr", "onActivityResult:requestCode " + requestCode);
        Log.e("ObInAppUpdateConfgMngr", "onActivityResult:resultCode " + resultCode);
        Log.e("ObInAppUpdateConfgMngr", "onActivityResult:appUpdateType " + config.appUpdateType);
        // A result code of 0 (RESULT_CANCELED) for the update request means the user left the
        // update flow.
        if (requestCode == InAppUpdateConfig.REQUEST_CODE && resultCode == 0) {
            // For an update of type 1 (immediate), declining finishes the registered listener.
            // onCreate registers this activity, so the home screen closes. The cast needs that
            // listener to be this class.
            if (config.appUpdateType == 1) {
                Log.e("ObInAppUpdateConfgMngr", "onActivityResult: finish() ");
                GoAheadListener listener = config.goAheadListener;
                if (listener != null) {
                    ((SollaLixMainActivity) listener).finish();
                }
            }
            // Type 0 (flexible) updates are only logged when cancelled, and the app goes on.
            if (config.appUpdateType == 0) {
                Log.e("ObInAppUpdateConfgMngr", "onActivityResult: flexible_update ");
            }
        }
    }

    @Override
    public final void onAdClosed() {
        // Once the interstitial closes, the action the user asked for before the ad continues.
        this.gotoSelectedTab();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public final void onBackPressed() {
        // Already armed: the back press is passed on and then System.exit(0) ends the whole
        // process.
        if (this.backPressedOnce) {
            super.onBackPressed();
            System.exit(0);
            return;
        }
        // n is the count before this press and is stored as n + 1. When n is 0, 3, 6 and so on,
        // the rating dialog shows unless feedback was already given, and in that case the press
        // does nothing. Any other n arms the exit. For example, on a new install: the first press
        // rates (n 0), the second arms (n 1), and the third quits.
        int n = PrefsManager.getInstance().preferences.getInt("feedback_counter_home", 0);
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.editor.putInt("feedback_counter_home", n + 1);
        prefs.editor.apply();
        if (n % 3 == 0) {
            if (!PrefsManager.getInstance().preferences.getBoolean("is_feedback_given", false)) {
                try {
                    if (AppUtils2.isActivityValid(this)) {
                        // A one-element array, so that the rating, feedback and not-now listeners
                        // all read and write the same rating value.
                        float[] arrf = new float[]{0.0f};
                        RatingDialogBuilder builder = new RatingDialogBuilder(this);
                        builder.icon = ContextColors.getDrawable(this, R.drawable.app_logo_notification);
                        // The builder's threshold, which it receives as 4.0 stars.
                        builder.threshold = 4.0f;
                        builder.title = String.format(this.getString(R.string.rating_dialog_experience), this.getString(R.string.app_name));
                        builder.titleTextColor = R.color.black;
                        builder.positiveText = this.getString(R.string.rating_dialog_not_now);
                        builder.negativeText = this.getString(R.string.rating_dialog_never);
                        builder.positiveTextColor = R.color.positive_text_color;
                        builder.negativeTextColor = R.color.grey_500;
                        builder.feedbackTextColor = R.color.black;
                        builder.feedbackTitle = this.getString(R.string.rating_dialog_feedback_title);
                        builder.feedbackHint = this.getString(R.string.rating_dialog_hint_text);
                        builder.submitText = this.getString(R.string.rating_dialog_submit);
                        builder.cancelText = this.getString(R.string.rating_dialog_cancel);
                        builder.ratingBarColor = R.color.rating_bar_color_activated;
                        builder.ratingBarBackgroundColor = R.color.rating_bar_color_normal;
                        builder.feedbackFormEnabled = Boolean.TRUE;
                        // The store listing link is built from this app's own package name.
                        builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                        builder.rateListener = new TypedHolder2(this, 8);
                        builder.onErrorListener = new PermissionErrorListener();
                        builder.ratingListener = new ProfileInstallerAdapter(arrf, 13);
                        builder.feedbackListener = new RatingDialogListener(this, arrf);
                        builder.onFormLaterButtonClickListener = new NotNowListener(this, 9, arrf, false);
                        builder.build().show();
                    }
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } else {
            // Only this branch arms the exit; showing the rating dialog leaves backPressedOnce
            // false.
            this.backPressedOnce = true;
            if (AppUtils2.isActivityValid(this)) {
                Toast.makeText(this, "press back again to exit app !", Toast.LENGTH_SHORT).show();
            }
            // Posted on a new Handler rather than the handler field, so onPause and onDestroy do
            // not remove it.
            new Handler().postDelayed(new AutoScrollTask(this, 1), 2000L);
        }
    }

    @Override
    public void onClick(View view) {
        // The superclass gets the click first. Ids that no case handles, such as btnMoreApp, get
        // nothing more from this method.
        super.onClick(view);
        switch (view.getId()) {
            // The search button and both search headers open the same BaseFragmentActivity screen,
            // with fragment extra 11.
            case R.id.btnSearch: {
                Intent intent = new Intent(this, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
                this.startActivity(intent);
                break;
            }
            case R.id.btnSetting: {
                try {
                    ViewPager pager = (ViewPager) this.findViewById(R.id.viewpager);
                    if (pager != null) {
                        // ViewPager clamps an index past the last page to that last page.
                        pager.setCurrentItem(5);
                    }
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            }
            case R.id.laySearchBundle:
            case R.id.laySearchTemplates: {
                Intent intent = new Intent(this, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
                this.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters. The plan ids are loaded before billing starts, since the billing
        // callbacks compare against them. The views are looked up before any listener uses them.
        super.onCreate(savedInstanceState);
        // BaseFragmentActivity hosts no fragment without the extra; the home replaces its layout.
        this.setContentView(R.layout.activity_home);
        this.getGson();
        this.historyLoader = new BusinessCardStore(this);
        this.adManager = new DatabaseUtils(this);
        this.trialPlan = this.getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
        this.weeklyPlan = this.getString(R.string.ACTIVE_WEEKLY_PURCHASE_ID);
        this.monthlyPlan = this.getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        this.halfYearlyPlan = this.getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        this.yearlyPlan = this.getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        // The inactive ids of each period, matched by checkSubscriptionValid: week, month, six months, year.
        int[] idArrays = new int[]{R.array.SUBS_INACTIVE_WEEKLY_PURCHASE_IDS, R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS, R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST, R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST};
        ArrayList[] idLists = new ArrayList[]{this.monthlyIds, this.templateIds, this.bundleIds, this.premiumIds};
        // Each list is cleared and then refilled. A missing resource array leaves that list empty,
        // so none of its ids can ever match in checkSubscriptionValid.
        for (int i = 0; i < idArrays.length; i++) {
            idLists[i].clear();
            try {
                idLists[i].addAll(Arrays.asList(this.getResources().getStringArray(idArrays[i])));
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.rootLayout);
        this.topLayout = (LinearLayout) this.findViewById(R.id.layHeader);
        this.bottomLayout = (LinearLayout) this.findViewById(R.id.layBottom);
        this.appBarLayout = (AppBarLayout) this.findViewById(R.id.appBarLayout);
        this.toolbar2 = (Toolbar) this.findViewById(R.id.toolbar);
        this.txt_title0 = (TextView) this.findViewById(R.id.toolBarTitle);
        this.contentPager = (NonSwipeableViewPager) this.findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        this.cardView = (MyCardViewNew) this.findViewById(R.id.layAdvertisePager);
        this.dashboardPager = (MyViewPager) this.findViewById(R.id.pagerAdvertise);
        this.pageIndicator = (PageIndicatorView) this.findViewById(R.id.advertiseIndicator);
        this.loadingImage = (ImageView) this.findViewById(R.id.imgAdvertiseLoading);
        this.headerImage = (ImageView) this.findViewById(R.id.imgHeader);
        this.bannerLayout = (RelativeLayout) this.findViewById(R.id.layBanner);
        this.headerLayout = this.topLayout;
        this.bundleHeader = this.findViewById(R.id.laySearchBundle);
        this.templateHeader = this.findViewById(R.id.laySearchTemplates);
        this.extraLayout = this.findViewById(R.id.layExtra);
        this.actionButton = this.findViewById(R.id.btnSetting);
        this.tabBarView = this.findViewById(R.id.btnSearch);
        this.moreAppButton = (ImageView) this.findViewById(R.id.btnMoreApp);
        this.setSupportActionBar(this.toolbar2);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The support action bar's own title is hidden, so this text view shows the app name
        // instead.
        this.txt_title0.setText(R.string.app_name);
        // The toolbar fades from clear to solid as the header collapses (OffsetChangedListener).
        this.transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), new ColorDrawable(0xFFFFFFFF)});
        this.toolbar2.setBackground(this.transitionDrawable);
        this.appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(this));
        // The two sizes give the same ratio as the first argument: 1024 / 500 = 2.048, the shape
        // of the carousel card.
        this.cardView.setAspectRatio(2.048f, 1024.0f, 500.0f);
        this.pagerAdapter = new DashboardPagerAdapter(this.getSupportFragmentManager());
        // Keeps one page on each side of the current tab alive, so switching to a neighbor does
        // not rebuild it.
        this.contentPager.setOffscreenPageLimit(1);
        this.contentPager.setAdapter(this.pagerAdapter);
        // setupWithViewPager creates one tab for each adapter page. The loop then swaps in the
        // custom views, and getTabAt returns null for any title beyond the adapter's page count.
        this.tabLayout.setupWithViewPager(this.contentPager);
        for (int i = 0; i < this.tabTitles.length; i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(this).inflate(R.layout.view_home_tab, null);
                TextView label = (TextView) tabView.findViewById(R.id.tab);
                label.setText(this.tabTitles[i]);
                // Only the top drawable is set, so the icon sits above its label.
                label.setCompoundDrawablesWithIntrinsicBounds(0, this.tabIcons[i], 0, 0);
                tab.setCustomView(tabView);
            }
        }
        MainTabListener tabListener = new MainTabListener(this);
        this.tabLayout.addOnTabSelectedListener(tabListener);
        // Back from saving a design ("showDialog" 1): open the designs tab where it is listed.
        int firstTab = this.getIntent().getIntExtra("showDialog", 0) == 1 ? 3 : 0;
        this.contentPager.setCurrentItem(firstTab);
        // If firstTab is already the selected tab, no selection event fires. Calling the listener
        // directly makes it run for the first tab either way.
        tabListener.onTabSelected(this.tabLayout.getTabAt(firstTab));
        // All five views must exist in activity_home; setOnClickListener on a null entry would
        // throw here.
        View[] clickable = new View[]{this.findViewById(R.id.btnSearch), this.findViewById(R.id.btnSetting), this.bundleHeader, this.templateHeader, this.moreAppButton};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }
        this.hideRunnable = new AutoScrollTask(this, 0);
        // Without a purchase, the carousel, a top adaptive banner and a preloaded card-click
        // interstitial are set up, so onCardClick has an ad ready.
        if (!PrefsManager.getInstance().isPurchased()) {
            this.firstList.clear();
            this.firstList.addAll(AdManager.getInstance().getAdvertiseList());
            if (!this.firstList.isEmpty()) {
                this.dashboardPager.setAdapter(new CardPagerAdapter(this, this.firstList, new ImageLoader(this), 0));
                this.pageIndicator.setViewPager(this.dashboardPager);
                this.pageIndicator.setAnimationType(IndicatorAnimation.SCALE);
            } else {
                // With an empty advertise list the carousel card is removed from the layout
                // entirely.
                this.cardView.setVisibility(View.GONE);
            }
            AdManager.getInstance().loadAdaptiveBannerAd((FrameLayout) this.findViewById(R.id.bannerAdView), this, AdPosition.TOP);
            AdManager.getInstance().requestNewInterstitialAd(AdPlacement.CARD_CLICK);
        } else {
            // Purchased users get the carousel and loading image hidden instead of ads.
            this.hideLoadingViews();
        }
        // Registers this activity as the billing callback before asking for products, since the
        // product details reply is what starts the purchase query.
        BillingManager.getInstance().init(this, this);
        BillingManager.getInstance().queryProductDetails(false, PurchaseAction.AUTO_SYNC);
        // The update singleton keeps this activity as its context and its listener until onDestroy
        // clears them.
        InAppUpdateConfig updateConfig = InAppUpdateConfig.getInstance();
        updateConfig.context = this;
        updateConfig.goAheadListener = this;
        updateConfig.checkForUpdate();
    }

    @Override
    public final void onDestroy() {
        // Reverses the setup done in onCreate: update listener, billing, pagers, views, dialogs,
        // ads and the posted runnable.
        super.onDestroy();
        InAppUpdateConfig inAppUpdateConfig = InAppUpdateConfig.getInstance();
        Log.e("ObInAppUpdateConfgMngr", "[onDestroy]");
        AppUpdateManager updateManager = inAppUpdateConfig.appUpdateManager;
        if (updateManager != null) {
            InstallStateListener listener = inAppUpdateConfig.installStateListener;
            if (listener != null) {
                // Unregistered here so that the singleton's update manager no longer calls a
                // listener tied to a destroyed screen.
                updateManager.unregisterListener(listener);
            }
        }
        // Cleared only while they still point at this instance, so a newer home instance that
        // registered itself is not unset.
        if (inAppUpdateConfig.context == this) {
            inAppUpdateConfig.context = null;
        }
        if (inAppUpdateConfig.goAheadListener == this) {
            inAppUpdateConfig.goAheadListener = null;
        }
        // Ends this screen's billing connection and callbacks. onCreate must init again before the
        // next query.
        BillingManager.getInstance().release();
        BillingManager.getInstance().clear();
        if (this.dashboardPager != null) {
            this.dashboardPager.removeAllViews();
            // Detaching the adapters stops the pagers from holding on to pages and fragments after
            // destroy.
            this.dashboardPager.setAdapter(null);
            this.dashboardPager = null;
        }
        if (this.contentPager != null) {
            this.contentPager.removeAllViews();
            this.contentPager.setAdapter(null);
            this.contentPager = null;
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        if (this.pageIndicator != null) {
            this.pageIndicator = null;
        }
        if (this.loadingImage != null) {
            this.loadingImage = null;
        }
        if (this.headerImage != null) {
            this.headerImage.setOnClickListener(null);
            this.headerImage = null;
        }
        if (this.bannerLayout != null) {
            this.bannerLayout.removeAllViews();
            this.bannerLayout = null;
        }
        if (this.cardView != null) {
            this.cardView.removeAllViews();
            this.cardView = null;
        }
        if (this.appBarLayout != null) {
            this.appBarLayout.removeAllViews();
            this.appBarLayout = null;
        }
        if (this.toolbar2 != null) {
            this.toolbar2.removeAllViews();
            this.toolbar2 = null;
        }
        if (this.transitionDrawable != null) {
            this.transitionDrawable = null;
        }
        if (this.txt_title0 != null) {
            this.txt_title0 = null;
        }
        if (this.tabLayout != null) {
            this.tabLayout.clearOnTabSelectedListeners();
            this.tabLayout.removeAllTabs();
            this.tabLayout = null;
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.alarmDialog != null) {
            this.alarmDialog.dismiss();
            this.alarmDialog = null;
        }
        if (AdManager.getInstance() != null) {
            // Destroys AdManager's shared ads, and not only this screen's.
            AdManager.getInstance().destroy();
        }
        if (this.gson != null) {
            this.gson = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        if (this.isPendingRefresh) {
            this.isPendingRefresh = false;
        }
        if (this.selectedTab != 0) {
            this.selectedTab = 0;
        }
        if (this.handler != null && this.hideRunnable != null) {
            // Removes hideRunnable so it cannot run after the activity is gone.
            this.handler.removeCallbacks(this.hideRunnable);
        }
        if (this.retryCount != 0) {
            this.retryCount = 0;
        }
        if (this.secondList != null) {
            this.secondList.clear();
        }
        if (this.firstList != null) {
            this.firstList.clear();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdManager.getInstance() != null) {
            // Ads are paused along with the screen, and onResume resumes them.
            AdManager.getInstance().pause();
        }
        try {
            // If a purchase arrived while the screen was showing, the promo views are hidden as it
            // leaves.
            if (PrefsManager.getInstance().isPurchased()) {
                this.hideLoadingViews();
            }
            Handler handler = this.handler;
            if (handler != null && this.hideRunnable != null) {
                // Removing the runnable here, together with posting it again in onResume, keeps at
                // most one pending copy.
                handler.removeCallbacks(this.hideRunnable);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        InAppUpdateConfig config = InAppUpdateConfig.getInstance();
        Log.e("ObInAppUpdateConfgMngr", "[onResume]");
        Log.e("ObInAppUpdateConfgMngr", "checkNewAppVersionState:appUpdateType " + config.appUpdateType);
        // Type 1 (immediate) is resumed only when canUpdate allows it for the stored context. Type
        // 0 (flexible) is checked every time an update manager exists. The two runs are told apart
        // by listener modes 2 and 3.
        if (config.appUpdateType == 1) {
            Log.e("ObInAppUpdateConfgMngr", "[checkNewAppVersionState]: resume immediate update ");
            if (config.appUpdateManager != null && InAppUpdateConfig.canUpdate(config.context)) {
                config.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(config, 2));
            }
        }
        if (config.appUpdateType == 0) {
            Log.e("ObInAppUpdateConfgMngr", "[checkNewAppVersionState]: resume flexible update ");
            AppUpdateManager updateManager = config.appUpdateManager;
            if (updateManager != null) {
                updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(config, 3));
            }
        }
        if (this.isFirstResume) {
            this.isFirstResume = false;
            BusinessCardStore store = this.historyLoader;
            if (store != null) {
                // Load the most recently updated design.
                Uri uri = BusinessCardContentProvider.CONTENT_URI;
                ContentResolver resolver = store.contentResolver;
                BusinessCard lastDesign = null;
                if (resolver != null && uri != null) {
                    // The sort string is handed to the provider as given, with "LIMIT 1" added, so
                    // at most one row comes back: the latest updated_time.
                    Cursor cursor = resolver.query(uri, null, null, null, "updated_time DESC LIMIT 1");
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            lastDesign = store.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), BusinessCard.class);
                            // The row's id becomes the re-edit id, so reopening the design writes
                            // back to the same row instead of creating a new one.
                            lastDesign.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                        }
                        cursor.close();
                    }
                }
                // The string is built and then discarded.
                Objects.toString(lastDesign);
                this.lastEditedDesign = lastDesign;
            }
            BusinessCard lastDesign = this.lastEditedDesign;
            // At most one of the two dialogs shows on the first resume. The resume-editing prompt
            // wins, and the alarm dialog needs "open_notification", which defaults to true.
            if (lastDesign != null && lastDesign.getShowLastEditDialog()) {
                if (AppUtils2.isActivityValid(this)) {
                    DialogBuilder dialogFragment = DialogFactory.create("Confirm", "You haven't finished the last editing. Do you want to continue to edit?", "YES", "NOT NOW");
                    // TypedHolder with code 3 handles the dialog's buttons.
                    dialogFragment.listener = new TypedHolder(this, 3);
                    DialogBuilder.show(dialogFragment, this);
                }
            } else if (PrefsManager.getInstance().preferences.getBoolean("open_notification", true)) {
                this.showAlarmPermissionDialog();
            }
            // POST_NOTIFICATIONS became a runtime permission in Android 13 (TIRAMISU). The flag is
            // saved before the request, so the request is made only once whatever the user
            // answers.
            if (!PrefsManager.getInstance().preferences.getBoolean("is_notification_permission_asked", false)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PrefsManager prefs = PrefsManager.getInstance();
                prefs.editor.putBoolean("is_notification_permission_asked", true);
                prefs.editor.apply();
                if (AppUtils2.isActivityValid(this)) {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.POST_NOTIFICATIONS");
                    // Dexter asks for the one permission. onSameThread delivers its callbacks on
                    // the calling main thread.
                    Dexter.withContext(this).withPermissions(permissions).withListener(new NotificationPermissionListener(this, this)).withErrorListener(new PermissionErrorListener()).onSameThread().check();
                }
            }
        }
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resume();
        }
        try {
            // Checked on every resume, since a purchase can finish on another screen while this
            // one is paused.
            if (PrefsManager.getInstance().isPurchased()) {
                this.hideLoadingViews();
            } else {
                this.loadingImage.setVisibility(View.VISIBLE);
            }
            if (!this.isPendingRefresh) {
                Handler handler = this.handler;
                if (handler != null && this.hideRunnable != null) {
                    // The runnable is removed before being posted, so repeated resumes keep one
                    // pending copy, due 5000 ms after the latest resume.
                    handler.removeCallbacks(this.hideRunnable);
                    handler.postDelayed(this.hideRunnable, 5000L);
                }
            }
            DashboardPagerAdapter adapter = this.pagerAdapter;
            if (adapter != null) {
                Fragment fragment = adapter.currentFragment;
                if (fragment instanceof SampleBundleImgListFragment) {
                    // Only the bundle list fragment gets this extra onResume call when the home
                    // screen comes back.
                    fragment.onResume();
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onProductDetailsFailed2(String string, PurchaseAction syncType) {
        // Null or empty messages are not recorded; the rest go to the HOME_SCREEN billing report
        // with the callback name appended.
        if (string != null && !string.isEmpty()) {
            AppUtils2.recordBillingCrash(this, "HOME_SCREEN", string.concat("> onProductDetailsFailed() \n"));
        }
    }

    public final Gson getGson() {
        // Created lazily and again after onDestroy sets it to null.
        // serializeSpecialFloatingPointValues lets NaN and infinite floats be written instead of
        // making Gson throw.
        if (this.gson == null) {
            this.gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }

    /**
     * The same parameters as the fragments' openEditor calls. isOffline 1 with jsonObj sends the
     * full card, while isOffline 0 with jsonId and empty JSON loads by id. reEditId -1 marks a new
     * save rather than an update of an existing row.
     */
    public final void openEditor(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight, int reEditId) {
        if (AppUtils2.isActivityValid(this)) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("oriation", 0);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", sampleWidth);
            intent.putExtra("sample_height", sampleHeight);
            intent.putExtra("re_edit_id", reEditId);
            intent.putExtra("true", true);
            this.startActivity(intent);
        }
    }

    /** The bundle tab's paywall, for a PRO bundle tapped by a user who is not premium. */
    public final void showPurchaseScreen() {
        if (AppUtils2.isActivityValid(this)) {
            Bundle bundle = new Bundle();
            // The bundle's "paywall_come_from" value tells the sheet that it was opened from a PRO
            // bundle template.
            bundle.putString("paywall_come_from", "bundle_pro_template");
            CallbackRouter.getInstance().showBottomExportSheetDialog(this, bundle, new ByteDataHandler(0));
        }
    }

    /** A message from a tab (e.g. a failed delete in My Design), shown as a toast. */
    public final void onFragmentMessage(String message) {
        // Null or empty messages are not shown, and no toast appears once the activity is no
        // longer valid.
        if (AppUtils2.isActivityValid(this) && message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void hideLoadingViews() {
        // Set even when the views below are already null, for example after onDestroy.
        this.isPaused = true;
        MyCardViewNew myCardViewNew = this.cardView;
        if (myCardViewNew != null && this.loadingImage != null) {
            // The carousel is removed from layout (GONE), but the loading image only turns
            // INVISIBLE and keeps its space. Both stay untouched unless both views exist.
            myCardViewNew.setVisibility(View.GONE);
            this.loadingImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void showProgressDialog() {
        // Built once as a non-cancelable, indeterminate spinner (style 0), then shown again on
        // later calls only if it is not already showing.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage(this.getString(R.string.loading_ad));
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            return;
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Scans the list in order and returns true on the first element equal to the argument. A null
     * or empty list gives false. For example, a list of "a" and "b" with "b" returns true on the
     * second step, and "c" runs off the end and returns false. The other three isIn methods work
     * the same way on their own lists.
     */
    public final boolean isInTemplateIds(String string) {
        ArrayList arrayList = this.templateIds;
        boolean found = false;
        if (arrayList != null && arrayList.size() != 0) {
            Iterator iterator = arrayList.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!((String) iterator.next()).equals(string));
            found = true;
        }
        return found;
    }

    /**
     * Covers the six-month inactive ids that onCreate loads.
     */
    public final boolean isInBundleIds(String string) {
        ArrayList arrayList = this.bundleIds;
        boolean found = false;
        if (arrayList != null && arrayList.size() != 0) {
            Iterator iterator = arrayList.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!((String) iterator.next()).equals(string));
            found = true;
        }
        return found;
    }

    /**
     * Covers the twelve-month inactive ids that onCreate loads.
     */
    public final boolean isInPremiumIds(String string) {
        ArrayList arrayList = this.premiumIds;
        boolean found = false;
        if (arrayList != null && arrayList.size() != 0) {
            Iterator iterator = arrayList.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!((String) iterator.next()).equals(string));
            found = true;
        }
        return found;
    }

    /**
     * Covers the weekly inactive ids that onCreate loads, despite its name.
     */
    public final boolean isInMonthlyIds(String string) {
        ArrayList arrayList = this.monthlyIds;
        boolean found = false;
        if (arrayList != null && !arrayList.isEmpty()) {
            Iterator iterator = arrayList.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (!((String) iterator.next()).equals(string));
            found = true;
        }
        return found;
    }

    /**
     * Adds the id's period to the purchase time and tells whether that end has not yet passed. A
     * zero time, a null or empty id, or an id found in no plan field or list gives false. For
     * example, a monthly plan bought at time t stays valid until t plus one calendar month. l must
     * not be null, because it is unboxed at once.
     */
    public final Boolean checkSubscriptionValid(String string, Long l) {
        if (l.longValue() != 0L && string != null && !string.equals("")) {
            Date purchaseDate = new Date(l.longValue());
            Date now = new Date();
            // The formatter is passed to StringUtils.isExpired along with the date field and
            // amount; the weekly case does not use it.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(purchaseDate);
            // Calendar fields: 4 = WEEK_OF_MONTH, 2 = MONTH, 1 = YEAR.
            if (string.equals(this.weeklyPlan)) {
                // Adds seven days. A time exactly at the end counts as valid, since only an end
                // before now is expired.
                calendar.add(4, 1);
                return !calendar.getTime().before(now);
            }
            if (string.equals(this.monthlyPlan)) {
                return !StringUtils.isExpired(calendar, 2, 1, simpleDateFormat, now);
            }
            if (string.equals(this.halfYearlyPlan)) {
                return !StringUtils.isExpired(calendar, 2, 6, simpleDateFormat, now);
            }
            if (string.equals(this.yearlyPlan)) {
                return !StringUtils.isExpired(calendar, 1, 1, simpleDateFormat, now);
            }
            // The inactive lists get the same periods as the active plans, in the same order: one
            // week, one month, six months and one year.
            if (this.isInMonthlyIds(string)) {
                return !StringUtils.isExpired(calendar, 4, 1, simpleDateFormat, now);
            }
            if (this.isInTemplateIds(string)) {
                return !StringUtils.isExpired(calendar, 2, 1, simpleDateFormat, now);
            }
            if (this.isInBundleIds(string)) {
                return !StringUtils.isExpired(calendar, 2, 6, simpleDateFormat, now);
            }
            if (this.isInPremiumIds(string)) {
                return !StringUtils.isExpired(calendar, 1, 1, simpleDateFormat, now);
            }
            // Reached by an id that matches neither an active plan nor any of the four lists.
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    public final void onCardClick() {
        // Purchased users skip the ad and go straight to the tab's pending action.
        if (PrefsManager.getInstance().isPurchased()) {
            this.gotoSelectedTab();
            return;
        }
        if (AppUtils2.isActivityValid(this)) {
            // This activity is passed as the callback, so onAdClosed or notLoadedYetGoAhead
            // carries on afterwards. If the activity is no longer valid, nothing happens.
            AdManager.getInstance().showInterstitialAd(this, this, AdPlacement.CARD_CLICK, true);
        }
    }

    /**
     * The Create tab's presets open their editor themselves (CreateTabFragment.selectSticker, run
     * 500 ms after the tap): an unpaid user is only shown the card-click interstitial over the screen,
     * with no callback to go ahead from.
     */
    public final void showAdOverlay() {
        if (!PrefsManager.getInstance().isPurchased() && AppUtils2.isActivityValid(this)) {
            // A null callback means nothing here runs once the ad closes.
            AdManager.getInstance().showInterstitialAd(this, null, AdPlacement.CARD_CLICK, true);
        }
    }

    public final void setTabIcon(String string) {
        // Loads the image into headerImage and also passes tabLayout to the loader. A null or
        // empty string leaves the header as it is.
        if (this.headerImage != null && AppUtils2.isActivityValid(this) && string != null && !string.isEmpty()) {
            AppUtils2.loadImage(this, this.headerImage, this.tabLayout, string);
        }
    }
}
