/*
 * Multiplexes many unrelated callback interfaces onto one class: each instance holds a target
 * object and an integer kind, and most callbacks cast the target to the type that kind expects and
 * act on it. A lazily created static instance wraps a SizedBitmapPool and backs the static
 * putBitmap and getBitmap, which lock on that pool. Other kinds delegate to a ContentInfo, build
 * Glide asset loaders around an AssetManager, or forward dialog, list, click and network results
 * to activities and fragments. A target of the wrong type for the called method fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.sollalix.business.flyers.R;

import com.sollalix.business.flyers.core.database.providers.BusinessCardContentProvider;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.activity.BusinessCardMainActivity;
import com.sollalix.business.flyers.ui.activity.EditActivity;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.google.android.ump.FormError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class TypedHolder implements ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, ButtonClickCallback, RequestCallback, ProgressIndicator, ContentInfoWrapper, ListCallback, ContractFactory, ActivityCallback, CategoryListener, CompletionCallback, AdsItemClickListener, ConsentListener {
   /**
    * Created by getBitmapPoolInstance on the first static bitmap call and reused from then on.
    */
   public static TypedHolder bitmapPoolInstance;
   // selects which of the implemented callbacks this instance serves
   public final int kind;
   /**
    * Object the callbacks act on; its required type follows kind, such as a SizedBitmapPool for
    * kind 16 or a ContentInfo for kind 8.
    */
   public final Object target;

   /**
    * Builds the bitmap-pool holder: kind 16 with a new SizedBitmapPool whose byte limit is
    * maxSize.
    */
   public TypedHolder(int maxSize) {
      this.kind = 16;
      this.target = new SizedBitmapPool(maxSize);
   }

   /**
    * The caller must pair the target with a kind whose callbacks cast it to the matching type.
    */
   public TypedHolder(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public TypedHolder(ContentInfo info) {
      this.kind = 8;
      // Rejects a null ContentInfo at construction, so the kind 8 accessors never reach a null
      // target.
      if (info != null) {
         this.target = info;
      } else {
         throw new NullPointerException();
      }
   }

   private final void clearFlag(int index, Boolean checked) {
   }

   /**
    * Hands a bitmap to the shared pool under the pool's lock; null input throws
    * NullPointerException and an already recycled bitmap throws IllegalStateException.
    */
   public static void putBitmap(Bitmap bitmap) {
      SizedBitmapPool pool = (SizedBitmapPool)getBitmapPoolInstance().target;
      synchronized(pool) {
         if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
         }

         if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot pool recycled bitmap");
         }

         // A bitmap is pooled only if it is mutable, no larger than the whole pool limit and of an
         // allowed config; with the default limit of 6291456 bytes, a 7000000-byte bitmap skips
         // the pool and is recycled below.
         if (bitmap.isMutable() && BitmapUtils.getBitmapByteSize(bitmap) <= pool.maxSize && pool.allowedConfigs.contains(bitmap.getConfig())) {
            int size = BitmapUtils.getBitmapByteSize(bitmap);
            ((SizeStrategy)pool.strategy).put(bitmap);
            // puts counts accepted bitmaps and currentSize is the byte total that trimToSize works
            // against.
            ++pool.puts;
            pool.currentSize += size;
            // Level 2 is Log.VERBOSE, so the detail string and the dump are built only when
            // verbose logging is enabled for tag Rv.
            if (Log.isLoggable("Rv", 2)) {
               Log.v("Rv", "Put bitmap in pool=" + SizeStrategy.getBitmapString(BitmapUtils.getBitmapByteSize(bitmap), bitmap.getConfig()));
            }

            if (Log.isLoggable("Rv", 2)) {
               pool.dump();
            }

            // Adding may push currentSize above maxSize, so the pool is trimmed back to the limit
            // before returning.
            pool.trimToSize(pool.maxSize);
            return;
         }

         if (Log.isLoggable("Rv", 2)) {
            StringBuilder message = new StringBuilder("Reject bitmap from pool, bitmap: ");
            message.append(SizeStrategy.getBitmapString(BitmapUtils.getBitmapByteSize(bitmap), bitmap.getConfig()));
            message.append(", is mutable: ");
            message.append(bitmap.isMutable());
            message.append(", is allowed config: ");
            message.append(pool.allowedConfigs.contains(bitmap.getConfig()));
            Log.v("Rv", message.toString());
         }

         // Rejected bitmaps are recycled, so a caller must not draw with a bitmap after passing it
         // here, whether it was pooled or not.
         bitmap.recycle();
      }
   }

   /**
    * A null `config` is replaced by DEFAULT_CONFIG for the pool lookup and the fresh allocation.
    * The log lines below still use `config` as passed.
    */
   public static Bitmap getBitmap(int width, int height, Bitmap.Config config) {
      SizedBitmapPool pool = (SizedBitmapPool)getBitmapPoolInstance().target;
      Bitmap bitmap;
      synchronized(pool) {
         Bitmap.Config lookupConfig = config != null ? config : SizedBitmapPool.DEFAULT_CONFIG;
         // The strategy does the size and config match; a null result means no pooled bitmap fits
         // and counts as a miss.
         bitmap = ((SizeStrategy)pool.strategy).get(width, height, lookupConfig);
         if (bitmap == null) {
            // Level 3 is Log.DEBUG, so misses log at a coarser level than the verbose get trace
            // below.
            if (Log.isLoggable("Rv", 3)) {
               Log.d("Rv", "Missing bitmap=" + SizeStrategy.getBitmapString(BitmapUtils.getByteSize(width, height, config), config));
            }

            ++pool.misses;
         } else {
            ++pool.hits;
            // A hit takes the bitmap's bytes off currentSize and resets its alpha and
            // premultiplied flags, which an earlier user may have changed.
            pool.currentSize -= BitmapUtils.getBitmapByteSize(bitmap);
            bitmap.setHasAlpha(true);
            bitmap.setPremultiplied(true);
         }

         if (Log.isLoggable("Rv", 2)) {
            Log.v("Rv", "Get bitmap=" + SizeStrategy.getBitmapString(BitmapUtils.getByteSize(width, height, config), config));
         }

         if (Log.isLoggable("Rv", 2)) {
            pool.dump();
         }
      }

      // The reused bitmap is cleared to color 0, fully transparent, after the lock is released; a
      // miss allocates a new one with the same config fallback as the lookup.
      if (bitmap != null) {
         bitmap.eraseColor(0);
      } else {
         bitmap = Bitmap.createBitmap(width, height, config != null ? config : SizedBitmapPool.DEFAULT_CONFIG);
      }

      return bitmap;
   }

   /**
    * Static synchronized, so concurrent first callers share one pool; 6291456 bytes is 6 × 1024 ×
    * 1024.
    */
   public static synchronized TypedHolder getBitmapPoolInstance() {
      if (bitmapPoolInstance == null) {
         bitmapPoolInstance = new TypedHolder(6291456);
      }

      return bitmapPoolInstance;
   }

   private final void reset() {
   }

   private final void setFlag(int index, Boolean checked) {
   }

   private final void setIndex(int index) {
   }

   @Override
   public void onProgressChanged(int position) {
      // View.post runs the task later on the UI thread; kind 6 targets ImageListFragment with task
      // kind 5, any other kind SampleImageListFragment with task kind 6.
      switch(this.kind) {
      case 6:
         ((ImageListFragment)this.target).recyclerView.post(new RouterTask(position, 5, this));
         break;
      default:
         ((SampleImageListFragment)this.target).recyclerView.post(new RouterTask(position, 6, this));
      }

   }

   @Override
   public Object apply() {
      // Serves ContractFactory by handing the target back as the ActivityResultRegistry.
      return (ActivityResultRegistry)this.target;
   }

   @Override
   public void setSearchButtonVisible(boolean show) {
      // Visibility 0 is View.VISIBLE and 8 is View.GONE, so setVisibility runs only when the state
      // changes; kind 6 skips a missing button, other kinds expect bottomTopButton to be set.
      switch(this.kind) {
      case 6:
         ImageListFragment imageFragment = (ImageListFragment)this.target;
         View button = imageFragment.scrollToTopButton;
         if (button != null) {
            if (show) {
               if (button.getVisibility() != 0) {
                  imageFragment.scrollToTopButton.setVisibility(View.VISIBLE);
               }
            } else if (button.getVisibility() != 8) {
               imageFragment.scrollToTopButton.setVisibility(View.GONE);
            }
         }
         break;
      default:
         SampleImageListFragment sampleFragment = (SampleImageListFragment)this.target;
         if (show) {
            if (sampleFragment.bottomTopButton.getVisibility() != 0) {
               sampleFragment.bottomTopButton.setVisibility(View.VISIBLE);
            }
         } else if (sampleFragment.bottomTopButton.getVisibility() != 8) {
            sampleFragment.bottomTopButton.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public ClipData getClip() {
      // This and the accessors below serve kind 8 and read straight through to the wrapped
      // ContentInfo.
      return ((ContentInfo)this.target).getClip();
   }

   @Override
   public void onListLoaded(List list) {
      MyArtFragment fragment = (MyArtFragment)this.target;

      try {
         // size() makes a null list throw inside the try, where it is printed and nothing is
         // posted.
         list.size();
         // The list reaches the UI thread only while the host activity is alive and the fragment
         // is attached; otherwise it is dropped.
         if (AppUtils2.isContextAlive(fragment.hostActivity) && fragment.isAdded()) {
            fragment.hostActivity.runOnUiThread(new TaskRunnable(17, this, list));
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   @Override
   public int getFlags() {
      return ((ContentInfo)this.target).getFlags();
   }

   @Override
   public int getSource() {
      return ((ContentInfo)this.target).getSource();
   }

   @Override
   public void onFinished() {
      // Only kind 22 has a completion action, and it is empty; any other kind throws a
      // NullPointerException.
      switch(this.kind) {
      case 22:
         return;
      default:
         throw null;
      }
   }

   @Override
   public void onConsentGatheringComplete(FormError error) {
      // A consent error is only logged; the flow goes on to the ads check either way.
      if (error != null) {
         DebugLog.log("aA", " ** consentGatheringComplete: Getting Error  --> ");
         DebugLog.log("aA", "" + error.getErrorCode() + ": " + error.getMessage());
      }

      ConsentManager helper = ConsentManager.getInstance(((AdManager)this.target).context);
      DebugLog.log("GoogleMobileAdsConsentM", " ** canRequestAds:  --> ");
      // Whether ads may be requested is logged here and not acted on.
      if (helper.consentInformation.canRequestAds()) {
         DebugLog.log("aA", " ** consentGatheringComplete:  canRequestAds TRUE--> ");
      } else {
         DebugLog.log("aA", " ** consentGatheringComplete: canRequestAds FALSE --> ");
      }

   }

   @Override
   public DataFetcher buildFetcher(AssetManager manager, String path) {
      // Called through the AssetUriLoader built in build(); each asset path gets its own stream
      // fetcher.
      return new StreamAssetPathFetcher(manager, path);
   }

   @Override
   public void onButtonClicked(DialogInterface dialog, int which) {
      Object host = this.target;
      // which follows DialogInterface: -1 is BUTTON_POSITIVE and -2 BUTTON_NEGATIVE. Kind 3 acts
      // on the last edited design, kind 10 on the settings prompt, kind 19 on template deletion
      // and any other kind on the eraser reset.
      switch(this.kind) {
      case 3: {
         SollaLixMainActivity activity = (SollaLixMainActivity)host;
         if (which != -2) {
            if (which == -1) {
               if (dialog != null) {
                  dialog.dismiss();
               }

               BusinessCard card = activity.lastEditedDesign;
               if (card != null) {
                  // The editor call follows the card: offline cards (isOffline 1) reopen from JSON
                  // with mode 1 and their re-edit id or -1, cards with a re-edit id other than -1
                  // reopen from JSON with mode 0, and the rest reopen by jsonId with empty JSON
                  // and -1.
                  if (card.getIsOffline().intValue() == 1) {
                     activity.openEditor(1, 0, activity.getGson().toJson(card, BusinessCard.class), card.getSampleImg(), card.getWidth(), card.getHeight(), card.getReEdit_Id() != null ? card.getReEdit_Id().intValue() : -1);
                  } else if (card.getReEdit_Id() != null && card.getReEdit_Id().intValue() != -1) {
                     activity.openEditor(0, 0, activity.getGson().toJson(card, BusinessCard.class), card.getSampleImg(), card.getWidth(), card.getHeight(), card.getReEdit_Id());
                  } else {
                     activity.openEditor(0, card.getJsonId(), "", card.getSampleImg(), card.getWidth(), card.getHeight(), -1);
                  }
               }
            }
         } else {
            BusinessCard card = activity.lastEditedDesign;
            if (card != null) {
               DatabaseUtils databaseUtils = activity.adManager;
               if (databaseUtils != null && activity.historyLoader != null) {
                  // When the re-edit row still exists, showLastEditDialog is cleared and the
                  // card's JSON is written back so the stored copy carries the cleared flag; the
                  // info dialog follows whenever both helpers are present.
                  if (card.getReEdit_Id() != null && databaseUtils.exists(BusinessCardContentProvider.REEDIT_URI, (long)card.getReEdit_Id().intValue())) {
                     activity.lastEditedDesign.setShowLastEditDialog(false);
                     BusinessCardStore store = activity.historyLoader;
                     String json = activity.getGson().toJson(activity.lastEditedDesign, BusinessCard.class);
                     store.updateJson(activity.lastEditedDesign.getReEdit_Id(), json);
                  }

                  if (AppUtils2.isContextAlive(activity)) {
                     DialogBuilder dialogBuilder = DialogFactory.create("Info ", "You can re-edit the template in My Design.", "OK");
                     DialogBuilder.show(dialogBuilder, activity);
                  }
               }
            }
         }

         return;
      }
      case 10:
         // Either button cancels the dialog; only the positive one goes on to open this app's
         // details page in system settings.
         if (which == -2) {
            if (dialog != null) {
               dialog.cancel();
            }
         } else if (which == -1) {
            if (dialog != null) {
               dialog.cancel();
            }

            EditActivity editActivity = (EditActivity)host;

            try {
               if (AppUtils2.isContextAlive(editActivity)) {
                  Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                  Uri uri = Uri.fromParts("package", editActivity.getPackageName(), (String)null);
                  intent.setData(uri);
                  // Request code 123 identifies this launch when its result returns to the
                  // activity.
                  editActivity.startActivityForResult(intent, 123);
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
         break;
      case 19:
         if (which == -1) {
            DesignActionListener handler = (DesignActionListener)host;
            MyDesignImageListFragment fragment = handler.fragment;
            if (fragment.databaseUtils != null) {
               BusinessCardStore store = fragment.businessCardStore;
               if (store != null) {
                  // Deletes the re-edit row whose id equals the loader's re-edit id; deleted stays
                  // -1 when no URI or resolver is available.
                  int reEditId = fragment.loader.getReEdit_Id();
                  int deleted = -1;
                  Uri uri = BusinessCardContentProvider.REEDIT_URI;
                  if (uri != null) {
                     ContentResolver resolver = store.contentResolver;
                     if (resolver != null) {
                        deleted = resolver.delete(uri, "id = " + reEditId, (String[])null);
                     }
                  }

                  MyDesignImageListFragment current = handler.fragment;
                  // Only a delete that removed rows drops the entry at pageIndex and notifies the
                  // adapter; removing the single remaining item leaves size 0 and shows the empty
                  // view.
                  if (deleted > 0) {
                     if (current.adapter != null && current.items != null) {
                        current.items.remove(current.pageIndex);
                        current.adapter.notifyItemRemoved(current.pageIndex);
                        if (current.items.size() == 0) {
                           current.emptyView.setVisibility(View.VISIBLE);
                        } else {
                           current.emptyView.setVisibility(View.GONE);
                           current.recyclerView.setVisibility(View.VISIBLE);
                        }
                     }
                  } else {
                     MyDesignImageListFragment.notifyActivity(current, "Failed to delete this template. please try Again Later.");
                  }
                  return;
               }
            }

            // Reached when the database helper or the store is missing, with the same message as a
            // failed delete.
            MyDesignImageListFragment.notifyActivity(fragment, "Failed to delete this template. please try Again Later.");
         }
         break;
      default:
         if (which == -1) {
            EraserFragment eraser = ((EraserToolViewHolder)host).eraserFragment;
            // The reset needs the pattern: the canvas is cleared and repainted from it, and the
            // old mask is recycled before being replaced by a mutable copy of the pattern.
            if (eraser != null && eraser.patternBitmap != null) {
               try {
                  eraser.clearAll();
                  eraser.workCanvas.drawBitmap(eraser.patternBitmap, 0.0F, 0.0F, null);
                  Bitmap mask = eraser.maskBitmap;
                  if (mask != null) {
                     mask.recycle();
                     eraser.maskBitmap = null;
                  }

                  Bitmap pattern = eraser.patternBitmap;
                  eraser.maskBitmap = pattern.copy(pattern.getConfig(), true);
                  eraser.imageView.invalidate();
                  eraser.pickValid = false;
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         }
      }

   }

   @Override
   public void onError(String message) {
      // Error state: tabs, progress text and error progress bar are hidden and the error view
      // shown; each view is skipped when null.
      BusinessCardMainActivity activity = (BusinessCardMainActivity)this.target;
      View view = activity.tabLayout;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      view = activity.progressIndicatorText;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      view = activity.errorView;
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = activity.errorProgressBar;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      // A snackbar appears only for a non-empty message while the activity is alive and has its
      // category pager.
      if (activity.categoryPager != null && AppUtils2.isContextAlive(activity) && message != null && !message.isEmpty()) {
         AppUtils2.showSnackbarWithAnchor(activity, activity.categoryPager, activity.anchorView, message);
      }

   }

   @Override
   public void onItemChecked(int position, Boolean checked) {
      // No kind reacts to a checked change.
      switch(this.kind) {
      default:
      }
   }

   @Override
   public void onItemClick(int position) {
      // Kind 18 ignores a bare position click; other kinds write the static nextScreen before
      // calling openNextScreen, as each click path does with its own value of 2, 3 or 4.
      switch(this.kind) {
      case 18:
         break;
      default:
         NEWBusinessCardMainActivity.nextScreen = 2;
         ((NEWBusinessCardMainActivity)this.target).openNextScreen();
      }

   }

   @Override
   public void onItemClick(int position, Object item) {
      switch(this.kind) {
      case 18: {
         TemplateListFragment fragment = (TemplateListFragment)this.target;
         // pending makes further clicks no-ops until something clears it; the refresh task is
         // scheduled 500 ms later only when both handler and task exist.
         if (!fragment.pending) {
            fragment.pending = true;
            Handler handler = fragment.handler;
            if (handler != null) {
               DispatchRunnable refreshTask = fragment.refreshTask;
               if (refreshTask != null) {
                  handler.postDelayed(refreshTask, 500L);
               }
            }

            try {
               if (item != null && item instanceof ShapeItem) {
                  item.toString();
                  ShapeItem cardItem = (ShapeItem)item;
                  // The clicked ShapeItem becomes the fragment's BusinessCard session through a
                  // Gson round trip, which carries over the fields whose JSON names match.
                  String json = fragment.gson.toJson(cardItem);
                  TemplateListFragment.instanceCount = 3;
                  fragment.session = fragment.gson.fromJson(json, BusinessCard.class);
                  // An isFree of 0 for a non-premium user opens the export sheet tagged with its
                  // paywall source; every other case goes straight to onCardClick.
                  if (cardItem.getIsFree().intValue() == 0 && !PrefsManager.getInstance().isPremium()) {
                     FragmentActivity activity = fragment.getActivity();
                     Bundle bundle = new Bundle();
                     bundle.putString("paywall_come_from", "home_feature_pro_template");
                     CallbackRouter.getInstance().showBottomExportSheetDialog(activity, bundle, new ByteDataHandler(17));
                  } else {
                     ((SollaLixMainActivity)fragment.activity).onCardClick();
                  }
               }
            } catch (Throwable e) {
               // A failure in conversion or navigation is printed and the click is dropped, with
               // pending left true.
               e.printStackTrace();
            }
         }
         break;
      }
      default: {
         NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity)this.target;
         if (item != null) {
            try {
               if (item instanceof ShapeItem) {
                  item.toString();
                  ShapeItem seeMoreItem = (ShapeItem)item;
                  String json = activity.getGson().toJson(seeMoreItem, ShapeItem.class);
                  NEWBusinessCardMainActivity.nextScreen = 3;
                  activity.reEditDesign = activity.getGson().fromJson(json, BusinessCard.class);
                  // Same round trip as kind 18; non-free for non-premium opens the sheet, premium
                  // users open the next screen, and free items for other users go through an
                  // interstitial ad while the activity is alive.
                  if (seeMoreItem.getIsFree().intValue() == 0 && !PrefsManager.getInstance().isPremium()) {
                     Bundle bundle = new Bundle();
                     bundle.putString("paywall_come_from", "logo_pro_template");
                     CallbackRouter.getInstance().showBottomExportSheetDialog(activity, bundle, new ByteDataHandler(2));
                  } else if (PrefsManager.getInstance().isPremium()) {
                     activity.openNextScreen();
                  } else if (AppUtils2.isContextAlive(activity)) {
                     AdManager.getInstance().showInterstitialAd(activity, activity, AdPlacement.CARD_CLICK, true);
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }
      }

   }

   @Override
   public void onItemClick(View view, int position) {
      switch(this.kind) {
      // Kind 18 reopens the category already stored on the fragment; the position is not
      // consulted.
      case 18:
         TemplateListFragment.instanceCount = 5;
         TemplateListFragment templateFragment = (TemplateListFragment)this.target;
         templateFragment.categoryName = templateFragment.categoryName;
         TemplateListFragment fragment = (TemplateListFragment)this.target;
         fragment.openCategory();
         break;
      default:
         // nextScreen is written before the bounds check, so it changes even when the position
         // names no catalog; position 3 in a three-item list keeps the previous catalogId.
         NEWBusinessCardMainActivity.nextScreen = 4;
         NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity)this.target;
         // The tapped row of the catalog list is the catalog to open.
         if (position >= 0 && position < activity.designList.size() && activity.designList.get(position) instanceof Catalog) {
            activity.catalogId = ((Catalog) activity.designList.get(position)).getCatalogId();
         }
         activity.openNextScreen();
      }

   }

   @Override
   public void onItemClick(int position, String category) {
      switch(this.kind) {
      // Like the view overload, except that kind 18 stores the passed category name before opening
      // it.
      case 18:
         TemplateListFragment.instanceCount = 5;
         TemplateListFragment templateFragment = (TemplateListFragment)this.target;
         templateFragment.categoryName = category;
         TemplateListFragment fragment = (TemplateListFragment)this.target;
         fragment.openCategory();
         break;
      default:
         NEWBusinessCardMainActivity.nextScreen = 4;
         NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity)this.target;
         // The tapped row of the catalog list is the catalog to open.
         if (position >= 0 && position < activity.designList.size() && activity.designList.get(position) instanceof Catalog) {
            activity.catalogId = ((Catalog) activity.designList.get(position)).getCatalogId();
         }
         activity.openNextScreen();
      }

   }

   @Override
   public void onResult(Object result) {
      switch(this.kind) {
      // Kind 13 refreshes the font list.
      case 13: {
         Boolean loaded = (Boolean)result;
         FontSelectionFragment fragment = (FontSelectionFragment)this.target;
         // The adapter is notified before the font list is fetched again with true; kinds other
         // than 13 do nothing.
         RecyclerView.Adapter adapter = fragment.fontAdapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }

         fragment.fetchFontList(true);
         break;
      }
      }

   }

   @Override
   public void onResponse(ApiResponse response) {
      // Categories are populated first, then the views flip opposite to onError: error view and
      // its progress bar hidden, tabs shown.
      BusinessCardMainActivity activity = (BusinessCardMainActivity)this.target;
      activity.populateCategories(response);
      View view = activity.errorView;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      view = activity.errorProgressBar;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

      view = activity.tabLayout;
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      view = activity.progressIndicatorText;
      if (view != null) {
         view.setVisibility(View.GONE);
      }

   }

   @Override
   public ModelLoader build(MultiModelLoaderFactory factory) {
      // Pairs the target AssetManager with this object as fetcher factory, so buildFetcher
      // supplies the fetchers.
      return new AssetUriLoader((AssetManager)this.target, this);
   }

   @Override
   public void teardown() {
      // The AssetManager belongs to the application and stays open.
   }

   @Override
   public ContentInfo getContentInfo() {
      return (ContentInfo)this.target;
   }

   @Override
   public void onAppClick(AdsAdvertise app) {
      switch(this.kind) {
      case 25: {
         AppsFragment fragment = (AppsFragment)this.target;
         // Only entries with an ads id and a URL longer than one character react; the event is
         // recorded after the open attempt whether or not an app handled the link.
         if (app.getAdsId() != null && app.getUrl() != null && app.getUrl().length() > 1) {
            try {
               AppUtils2.openLink(fragment.activity, app.getUrl());
            } catch (ActivityNotFoundException e) {
               Toast.makeText(fragment.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }

            AdsConfig.getInstance().recordAdEvent(app.getAdsId(), 7, true);
         }
         break;
      }
      }

   }

   @Override
   public String toString() {
      // Kind 8 prints as ContentInfoCompat{...} around the wrapped info's own string; other kinds
      // use Object's default.
      switch(this.kind) {
      case 8:
         StringBuilder builder = new StringBuilder();
         builder.append("ContentInfoCompat");
         builder.append("{");
         builder.append((ContentInfo)this.target);
         builder.append("}");
         return builder.toString();
      default:
         return super.toString();
      }
   }
}
