/*
 * Runs one of many small callbacks, chosen by the integer kind, each treating target and argument
 * as the types that branch expects. The branches cover billing results, font and JSON delivery,
 * paged list loading, image import, image size lookup, color selection and thread setup for
 * wrapped runnables. Kind 20 and kind 19 work as a pair: the first builds a size request and posts
 * a new kind 19 instance to the main looper, with itself as target. A mismatched kind and payload
 * fails with a ClassCastException when run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.android.billingclient.api.Purchase;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Runs one of many small jobs picked by kind, and the meaning of target and argument depends on
 * that kind.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; the three constructors are the only places it is set.
     */
    public final int kind;
    /**
     * The object acted on; the cast applied to it depends entirely on kind.
     */
    public final Object target;
    /**
     * The data or callback for the branch, for example a purchase list, a Runnable or a Consumer.
     */
    public Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds a kind 4 billing result handler, storing the activity as target and the
     * purchase list as argument.
     */
    public TaskRunnable(SollaLixMainActivity target, List purchases, PurchaseAction purchaseAction) {
        this.kind = 4;
        this.target = target;
        this.argument = purchases;
    }

    /**
     * Puts the callback in argument and the reference in target, the reverse of the parameter
     * order.
     */
    public TaskRunnable(Object callback, int kind, Object targetRef, boolean ignored) {
        this.kind = kind;
        this.argument = callback;
        this.target = targetRef;
    }

    @Override
    public final void run() {

        // Any kind without its own case falls to default, which expects argument to be a Consumer.
        switch(this.kind) {
            case 4: {
                String logTag = SollaLixMainActivity.TAG;

                // purchased marks a completed purchase (state 1 in Play Billing); pendingPurchase
                // keeps the latest pending one (state 2) seen before the loop stops.
                boolean purchased = false;
                Purchase pendingPurchase = null;
                boolean hasPending = false;
                // A null or empty list counts as no purchase, so the stored purchase is cleared in
                // the else branch.
                if (this.argument != null && ((List)this.argument).size() > 0) {
                    ((List)this.argument).size();

                    for(int i = 0; i < ((List)this.argument).size(); ++i) {
                        Purchase purchase = (Purchase)((List)this.argument).get(i);
                        if (purchase != null) {
                            if (purchase.getPurchaseState() == 1) {
                                purchased = true;
                                purchase.getProducts();
                                if (purchase.getProducts().size() > 0) {
                                    List products = purchase.getProducts();
                                    products.toString();
                                    Iterator productIds = products.iterator();

                                    while(productIds.hasNext()) {
                                        String productId = (String)productIds.next();
                                        if (productId != null && !productId.isEmpty()) {
                                            // A product id matching any known plan or id group
                                            // saves the purchase; ids that match none are ignored,
                                            // though the purchase still counts as purchased.
                                            if (((SollaLixMainActivity)this.target).monthlyPlan.equals(productId)) {
                                                SollaLixMainActivity.savePurchase(purchase);
                                            } else if (((SollaLixMainActivity)this.target).yearlyPlan.equals(productId) ||
                                                    ((SollaLixMainActivity)this.target).trialPlan.equals(productId) ||
                                                    ((SollaLixMainActivity)this.target).weeklyPlan.equals(productId) ||
                                                    ((SollaLixMainActivity)this.target).halfYearlyPlan.equals(productId) ||
                                                    ((SollaLixMainActivity)this.target).isInMonthlyIds(productId) ||
                                                    ((SollaLixMainActivity)this.target).isInTemplateIds(productId) ||
                                                    ((SollaLixMainActivity)this.target).isInBundleIds(productId) ||
                                                    ((SollaLixMainActivity)this.target).isInPremiumIds(productId)) {
                                                SollaLixMainActivity.savePurchase(purchase);
                                            }
                                        }
                                    }
                                }
                            } else if (purchase.getPurchaseState() == 2) {
                                pendingPurchase = purchase;
                                hasPending = true;
                            } else {
                                purchase.getPurchaseState();
                            }
                        }

                        // Scanning stops at the first completed purchase, so later entries are not
                        // checked. For [pending A, purchased B, pending C], A is acknowledged, B's
                        // products are saved and C is never seen.
                        if (purchased) {
                            break;
                        }
                    }

                    // A pending purchase is acknowledged even when a completed one was also found.
                    if (hasPending && pendingPurchase != null) {
                        BillingManager.getInstance().acknowledgePurchase(pendingPurchase);
                    }

                    // The stored purchase is cleared only when no entry in the scanned part of the
                    // list was completed.
                    if (!purchased) {
                        SollaLixMainActivity.clearPurchase();
                    }
                } else {
                    SollaLixMainActivity.clearPurchase();
                }
                break;
            }
            case 5: {

                // argument is a holder whose own target is the font callback; target holds the
                // Typeface to deliver.
                ResourcesCompat.FontCallback itemClickListener = (ResourcesCompat.FontCallback) ((CallbackDispatcher2) this.argument).target;
                if (itemClickListener != null) {
                    itemClickListener.onFontRetrieved((Typeface) this.target);
                }
                break;
            }
            case 12:

                // When the factory's daemon flag is set, the current thread gets a StrictMode
                // policy that kills the process on any network access, applied before the wrapped
                // runnable runs.
                if (((GlideThreadFactory)this.target).daemon) {
                    StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());
                }

                // Any Throwable from the wrapped runnable is passed to the factory's exception
                // handler rather than escaping the thread.
                try {
                    ((Runnable)this.argument).run();
                } catch (Throwable e) {
                    ((GlideThreadFactory)this.target).exceptionHandler.handle(e);
                }
                break;
            case 13:

                ((MyDesignImageListFragment)this.target).removeLoadingItem();

                // A null or empty page skips this block and falls through to the code below, which
                // marks the end as reached and stops loading.
                if (this.argument != null && !((ArrayList)this.argument).isEmpty()) {
                    if (((MyDesignImageListFragment)this.target).items != null && ((MyDesignImageListFragment)this.target).adapter != null) {
                        // The old size is the insert position, so a list of 25 items receiving 7
                        // new ones notifies positions 25 to 31.
                        int size = ((MyDesignImageListFragment)this.target).items.size();
                        int count = ((ArrayList)this.argument).size();
                        ((MyDesignImageListFragment)this.target).items.addAll((ArrayList)this.argument);
                        ((MyDesignImageListFragment)this.target).adapter.loading = false;
                        ((MyDesignImageListFragment)this.target).adapter.notifyItemRangeInserted(size, count);
                        // A page of fewer than 10 items sets endReached, so no further loading is
                        // expected; 10 or more leaves it false.
                        if (count < 10) {
                            if (((MyDesignImageListFragment)this.target).adapter != null) {
                                ((MyDesignImageListFragment)this.target).adapter.endReached = true;
                            }
                        } else if (((MyDesignImageListFragment)this.target).adapter != null) {
                            ((MyDesignImageListFragment)this.target).adapter.endReached = false;
                        }
                        // Leaves the switch so the end-of-list handling below runs only for an
                        // empty or missing page, or a missing list or adapter.
                        break;

                    }
                }

                if (((MyDesignImageListFragment)this.target).adapter != null) {
                    ((MyDesignImageListFragment)this.target).adapter.endReached = true;
                }

                if (((MyDesignImageListFragment)this.target).adapter != null) {
                    ((MyDesignImageListFragment)this.target).adapter.loading = false;
                }
                break;
            case 16:
                // Delivers the loaded string to the task's listener, skipped when no listener is
                // set.
                if (((MultiTaskHandler) ((JsonAssetTask) target).listener) != null) {
                    ((MultiTaskHandler) ((JsonAssetTask) target).listener).onLoaded((String) this.argument);
                }
                break;
            case 17: {
                // target wraps the fragment; argument is the list of picked images.
                MyArtFragment target = (MyArtFragment) ((TypedHolder) this.target).target;
                List<PickedImage> joinedImages = (List<PickedImage>)this.argument;
                // Reports failure and returns when nothing was picked or the fragment has no file
                // storage.
                if (this.argument == null || ((List)this.argument).size() <= 0 || target.getFileStorage() == null) {
                    target.hideProgressDialog();
                    target.showError("Failed to choose image");
                    return;
                }

                target.getFileStorage().createDirectory(target.imageDirectory);
                target.getFileStorage().pathExists(target.imageDirectory);

                for(PickedImage joinedImage : joinedImages) {
                    if (joinedImage.originalPath != null && !joinedImage.originalPath.isEmpty()) {
                        String extension = AssetUtils2.getExtension(joinedImage.originalPath);
                        // Only JPEG, TIFF, GIF, PNG and JPG extensions, compared
                        // case-insensitively, are copied; other files are skipped.
                        if (!extension.equalsIgnoreCase("JPEG") && !extension.equalsIgnoreCase("TIFF") && !extension.equalsIgnoreCase("GIF") && !extension.equalsIgnoreCase("PNG") && !extension.equalsIgnoreCase("JPG")) {
                            continue;
                        }

                        // Each copy is named by the picked image's fileName inside the image
                        // directory.
                        target.getFileStorage().copyFile(joinedImage.originalPath, target.imageDirectory + "/" + joinedImage.fileName);
                    }
                }

                target.hideProgressDialog();
                target.getFileStorage();
                File dir = new File(target.imageDirectory);
                File[] filesList = dir.listFiles();
                // listFiles returns null when the directory cannot be read, which leaves the list
                // as it was.
                List<File> fileList = filesList != null ? Arrays.asList(filesList) : null;
                if (fileList != null && fileList.size() > 0) {
                    fileList.size();
                    // Reverses the directory listing in place; Arrays.asList is backed by the
                    // array, so reversal is allowed.
                    Collections.reverse(fileList);
                    target.items.clear();
                    // Position 0 holds a null entry, so file paths start at position 1.
                    target.items.add(null);
                    for (File file : fileList) target.items.add(file.getAbsolutePath());
                    // The list is changed even when there is no adapter; only the notification,
                    // scroll and empty state update need it.
                    if (target.adapter != null) {
                        target.adapter.notifyDataSetChanged();
                        target.listView.scrollToPosition(0);
                        target.updateEmptyState();
                    }
                }
                break;
            }
            case 19: {
                // target is the kind 20 instance that posted this one, and its own target is the
                // presenter.
                SelectionPresenter presenter = (SelectionPresenter) ((TaskRunnable) this.target).target;
                if (presenter != null) {
                    int requestCode = ObCShapeMainActivity.requestCode;
                    Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "onJsonLoaded: IsizeFound");
                    ImageSize size = (ImageSize)this.argument;
                    ObCShapeMainActivity activity = presenter.activity;
                    if (size != null) {
                        int maxWidth = 1920;
                        int maxHeight = 1920;
                        // A height of -1 means the size is unknown, so only the image bounds are
                        // decoded, filling width and height without loading pixels.
                        if (size.height == -1) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(size.path, options);
                            size.width = options.outWidth;
                            size.height = options.outHeight;
                        }

                        int height = size.height;
                        // Height and width are clamped to 1920 separately, and 0 also becomes
                        // 1920, so a 4000 by 3000 image is reported as 1920 by 1920 with its
                        // aspect ratio lost.
                        if (height > maxHeight || height == 0) {
                            height = maxHeight;
                        }

                        // Runs only if width is still -1, which the height check above normally
                        // prevents by filling both values.
                        if (size.width == -1) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(size.path, options);
                            size.width = options.outWidth;
                            size.height = options.outHeight;
                        }

                        int width = size.width;
                        if (width > maxWidth || width == 0) {
                            width = maxWidth;
                        }

                        String jsonString = presenter.path;
                        // Height is passed before width.
                        activity.onImageSizeResolved(height, width, jsonString);
                    } else {
                        activity.onImageSizeFailed();
                    }
                }
                break;
            }
            case 20:
                // Logs the current thread name, since this step is meant to run off the main
                // thread.
                Log.println(3, "ObCShapeJsonLoader", "loadJSONFromAsset: is running on thread: " + Thread.currentThread().getName());

                try {
                    String path = (String)this.argument;
                    ImageSize imageSize = new ImageSize();
                    imageSize.path = path;
                    imageSize.width = -1;
                    // -1 in both dimensions tells kind 19 that the size must still be read from
                    // the file.
                    imageSize.height = -1;
                    Looper mainLooper = Looper.getMainLooper();
                    Handler mainHandler = new Handler(mainLooper);
                    // The result is handed to the main thread as kind 19, with this instance as
                    // target so the presenter can be reached.
                    mainHandler.post(new TaskRunnable(19, this, imageSize));
                } catch (Exception e) {
                    e.printStackTrace();
                    Looper mainLooper = Looper.getMainLooper();
                    // On failure an InvalidationTask of kind 9 is posted to the main thread with
                    // this instance and the exception.
                    InvalidationTask loadingRunnable = new InvalidationTask(this, e, 9);
                    new Handler(mainLooper).post(loadingRunnable);
                }
                break;
            case 23:
                // Delivers the loaded string; kind 24 below reports a failure to the same
                // listener.
                if (((JsonAssetTask) target).listener != null) {
                    ((JsonAssetTask) target).listener.onLoaded((String) this.argument);
                }
                break;
            case 24:
                if (((JsonAssetTask) target).listener != null) {
                    ((JsonAssetTask) target).listener.onFailure((Exception) this.argument);
                }
                break;
            case 25:
                // Does nothing when the context given as argument is no longer alive.
                if (AppUtils2.isContextAlive((Context) this.argument)) {
                    int selectionMode = ColorPickerDialog.selectionMode;
                    final int pendingIndex = ((ColorPickerDialog) this.target).pendingIndex;
                    ((ColorPickerDialog) this.target).pendingRefresh = true;
                    // -1 means no color index is waiting to be applied.
                    if (pendingIndex != -1) {
                        Objects.toString(((ColorPickerDialog) this.target).selectedColors);
                        ((ColorPickerDialog) this.target).applyIndex(((ColorPickerDialog) this.target).pendingIndex);
                    }
                }
                break;
            case 26: {
                // The adapter's own target is the fragment that receives the picked image.
                ProfileInstallerAdapter target = (ProfileInstallerAdapter) this.target;
                // A null result shows an error snackbar instead of selecting a file.
                if (this.argument != null) {
                    String selectedImg  = ((PickedImage) this.argument).path;
                    ((BackgroundPickFragment) target.target).selectImageFile(selectedImg);
                } else {
                    ((BackgroundPickFragment) target.target).showSnackbar("Failed to choose image");
                }
                break;
            }
            case 28:
                try {
                    // Priority 10 is Android's background thread priority; a failure to set it is
                    // ignored and the runnable still runs.
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable e) {
                }
                ((Runnable) this.argument).run();
                break;
            default:
                ((Consumer) this.argument).accept(this.target);
                break;
        }
    }
}
