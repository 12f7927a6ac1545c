/*
 * Runs one of several small UI or background actions on target, picked by the kind fixed at
 * construction. Kinds 6 and 7 repost themselves every 5 seconds on the host activity's handler to
 * rotate an advertisement pager. Kind 26 steps a ZoomLayout, updates the zoom buttons and posts
 * the activity's zoomRunnable again at once until a limit is reached. The other kinds clear a
 * flag, dismiss a dialog fragment, start a ColorPickTask, run a Runnable at background priority,
 * delegate to DelayedAction or append a null entry to a fragment's list.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.eraser.EraserActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;
import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the case that run executes; any value without a case, such as 2 or 3, makes run
     * return without doing anything.
     */
    public final int kind;
    /**
     * Must be of the type the chosen case casts to, or run throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DelayedAction.execute((DelayedAction) this.target);
                return;
            case 1:
                // Run the wrapped task at background thread priority
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 5: {
                ((BundleFragment) this.target).isClicked = false;
                return;
            }
            case 6: {
                // Advances the activity's advertisement pager and reposts itself every 5 seconds;
                // the loop ends when the pager or handler is null at run time or the callback is
                // removed from the handler.
                BusinessCardMainActivity activity = (BusinessCardMainActivity) this.target;
                ViewPager viewPager = activity.advertisePager;
                if (viewPager != null && activity.handler != null) {
                    // With no adapter the position is left as it is, but the page is still set and
                    // the task is still reposted.
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter != null && activity.advertisePager != null) {
                        // Wraps to 0 once the stored position reaches the page count, otherwise
                        // targets the page after the current one. With 3 pages and page 2 showing,
                        // the position becomes 3, ViewPager clamps that to page 2, and the next
                        // run resets it to 0.
                        if (activity.advertisePosition >= adapter.getCount()) {
                            activity.advertisePosition = 0;
                        } else {
                            activity.advertisePosition = activity.advertisePager.getCurrentItem() + 1;
                        }
                    }
                    ViewPager pager = activity.advertisePager;
                    if (pager != null) {
                        pager.setCurrentItem(activity.advertisePosition);
                    }
                    activity.handler.postDelayed(this, 5000L);
                }
                return;
            }
            case 7: {
                // Same rotation as kind 6 but kept in currentPage, and the pager is set without a
                // second null check because it was checked just above.
                BusinessCardMainActivity1 activity = (BusinessCardMainActivity1) this.target;
                ViewPager viewPager = activity.advertisePager;
                if (viewPager != null && activity.handler != null) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter != null && activity.advertisePager != null) {
                        if (activity.currentPage >= adapter.getCount()) {
                            activity.currentPage = 0;
                        } else {
                            activity.currentPage = activity.advertisePager.getCurrentItem() + 1;
                        }
                    }
                    activity.advertisePager.setCurrentItem(activity.currentPage);
                    activity.handler.postDelayed(this, 5000L);
                }
                return;
            }
            // Only the two exceptions whose messages match these strings exactly are swallowed.
            // Any other message is rethrown.
            // runDueTasks returns -1 to stop, 0 to poll again at once, or a wait in nanoseconds.
            case 12: {
                ((CustomRatioFragment) this.target).isClicked = false;
                return;
            }
            case 15: {
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.target;
                // Calls onDismiss directly with the fragment's current dialog, which is null if no
                // dialog was created.
                dialogFragment.onDismiss(dialogFragment.getDialog());
                return;
            }
            case 19: {
                // Looks the fragment up with its class name as tag; if none was added under that
                // tag, no task starts.
                EraserFragment fragment = (EraserFragment) ((EraserActivity) this.target).getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
                if (fragment != null) {
                    new ColorPickTask(fragment, 1).execute(new Void[0]);
                }
                return;
            }
            // State 1 cancels the running animator first, state 2 fades directly, and any other
            // state is left alone. A fade goes from the current value to 0 over 500 ms and sets
            // state 3.
            // Each run moves the zoom by 0.003 and clamps it at the limit. For example, 3.999 with
            // max 4 becomes 4, not 4.002.
            case 26: {
                FullScreenActivity activity = (FullScreenActivity) this.target;
                // Any other button id skips the zoom step but still refreshes the buttons and
                // reposts.
                switch (activity.zoomButtonId) {
                    case R.id.btnCanvasZoomIn: {
                        ZoomLayout zoomLayout = activity.zoomLayout;
                        if (zoomLayout != null) {
                            zoomLayout.setZoomAnimationDuration(1);
                            ZoomLayout layout = activity.zoomLayout;
                            float nextZoom = layout.getCurrentZoom() + 0.003F;
                            float maxScale = layout.maxScale;
                            if (nextZoom <= maxScale) {
                                layout.setScale(layout.getCurrentZoom() + 0.003F);
                                break;
                            }
                            layout.setScale(maxScale);
                        }
                        break;
                    }
                    case R.id.btnCanvasZoomOut: {
                        ZoomLayout zoomLayout = activity.zoomLayout;
                        if (zoomLayout != null) {
                            zoomLayout.setZoomAnimationDuration(1);
                            ZoomLayout layout = activity.zoomLayout;
                            float nextZoom = layout.getCurrentZoom() - 0.003F;
                            float minScale = layout.minScale;
                            // Zooming out clamps the same way: 1.001 with min 1 would become
                            // 0.998, so the scale is set to 1.
                            if (nextZoom >= minScale) {
                                layout.setScale(layout.getCurrentZoom() - 0.003F);
                                break;
                            }
                            layout.setScale(minScale);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Dim a zoom button once its limit is reached
                ImageView zoomInButton = activity.btnZoomIn;
                if (zoomInButton != null) {
                    ZoomLayout currentLayout = activity.zoomLayout;
                    // Without a zoom layout the defaults are current 1, max 4 and min 1, so
                    // zoom-in keeps full alpha 255 while zoom-out drops to 128.
                    float current = currentLayout != null ? currentLayout.getBtnCurrentZoom() : 1.0F;
                    ZoomLayout limitLayout = activity.zoomLayout;
                    zoomInButton.setImageAlpha(current >= (limitLayout != null ? limitLayout.getMaxZoom() : 4.0F) ? 128 : 255);
                }
                ImageView zoomOutButton = activity.btnZoomOut;
                if (zoomOutButton != null) {
                    ZoomLayout currentLayout = activity.zoomLayout;
                    float current = currentLayout != null ? currentLayout.getBtnCurrentZoom() : 1.0F;
                    ZoomLayout limitLayout = activity.zoomLayout;
                    zoomOutButton.setImageAlpha(current <= (limitLayout != null ? limitLayout.getMinZoom() : 1.0F) ? 128 : 255);
                }
                Handler zoomHandler = activity.zoomHandler;
                if (zoomHandler != null) {
                    DispatchRunnable zoomRunnable = activity.zoomRunnable;
                    if (zoomRunnable != null) {
                        // The next step is posted before the limit check, so reaching a limit has
                        // to remove it again below; otherwise zooming would keep repeating.
                        zoomHandler.postDelayed(zoomRunnable, 0L);
                    }
                }
                ZoomLayout zoomLayout = activity.zoomLayout;
                float currentZoom = zoomLayout != null ? zoomLayout.getBtnCurrentZoom() : 1.0F;
                ZoomLayout maxLayout = activity.zoomLayout;
                // Limits are read through getBtnCurrentZoom rather than the getCurrentZoom used
                // for the step above.
                if (!(currentZoom >= (maxLayout != null ? maxLayout.getMaxZoom() : 4.0F))) {
                    ZoomLayout minCheckLayout = activity.zoomLayout;
                    float zoom = minCheckLayout != null ? minCheckLayout.getBtnCurrentZoom() : 1.0F;
                    ZoomLayout minLayout = activity.zoomLayout;
                    if (!(zoom <= (minLayout != null ? minLayout.getMinZoom() : 1.0F))) {
                        return;
                    }
                }
                // A zoom limit was reached: stop repeating
                Log.i(FullScreenActivity.TAG, "run: is called ***************** ");
                Handler handler = activity.zoomHandler;
                if (handler != null) {
                    // Passing null clears every pending callback and message on this handler,
                    // including the step just posted.
                    handler.removeCallbacksAndMessages(null);
                }
                return;
            }
            case 27:
                ((TemplateListFragment) this.target).pending = false;
                return;
            case 28: {
                MyDesignImageListFragment host = (MyDesignImageListFragment) this.target;
                try {
                    // Appends a null entry and reports it at the last index, so 10 items put the
                    // null at index 10 and notify insertion 10; any exception is printed and
                    // swallowed.
                    ArrayList arrayList = host.items;
                    if (arrayList != null) {
                        // A null item stands for the loading footer
                        arrayList.add(null);
                        androidx.recyclerview.widget.RecyclerView.Adapter adapter = host.adapter;
                        if (adapter != null) {
                            adapter.notifyItemInserted(host.items.size() - 1);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
    }
}
