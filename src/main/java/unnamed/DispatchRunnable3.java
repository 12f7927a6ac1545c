/*
 * A single Runnable that carries out one of several deferred UI actions, chosen by kind, with
 * target, payload and code as that action's arguments. Kind 0 reports permission grant state to an
 * activity callback, 1 applies a typeface and style to a text view, 4 forwards a navigation event,
 * and 5 and the default case show a one-off tooltip anchored to a view. The two typed constructors
 * fix kind and code for the tooltip cases. The generic constructors differ only in parameter
 * order, so callers must match the order of the overload they use.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayout;

public final class DispatchRunnable3 implements Runnable {
   public final Object payload;
   public final Object target;
   public final int code;
   public final int kind;

   /**
    * The tooltip is anchored to imageView, and code 3 becomes its gravity.
    */
   public DispatchRunnable3(final FontSelectionFragment fragment, final ImageView imageView) {
      this.kind = 5;
      this.target = fragment;
      this.payload = imageView;
      this.code = 3;
   }

   /**
    * The tooltip is anchored to tabLayout, and code 48 becomes its gravity.
    */
   public DispatchRunnable3(final TextEditFragment fragment, final TabLayout tabLayout) {
      this.kind = 8;
      this.target = fragment;
      this.payload = tabLayout;
      this.code = 48;
   }

   public DispatchRunnable3(Object target, int code, Object payload, int kind) {
      this.kind = kind;
      this.target = target;
      this.code = code;
      this.payload = payload;
   }

   public DispatchRunnable3(Object payload, Object target, int code, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
      this.code = code;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            // Reports the current grant state of each permission without prompting. grantResults
            // matches permissions by index, and the activity must implement OnRequestPermissionsResultCallback.
            String[] permissions = (String[])this.payload;
            int[] grantResults = new int[permissions.length];
            Activity activity = (Activity)this.target;
            PackageManager packageManager = activity.getPackageManager();
            String packageName = activity.getPackageName();
            int count = permissions.length;

            for(int index = 0; index < count; ++index) {
               grantResults[index] = packageManager.checkPermission(permissions[index], packageName);
            }

            ((ActivityCompat.OnRequestPermissionsResultCallback)activity).onRequestPermissionsResult(this.code, permissions, grantResults);
            break;
         // target is the Typeface and code is the style passed to setTypeface.
         case 1:
            ((TextView)this.payload).setTypeface((Typeface)this.target, this.code);
            break;
         // target must be a CustomTabsCallbackAdapter, and code and the Bundle payload go to its
         // callback unchanged.
         case 4:
            ((CustomTabsCallbackAdapter)this.target).callback.onNavigationEvent(this.code, (Bundle)this.payload);
            break;
         case 5:
            FontSelectionFragment fontFragment = (FontSelectionFragment) this.target;
            // No tooltip is shown once the fragment's activity fails the isContextAlive check.
            if(!AppUtils2.isContextAlive(fontFragment.activity)) {
               return;
            }
            final TooltipAttributes tooltip = new TooltipAttributes((View)this.payload);
            tooltip.dismissOnOutsideTouch = true;
            // Tapping through the tooltip performs a click on the anchored view.
            tooltip.presenter = v -> ((View) this.payload).performClick();
            tooltip.dismissOnInsideTouch = true;
            tooltip.modal = true;
            tooltip.margin = 20.0F;
            tooltip.gravity = this.code;
            tooltip.padding = 20;
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 16sp is converted to pixels for the current
            // display.
            tooltip.textSize = TypedValue.applyDimension(2, 16.0F, tooltip.context.getResources().getDisplayMetrics());
            // When run, this callback stores is_font_tip_show = true in preferences.
            tooltip.tooltipView = () -> PrefsManager.getInstance().preferences.edit().putBoolean("is_font_tip_show", true).apply();
            tooltip.text = "Tap here to view\n\"How to use fonts?\"";
            tooltip.show();
            break;
         // Kind 8 and any kind not listed above land here, so target must be a TextEditFragment.
         default:
            TextEditFragment textFragment = (TextEditFragment) this.target;
            // Builds the same tooltip as kind 5, but checks mContextActivity and anchors to the
            // payload view.
            if (!AppUtils2.isContextAlive(textFragment.mContextActivity)) {
               return;
            }
            final TooltipAttributes textTooltip = new TooltipAttributes((View)this.payload);
            textTooltip.dismissOnOutsideTouch = true;
            textTooltip.presenter = v -> ((View) this.payload).performClick();
            textTooltip.dismissOnInsideTouch = true;
            textTooltip.modal = true;
            textTooltip.margin = 20.0F;
            textTooltip.gravity = this.code;
            textTooltip.padding = 20;
            textTooltip.textSize = TypedValue.applyDimension(2, 16.0F, textTooltip.context.getResources().getDisplayMetrics());
            textTooltip.tooltipView = () -> PrefsManager.getInstance().preferences.edit().putBoolean("is_font_tip_show", true).apply();
            textTooltip.text = "Tap here to view\n\"How to use fonts?\"";
            textTooltip.show();
            break;
      }

   }
}
