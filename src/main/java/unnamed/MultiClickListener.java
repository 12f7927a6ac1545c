/*
 * One click handler is reused for unrelated buttons: kind picks the action, source is the owning
 * fragment, and payload is an extra view or dialog. Kinds 1 and 12 behave alike for a background
 * fragment and a sticker fragment. When online with a live activity, they show a rewarded ad if
 * one is loaded and otherwise take the retry path; when offline, they show a "No internet
 * connection." snackbar anchored to the payload view. Kind 14 dismisses the payload dialog and
 * opens the system accessibility settings. Each case casts source and payload to the types it
 * expects.
 */
package unnamed;

import com.sollalix.business.flyers.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


public final class MultiClickListener implements View.OnClickListener {
   // Selects which click action onClick performs.
   public final int kind;
   public final Object source;
   public final Object payload;

   /**
    * Nothing checks that kind matches source and payload. A kind without a case does nothing.
    */
   public MultiClickListener(int kind, Object source, Object payload) {
      this.kind = kind;
      this.source = source;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      Object payload = this.payload;
      Object source = this.source;
      switch (this.kind) {
         case 1: {
            boolean online = AppUtils2.isInternetConnected();
            // A source of another type throws ClassCastException here, before any check runs.
            BackgroundMainFragment fragment = (BackgroundMainFragment) source;
            // Both conditions must hold to show an ad. If the device is online but the activity is
            // no longer alive, control goes to the else branch, where the snackbar is also skipped
            // because it repeats the alive check, so the click does nothing.
            if (online && AppUtils2.isContextAlive(fragment.activity)) {
               try {
                  AdManager adHelper = AdManager.getInstance();
                  DebugLog.log("aA", " isAdLoadedRewardedAd : ");
                  if (adHelper.getRewardedAdHandler().isAdLoaded()) {
                     AdManager.getInstance().showRewardedAd(fragment, fragment.activity);
                  } else {
                     AdManager.getInstance().showRetryRewardedAd(fragment);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            } else {
               ImageView imageView = (ImageView) payload;
               if (imageView != null && AppUtils2.isContextAlive(fragment.activity)) {
                  AppUtils2.showSnackbarWithAnchor(fragment.activity, imageView, fragment.anchorView, "No internet connection.");
               }
            }
            return;
         }
         case 12: {
            boolean online = AppUtils2.isInternetConnected();
            StickerFragment fragment = (StickerFragment) source;
            if (online && AppUtils2.isContextAlive(fragment.activity)) {
               try {
                  AdManager adHelper = AdManager.getInstance();
                  DebugLog.log("aA", " isAdLoadedRewardedAd : ");
                  if (adHelper.getRewardedAdHandler().isAdLoaded()) {
                     AdManager.getInstance().showRewardedAd(fragment, fragment.activity);
                  } else {
                     AdManager.getInstance().showRetryRewardedAd(fragment);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            } else {
               ImageView imageView = (ImageView) payload;
               // Here only the view is checked before the snackbar is shown, not whether the
               // activity is alive.
               if (imageView != null) {
                  AppUtils2.showSnackbarWithAnchor(fragment.activity, imageView, fragment.snackbarContainer, "No internet connection.");
               }
            }
            return;
         }
         case 14: {
            // A null payload is allowed and only skips the dismiss; the settings screen is still
            // opened.
            Dialog dialog = (AlertDialog) payload;
            if (dialog != null) {
               dialog.dismiss();
            }
            TextEditFragment helper = (TextEditFragment) source;
            if (AppUtils2.isContextAlive(helper.mContextActivity)) {
               // The string is the action of Settings.ACCESSIBILITY_SETTINGS, which opens the
               // system accessibility settings screen.
               Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
               helper.mContextActivity.startActivity(intent);
            }
            return;
         }
      }
   }
}
