package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.UiSteps.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BaseFragmentActivity;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.SplashActivity;
import com.sollalix.business.flyers.ui.activity.UserGuideActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesRulesTest {
    /** A restarted app starts with clean prefs and a billing singleton bound to nothing (it outlives earlier tests). */
    @Before
    public void setUp() throws Exception {
        AppStart.createProviders();
        PrefsManager.getInstance().editor.clear().commit();
        BillingManager.getInstance().progressDialog = null;
        BillingManager.getInstance().activity = null;
        BillingManager.getInstance().purchaseAction = PurchaseAction.AUTO_SYNC_BY_PLAYSTORE;
        BillingManager.getInstance().retryDelay = 1000L;
    }

    private static SharedPreferences prefs() {
        return PrefsManager.getInstance().preferences;
    }

    /** A first run waits out the not-logged-in countdown (10 s), stores the login flag and goes on to the
     * user guide (not the home screen); a logged-in returning user's shorter countdown (5 s) ending while the
     * splash is paused goes on only when the splash is resumed. */
    @Test
    public void splashRoutesAFirstRunToTheGuideAfterItsCountdownAndWaitsForResume() throws Exception {
        LocalContentServer.start();
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = first.get();
        assertEquals(9, ((ProgressBar) splash.findViewById(R.id.horizontal_progress)).getMax());
        idle(9500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs().getBoolean("is_login", false));
        idle(1000);
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertNotNull(guide);
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getBoolean("is_login", false));
        assertEquals("Let's Go...", ((TextView) splash.findViewById(R.id.loadingCounter)).getText().toString());

        PrefsManager.getInstance().editor.putBoolean("is_first_time", false).commit();
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity again = second.get();
        assertEquals(4, ((ProgressBar) again.findViewById(R.id.horizontal_progress)).getMax());
        second.pause();
        idle(6000);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
        second.resume();
        idle(100);
        Intent home = shadowOf(again).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(SollaLixMainActivity.class.getName(), home.getComponent().getClassName());
    }

    /** On a rooted device (a build signed with test keys) the splash shows only the closing dialog, which
     * can't be dismissed without its Exit button, and never goes on nor starts its countdown. */
    @Test
    public void splashRefusesARootedDevice() {
        ShadowBuild.setTags("release-keys,test-keys");
        PrefsManager.getInstance().editor.putBoolean("is_first_time", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(12000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertFalse(prefs().getBoolean("is_login", false));
        assertEquals(0, ((ProgressBar) splash.findViewById(R.id.horizontal_progress)).getProgress());
        DialogBuilder closing = (DialogBuilder) splash.getSupportFragmentManager().findFragmentByTag(DialogBuilder.class.getName());
        assertNotNull(closing);
        assertFalse(closing.isCancelable());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) closing.getDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppStart.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Closing", "This app does not run on rooted devices.", "Exit")));
        assertEquals(View.GONE, dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /** The settings screen as the home tab shows it, in a host without a page of its own. */
    private static BaseFragmentActivity settings() {
        Intent intent = new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        idle(300);
        host.getSupportFragmentManager().beginTransaction().add(R.id.layoutFHostFragment, new SettingsFragment()).commitNow();
        idle(300);
        return host;
    }

    private static View settingsPage(BaseFragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) return f.getView();
        }
        throw new AssertionError("no settings page");
    }

    /** The purchase sheet as the settings title opens it. */
    private static PurchaseBottomSheet purchaseSheet(BaseFragmentActivity host) {
        host.findViewById(R.id.layTitle).performClick();
        idle(300);
        return (PurchaseBottomSheet) host.getSupportFragmentManager().findFragmentByTag(PurchaseBottomSheet.class.getName());
    }

    private static View sheetView(PurchaseBottomSheet sheet) {
        return sheet.getDialog().getWindow().getDecorView();
    }

    /** A purchase stored as the purchase sheet stores one (Gson of the store's Purchase). */
    private static void storePaid(String productId, long purchaseTime, boolean autoRenewing) throws Exception {
        String original = "{\"orderId\":\"GPA.0001\",\"packageName\":\"" + org.robolectric.RuntimeEnvironment.getApplication().getPackageName()
                + "\",\"productId\":\"" + productId + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"autoRenewing\":" + autoRenewing + ",\"acknowledged\":true}";
        com.android.billingclient.api.Purchase purchase = new com.android.billingclient.api.Purchase(original, "signature");
        PrefsManager.getInstance().editor.putBoolean("is_purchased", true).putBoolean("is_premium", true)
                .putString("purchase_json", new com.google.gson.Gson().toJson(purchase, com.android.billingclient.api.Purchase.class)).commit();
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Unpaid user without a store: the sheet lists the five plans at the prices of its resources; when the
     * store can't be reached the user is told the plans could not be loaded (with Retry), a tapped plan says the
     * store is not connected and starts nothing; terms and privacy open the content server's pages; close dismisses the sheet. */
    @Test
    public void purchaseSheetListsThePlansAndTellsTheUserWhenTheStoreIsUnavailable() throws Exception {
        LocalContentServer.start();
        BaseFragmentActivity host = settings();
        PurchaseBottomSheet sheet = purchaseSheet(host);
        View root = sheetView(sheet);
        List<String> texts = AppStart.visibleTexts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("$1.99", "$4.99", "$19.99", "$29.99", "$49.99",
                "$1.99 per week, billed weekly.", "$4.99 per month, billed monthly.", "$29.99 per year, billed yearly.", "Continue")));
        idle(2000);
        texts = AppStart.visibleTexts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Could not load the purchase plans. Please try again.", "Retry")));
        assertSame(sheet.getView(), sheet.snackbar.getView().getParent()); // in the sheet, not under it in the dialog's coordinator

        root.findViewById(R.id.layOneMonths).performClick();
        idle(1000);
        texts = AppStart.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("The Play Store service is not connected. Please try again."));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(PrefsManager.getInstance().isPurchased());
        assertFalse(PrefsManager.getInstance().isPremium());

        root.findViewById(R.id.txtViewTermsOfUseLink).performClick();
        Intent terms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(LocalContentServer.ROOT + "terms_of_use.html", terms.getDataString());
        assertTrue(LocalContentServer.page(terms.getDataString()).contains("<h1>Terms of use</h1>"));
        root.findViewById(R.id.txtViewPrivacyPolicyLink).performClick();
        String privacy = shadowOf(host).getNextStartedActivity().getDataString();
        assertEquals(LocalContentServer.ROOT + "privacy_policy.html", privacy);
        assertTrue(LocalContentServer.page(privacy).contains("<h1>Privacy policy</h1>"));

        root.findViewById(R.id.btnClose).performClick();
        idle(500);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(PurchaseBottomSheet.class.getName()));
        assertFalse(CallbackRouter.bsdShown);
    }

    /** Paid users: an auto-renewing monthly subscription bought three days ago stays paid while the store
     * is unavailable; the settings title says so, the sheet offers "Manage Subscriptions" on its plan, which opens
     * the store's subscription page for that plan and this app. A monthly one bought 70 days ago has run out:
     * with the store unavailable the sheet takes the paid state back. */
    @Test
    public void purchaseSheetLetsASubscriberManageThePlanAndDropsAnExpiredOne() throws Exception {
        storePaid("local.pro.monthly", System.currentTimeMillis() - 3 * DAY, true);
        BaseFragmentActivity host = settings();
        assertEquals("You are a Pro user", ((TextView) host.findViewById(R.id.txtPurchaseTitle)).getText().toString());
        assertEquals("Manage Subscriptions", ((TextView) host.findViewById(R.id.txtGetPurchase)).getText().toString());
        PurchaseBottomSheet sheet = purchaseSheet(host);
        idle(2000);
        assertTrue(PrefsManager.getInstance().isPurchased());
        TextView button = sheetView(sheet).findViewById(R.id.btnSubsPurchase);
        assertEquals("Manage Subscriptions", button.getText().toString());
        button.performClick();
        idle(300);
        Intent manage = shadowOf(host).getNextStartedActivity();
        assertNotNull(manage);
        assertEquals("https://play.google.com/store/account/subscriptions?sku=local.pro.monthly&package=" + host.getPackageName(),
                manage.getDataString());
        assertTrue(PrefsManager.getInstance().isPurchased());

        // the success dialog the sheet shows over its host after a purchase: full screen, OK and close dismiss it
        for (int dismiss : new int[] {R.id.btnOk, R.id.btnClose}) {
            sheet.showFullScreenDialog();
            idle(300);
            PurchaseSuccessDialogFragment success = (PurchaseSuccessDialogFragment) host.getSupportFragmentManager()
                    .findFragmentByTag(PurchaseSuccessDialogFragment.class.getName());
            assertTrue(success.getDialog().isShowing());
            assertTrue(AppStart.visibleTexts(success.getDialog().getWindow().getDecorView()).containsAll(List.of("Purchase successful", "OK")));
            success.getDialog().getWindow().getDecorView().findViewById(dismiss).performClick();
            idle(300);
            assertTrue(success.getDialog() == null || !success.getDialog().isShowing());
        }

        sheetView(sheet).findViewById(R.id.btnClose).performClick();
        idle(300);

        storePaid("local.pro.monthly", System.currentTimeMillis() - 70 * DAY, true);
        BaseFragmentActivity again = settings();
        PurchaseBottomSheet expired = purchaseSheet(again);
        // its progress dialog is this screen's (the first screen's one was shown again, in that screen's window)
        assertSame(again, ((android.content.ContextWrapper) BillingManager.getInstance().progressDialog.getContext()).getBaseContext());
        idle(2000);
        assertFalse(PrefsManager.getInstance().isPurchased());
        assertFalse(PrefsManager.getInstance().isPremium());
        assertEquals("", PrefsManager.getInstance().getPurchaseJson());
        assertEquals("Continue", ((TextView) sheetView(expired).findViewById(R.id.btnSubsPurchase)).getText().toString());
        // closing the sheet refreshes its host: the settings title is the unpaid one again
        assertEquals("You are a Pro user", ((TextView) again.findViewById(R.id.txtPurchaseTitle)).getText().toString());
        sheetView(expired).findViewById(R.id.btnClose).performClick();
        idle(300);
        assertEquals("Unlock all features", ((TextView) again.findViewById(R.id.txtPurchaseTitle)).getText().toString());
        assertEquals("Get Pro", ((TextView) again.findViewById(R.id.txtGetPurchase)).getText().toString());
    }

    /** The settings rows no other test takes: brand profile (to update the stored brand), logo maker, and
     * more apps (the developer's store page); the title texts follow the stored purchase. */
    @Test
    public void settingsRowsOpenBrandLogoAndMoreAppsAndTheTitleFollowsThePurchase() throws Exception {
        PrefsManager.getInstance().editor.putString("brand_data", "{\"brand_name\":\"Rosa Bakery\"}").commit();
        BaseFragmentActivity host = settings();
        assertEquals("Unlock all features", ((TextView) host.findViewById(R.id.txtPurchaseTitle)).getText().toString());
        assertEquals("Get Pro", ((TextView) host.findViewById(R.id.txtGetPurchase)).getText().toString());

        host.findViewById(R.id.btnBrandProfile).performClick();
        Intent brand = shadowOf(host).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.activity.BrandProfileActivity.class.getName(), brand.getComponent().getClassName());
        assertTrue(brand.getBooleanExtra("brand_update", false));
        assertEquals("Rosa Bakery", ((BrandInfo) brand.getSerializableExtra("brand_data")).getBrandName());

        host.findViewById(R.id.btnLogoMaker).performClick();
        Intent logo = shadowOf(host).getNextStartedActivity();
        assertEquals(com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity.class.getName(), logo.getComponent().getClassName());
        assertFalse(logo.getBooleanExtra("isLogo", true));

        // the settings page's own row (the host's toolbar has a more-apps button of the same id)
        settingsPage(host).findViewById(R.id.btnMoreApp).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://developer?id=local-developer", more.getDataString());

        storePaid("local.pro.lifetime", System.currentTimeMillis() - DAY, false);
        BaseFragmentActivity lifetime = settings();
        assertEquals("You are a Pro user", ((TextView) lifetime.findViewById(R.id.txtPurchaseTitle)).getText().toString());
        assertEquals("View Plan", ((TextView) lifetime.findViewById(R.id.txtGetPurchase)).getText().toString());
        storePaid("local.pro.yearly", System.currentTimeMillis() - DAY, false);
        BaseFragmentActivity lapsed = settings();
        assertEquals("Resubscribe", ((TextView) lapsed.findViewById(R.id.txtGetPurchase)).getText().toString());
    }

    /** A user's tap on the n-th star of the rating dialog. */
    private static void rate(Dialog dialog, int stars) {
        android.widget.RatingBar bar = find(dialog.getWindow().getDecorView(), android.widget.RatingBar.class);
        assertNotNull(bar);
        assertTrue("rating bar laid out", bar.getWidth() > 0);
        int inner = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + inner * (stars - 0.5f) / 5f;
        float y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String image() throws Exception {
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(20, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void gmail(Activity activity) {
        Intent mail = new Intent(Intent.ACTION_SEND).setType("message/rfc822").setPackage("com.google.android.gm");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.google.android.gm";
        info.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, info);
    }

    /** On the share screen: the rating dialog comes a second after the 1st, 4th, 7th... resume, until
     * feedback is given; fewer than four stars turn it into the feedback form (an empty text is refused, a written
     * one is mailed with the stars and counts as given); four or more open the store page and count as given. */
    @Test
    public void shareScreenAsksForARatingEveryThirdResumeUntilFeedbackIsGiven() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.sollalix.business.flyers.ui.activity.ShareImgActivity.class)
                .putExtra("img_path", image()).putExtra("oriation", 1);
        ActivityController<com.sollalix.business.flyers.ui.activity.ShareImgActivity> controller =
                Robolectric.buildActivity(com.sollalix.business.flyers.ui.activity.ShareImgActivity.class, intent).setup();
        Activity share = controller.get();
        gmail(share);
        idle(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogHost);
        idle(700);
        DialogHost first = (DialogHost) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertNotNull(findText(first.getWindow().getDecorView(), "How was your experience with " + share.getString(R.string.app_name) + "?"));

        rate(first, 2);
        assertTrue(first.isShowing());
        assertEquals(View.GONE, first.ratingPanel.getVisibility());
        assertEquals(View.VISIBLE, first.feedbackPanel.getVisibility());
        android.widget.EditText text = find(first.feedbackPanel, android.widget.EditText.class);
        findText(first.feedbackPanel, "Submit").performClick();
        assertNotNull(text.getError());
        assertTrue(first.isShowing());
        text.setText("The fonts are too small");
        findText(first.feedbackPanel, "Submit").performClick();
        idle(100);
        assertFalse(first.isShowing());
        Intent mail = shadowOf(share).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals("com.google.android.gm", mail.getPackage());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("The fonts are too small") && body.contains("[2.0]"));
        assertTrue(prefs().getBoolean("is_feedback_given", false));

        // feedback given: resume 4 asks no more; without it, resumes 2 and 3 don't ask and resume 4 does
        controller.pause().resume(); controller.pause().resume(); controller.pause().resume();
        idle(1500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogHost && ShadowDialog.getLatestDialog() != first);
        PrefsManager.getInstance().editor.putBoolean("is_feedback_given", false).putInt("feedback_counter_share", 1).commit();
        controller.pause().resume();
        controller.pause().resume();
        idle(1500);
        assertTrue(ShadowDialog.getLatestDialog() == first);
        controller.pause().resume();
        idle(1500);
        DialogHost second = (DialogHost) ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        shadowOf(share).getNextStartedActivity();
        rate(second, 5);
        assertFalse(second.isShowing());
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + share.getPackageName(), store.getDataString());
        assertTrue(prefs().getBoolean("is_feedback_given", false));
        assertEquals(4, prefs().getInt("feedback_counter_share", 0));
    }


    private static SollaLixMainActivity home() {
        SollaLixMainActivity home = Robolectric.buildActivity(SollaLixMainActivity.class).setup().get();
        idle(500);
        return home;
    }

    /** At the home's first resume the notification permission is asked once for good; while the app may
     * not schedule exact alarms and notifications are on, the exact-alarm dialog is offered: Allow opens the system
     * page for this app, "Don't show again" stops it; it is not offered with notifications off, nor when the app
     * may already schedule exact alarms. */
    @Test
    public void homeOffersTheExactAlarmPermissionUntilRefusedForGoodAndAsksNotificationsOnce() {
        android.app.AlarmManager alarms = (android.app.AlarmManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(alarms.canScheduleExactAlarms());
        SollaLixMainActivity first = home();
        assertTrue(prefs().getBoolean("is_notification_permission_asked", false));
        assertNotNull(first.alarmDialog);
        assertTrue(first.alarmDialog.isShowing());
        View dialog = first.alarmDialog.getWindow().getDecorView();
        assertTrue(AppStart.visibleTexts(dialog).containsAll(List.of("Allow exact alarms", "Don't show again", "Not now", "Allow")));
        shadowOf(first).clearNextStartedActivities();
        dialog.findViewById(R.id.txtViewRE_Yes).performClick();
        assertFalse(first.alarmDialog.isShowing());
        Intent settings = shadowOf(first).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", settings.getAction());
        assertEquals("package:" + first.getPackageName(), settings.getDataString());

        SollaLixMainActivity second = home();
        for (Intent started; (started = shadowOf(second).getNextStartedActivity()) != null; ) {
            assertFalse("notifications asked again", String.valueOf(started.getComponent()).contains("Dexter"));
        }
        assertTrue(second.alarmDialog.isShowing());
        ((android.widget.CompoundButton) second.alarmDialog.findViewById(R.id.checkboxRE)).setChecked(true);
        shadowOf(second).clearNextStartedActivities();
        second.alarmDialog.findViewById(R.id.txtViewRE_No).performClick();
        assertFalse(second.alarmDialog.isShowing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(prefs().getBoolean("is_alarm_permission_dialog_show", false));
        assertNull(home().alarmDialog);

        PrefsManager.getInstance().editor.putBoolean("is_alarm_permission_dialog_show", false).putBoolean("open_notification", false).commit();
        assertNull(home().alarmDialog);
        PrefsManager.getInstance().editor.putBoolean("open_notification", true).commit();
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertNull(home().alarmDialog);
    }

    /** A list's house native ad (the bundle screen's ad slot, json id -22) shows one of the server's
     * adverts; each tap on it opens the advert's link and is counted (event 2, every tap). */
    @Test
    public void bundleListShowsAHouseAdWhoseTapsOpenTheAdvertAndAreCounted() throws Exception {
        LocalContentServer.start();
        AdsConfig.getInstance().advertiseList.clear();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && AdsConfig.getInstance().getAdvertiseList().isEmpty()) {
            idle(100);
            Thread.sleep(20);
        }
        assertFalse(AdsConfig.getInstance().getAdvertiseList().isEmpty());

        android.os.Bundle args = new android.os.Bundle();
        args.putInt("catalog_id", 201);
        Intent open = new Intent(app, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 9).putExtra("bundle", args);
        BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        BundleFragment bundle = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof BundleFragment) bundle = (BundleFragment) f;
        androidx.recyclerview.widget.RecyclerView list = bundle.getView().findViewById(R.id.listBundleRecycle);
        end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2)) {
            idle(100);
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        idle(500);
        AdsAdvertise shown = null;
        for (Object item : AdsConfig.getInstance().getAdvertiseList()) {
            if (AppStart.visibleTexts(list).contains(((AdsAdvertise) item).getName())) shown = (AdsAdvertise) item;
        }
        assertNotNull(AppStart.visibleTexts(list).toString(), shown);
        TextView headline = list.findViewById(R.id.ad_text_headline);
        assertEquals(shown.getName(), headline.getText().toString());

        android.content.ComponentName browser = new android.content.ComponentName("example.browser", "example.browser.Open");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser).exported = true;
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataScheme("http");
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(screen).clearNextStartedActivities();
        String key = "ads_event_2_" + shown.getAdsId();
        int before = PrefsStore.getAdsInstance().preferences.getInt(key, 0);
        headline.performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(shown.getUrl(), link.getDataString());
        list.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(shown.getUrl(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(before + 2, PrefsStore.getAdsInstance().preferences.getInt(key, 0));

        // a premium user's list has no advert in it
        PrefsManager.getInstance().editor.putBoolean("is_premium", true).commit();
        BaseFragmentActivity paid = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        BundleFragment paidBundle = null;
        for (Fragment f : paid.getSupportFragmentManager().getFragments()) if (f instanceof BundleFragment) paidBundle = (BundleFragment) f;
        androidx.recyclerview.widget.RecyclerView paidList = paidBundle.getView().findViewById(R.id.listBundleRecycle);
        end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (paidList.getAdapter() == null || paidList.getAdapter().getItemCount() < 2)) {
            idle(100);
            Thread.sleep(20);
        }
        paidList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        paidList.layout(0, 0, 1080, 6000);
        idle(500);
        paidList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        paidList.layout(0, 0, 1080, 6000);
        assertEquals(bundle.bundleList.size() - 1, paidList.getAdapter().getItemCount());
        for (Object item : AdsConfig.getInstance().getAdvertiseList()) {
            assertFalse(AppStart.visibleTexts(paidList).contains(((AdsAdvertise) item).getName()));
        }
        assertTrue(AppStart.visibleTexts(paidList).toString(), AppStart.visibleTexts(paidList).contains("1050.0x600.0"));
    }

    /** On the home: back asks for a rating on the 1st, 4th... press (until feedback is given); the other
     * presses warn that the next one leaves, for two seconds. Four stars or more open the store and count as given;
     * the feedback form's Cancel leaves feedback not given, its Submit mails the written text and counts as given. */
    @Test
    public void homeBackAsksForARatingEveryThirdPressElseWarnsBeforeLeaving() {
        SollaLixMainActivity home = home();
        shadowOf(home).clearNextStartedActivities();
        home.onBackPressed();
        idle(300);
        DialogHost first = (DialogHost) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(1, prefs().getInt("feedback_counter_home", 0));
        rate(first, 4);
        assertFalse(first.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(prefs().getBoolean("is_feedback_given", false));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertEquals("press back again to exit app !", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(home.backPressedOnce);
        idle(2100);
        assertFalse(home.backPressedOnce); // the warning lapses: the next press does not leave
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() == first);
        idle(2100);
        assertFalse(home.backPressedOnce);
        home.onBackPressed(); // 4th press, feedback given: no rating dialog, no warning
        assertTrue(ShadowDialog.getLatestDialog() == first);
        assertFalse(home.backPressedOnce);

        PrefsManager.getInstance().editor.putBoolean("is_feedback_given", false).putInt("feedback_counter_home", 6).commit();
        home.onBackPressed();
        idle(300);
        DialogHost second = (DialogHost) ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        rate(second, 1);
        assertEquals(View.VISIBLE, second.feedbackPanel.getVisibility());
        findText(second.feedbackPanel, "Cancel").performClick();
        assertFalse(second.isShowing());
        assertFalse(prefs().getBoolean("is_feedback_given", true));
        assertNull(shadowOf(home).getNextStartedActivity());

        gmail(home);
        PrefsManager.getInstance().editor.putInt("feedback_counter_home", 9).commit();
        home.onBackPressed();
        idle(300);
        DialogHost third = (DialogHost) ShadowDialog.getLatestDialog();
        rate(third, 2);
        find(third.feedbackPanel, android.widget.EditText.class).setText("Too few fonts");
        findText(third.feedbackPanel, "Submit").performClick();
        idle(100);
        assertFalse(third.isShowing());
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertNotNull("the written feedback is mailed", mail);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Too few fonts"));
        assertTrue(prefs().getBoolean("is_feedback_given", false));
    }

    /** On the first-run guide Skip stays on the four info slides and goes away on the last (setup) slide,
     * coming back when the user swipes back; the guide opened from Settings has no setup slide and keeps Skip on
     * its last slide (where it closes the guide). */
    @Test
    public void userGuideHidesSkipOnlyOnTheFirstRunSetupSlide() {
        PrefsManager.getInstance().editor.putBoolean("is_first_time", true).commit();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.vp);
        View skip = guide.findViewById(R.id.btnSkip);
        for (int slide = 1; slide <= 3; slide++) {
            pager.setCurrentItem(slide);
            idle(300);
            assertEquals("slide " + slide, View.VISIBLE, skip.getVisibility());
        }
        pager.setCurrentItem(4);
        idle(300);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_yes_show).getVisibility());
        pager.setCurrentItem(3);
        idle(300);
        assertEquals(View.VISIBLE, skip.getVisibility());

        Intent fromSettings = new Intent(guide, UserGuideActivity.class).putExtra("userguide", true);
        UserGuideActivity again = Robolectric.buildActivity(UserGuideActivity.class, fromSettings).setup().get();
        androidx.viewpager.widget.ViewPager pages = again.findViewById(R.id.vp);
        pages.setCurrentItem(3);
        idle(300);
        assertEquals(3, pages.getCurrentItem());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnSkip).getVisibility());
        assertNull(again.findViewById(R.id.btn_yes_show));
    }
}
