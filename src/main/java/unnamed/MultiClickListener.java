package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * One listener class serves many views. kind picks the action, and source and payload are cast to
 * the types that action expects. A mismatched triple fails with ClassCastException on click, not
 * at construction.
 */
public final class MultiClickListener implements View.OnClickListener {
   // Selects which click action onClick performs.
   public final int kind;
   public final Object source;
   public final Object payload;

   /**
    * Nothing checks that kind matches source and payload. Any kind outside 0 to 14 runs the menu
    * action and needs a MenuSession source.
    */
   public MultiClickListener(int kind, Object source, Object payload) {
      this.kind = kind;
      this.source = source;
      this.payload = payload;
   }

   /**
    * kind 15 reaches the default branch. The MenuActionItem is built once here from the session's
    * view context and title.
    */
   public MultiClickListener(MenuSession session) {
      this.kind = 15;
      this.source = session;
      this.payload = new MenuActionItem(session.view.getContext(), session.title);
   }

   @Override
   public final void onClick(View view) {
      Object payload = this.payload;
      Object source = this.source;
      switch (this.kind) {
         // Positions are absolute adapter positions and index adapter.images directly, so they
         // match only while this adapter's positions equal the RecyclerView's.
         case 0: {
            ImageListAdapter adapter = (ImageListAdapter) source;
            if (adapter.listener != null) {
               RecyclerView.ViewHolder holder = (ImageViewHolder) payload;
               // -1 is RecyclerView.NO_POSITION: the holder is not bound, for example during a
               // removal animation. The click is then dropped.
               if (holder.getAbsoluteAdapterPosition() != -1) {
                  adapter.listener.onItemClick(((ImageItem) adapter.images.get(holder.getAbsoluteAdapterPosition())).getImgId().intValue(),
                          adapter.images.get(holder.getAbsoluteAdapterPosition()));
               }
            }
            return;
         }
         // When online with a valid activity, a loaded rewarded ad is shown; otherwise a load is
         // started. When offline, a message is anchored to the payload ImageView. A null payload
         // shows nothing.
         case 1: {
            boolean online = CommonHelper.isOnline();
            RewardedContentFragment fragment = (RewardedContentFragment) source;
            if (online && CommonHelper.isValidContext(fragment.activity)) {
               // Failures from the ad calls are only printed, so the click then has no visible
               // effect.
               try {
                  AdHelper adHelper = AdHelper.getInstance();
                  DebugLog.log("aA", " isAdLoadedRewardedAd : ");
                  if (adHelper.getRewardedAdHandler().isAdLoaded()) {
                     AdHelper.getInstance().showRewardedAd(fragment, fragment.activity);
                  } else {
                     AdHelper.getInstance().loadRewardedAd(fragment);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            } else {
               ImageView imageView = (ImageView) payload;
               if (imageView != null && CommonHelper.isValidContext(fragment.activity)) {
                  CommonHelper.showMessage(fragment.activity, imageView, fragment.snackbarContainer, "No internet connection.");
               }
            }
            return;
         }
         // This branch does not check the position, so the listener can receive -1 for an unbound
         // holder.
         case 2: {
            TextItemAdapter adapter = (TextItemAdapter) source;
            ItemClickListener listener = adapter.listener;
            if (listener != null) {
               listener.onItemClick(((TextItemViewHolder) payload).getBindingAdapterPosition(), (String) adapter.selectedText);
            }
            return;
         }
         // The order matters. First the old card is reset, then the listener is told, then the new
         // position is stored and its card recolored. The position comes from the clicked view,
         // not the holder.
         case 3: {
            ColorAdapter adapter = (ColorAdapter) source;
            int childLayoutPosition = adapter.recyclerView.getChildLayoutPosition(view);
            // This returns null when the previous item is off screen or not laid out. Then only
            // the new card changes.
            ColorViewHolder previous = (ColorViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
            if (previous != null) {
               int defaultColor = adapter.defaultCardColor;
               previous.cardView.setCardBackgroundColor(defaultColor);
            }
            adapter.colorListener.onColorSelected((Integer) adapter.colors.get(childLayoutPosition));
            adapter.selectedPosition = childLayoutPosition;
            ((ColorViewHolder) payload).cardView.setCardBackgroundColor(adapter.selectedCardColor);
            adapter.selectedView = view;
            return;
         }
         // The file path goes through PathHelper.resolve before it reaches the listener.
         case 4: {
            MediaAdapter adapter = (MediaAdapter) source;
            if (adapter.listener != null) {
               RecyclerView.ViewHolder holder = (FileViewHolder) payload;
               if (holder.getBindingAdapterPosition() != -1) {
                  adapter.listener.onItemClick(holder.getBindingAdapterPosition(),
                          PathHelper.resolve(((File) adapter.items.get(holder.getBindingAdapterPosition())).getAbsolutePath()));
               }
            }
            return;
         }
         // The add tile reports its stored position with 0 as the item, not a file.
         case 5: {
            ItemClickListener listener = ((MediaAdapter) source).listener;
            if (listener != null) {
               listener.onItemClick(((AddFileViewHolder) payload).position, 0);
            }
            return;
         }
         // Here items must be an ArrayList of ShapeItem, and the sample image is reported.
         case 6: {
            MediaAdapter adapter = (MediaAdapter) source;
            if (adapter.listener != null) {
               RecyclerView.ViewHolder holder = (SampleViewHolder) payload;
               if (holder.getBindingAdapterPosition() != -1) {
                  adapter.listener.onItemClick(holder.getBindingAdapterPosition(),
                          ((ShapeItem) ((ArrayList) adapter.items).get(holder.getBindingAdapterPosition())).getSampleImage());
               }
            }
            return;
         }
         case 7: {
            ItemClickListener listener = ((MediaAdapter) source).listener;
            if (listener != null) {
               listener.onItemClick(((AddSampleViewHolder) payload).position, 0);
            }
            return;
         }
         // This always reports TRUE, so this click can check an item but never uncheck it.
         case 8: {
            CheckableAdapter adapter = (CheckableAdapter) source;
            if (adapter.checkListener != null) {
               RecyclerView.ViewHolder holder = (CheckableViewHolder) payload;
               if (holder.getBindingAdapterPosition() != -1) {
                  adapter.checkListener.onItemChecked(holder.getBindingAdapterPosition(), Boolean.TRUE);
               }
            }
            return;
         }
         // The item reaches the owning SectionAdapter's selectListener through the clickHandler. A
         // null handler, null listener or -1 position drops the click.
         case 9: {
            RecyclerView.ViewHolder holder = (GridItemViewHolder) payload;
            Log.i("J1", "onClick: holder.getAdapterPosition : " + holder.getBindingAdapterPosition());
            GridAdapter adapter = (GridAdapter) source;
            if ((ItemClickHandler) adapter.clickHandler != null && holder.getBindingAdapterPosition() != -1) {
               ItemClickHandler handler = (ItemClickHandler) adapter.clickHandler;
               int bindingAdapterPosition = holder.getBindingAdapterPosition();
               Object item = ((ArrayList) adapter.items).get(holder.getBindingAdapterPosition());
               Log.i("vD", "onClick: position : " + bindingAdapterPosition);
               Log.i("vD", "onClick: obj : " + item);
               ItemSelectListener selectListener = ((SectionAdapter) handler.owner).selectListener;
               if (selectListener != null) {
                  ((SectionViewHolder) handler.holder).getBindingAdapterPosition();
                  selectListener.onItemSelected(item);
               }
            }
            return;
         }
         // The previous item's check icon and border are cleared before the new color is parsed
         // and applied. The new item is marked last.
         case 10: {
            ColorListAdapter adapter = (ColorListAdapter) source;
            int childLayoutPosition = ((RecyclerView) adapter.recyclerView).getChildLayoutPosition(view);
            ColorItemViewHolder previous = (ColorItemViewHolder) ((RecyclerView) adapter.recyclerView).findViewHolderForAdapterPosition(adapter.selectedPosition);
            if (previous != null) {
               // 8 is View.GONE.
               previous.checkIcon.setVisibility(8);
               int unselectedBorder = ColorPickerDrawables.ob_color_picker_selectborder_transperant;
               previous.borderView.setBackgroundResource(unselectedBorder);
            }
            // Color.parseColor throws IllegalArgumentException for a malformed entry, and nothing
            // here catches it. Example: "#FF0000" gives 0xFFFF0000.
            int parseColor = Color.parseColor((String) adapter.colors.get(childLayoutPosition));
            ColorPickerFragment fragment = (ColorPickerFragment) ((ColorSelectHandler) adapter.colorHandler).fragment;
            if (ColorPickerHelper.isValidContext(fragment.activity)) {
               // A failed scroll is only printed, and the color is still applied.
               try {
                  RecyclerView recyclerView = fragment.colorRecyclerView;
                  if (recyclerView != null) {
                     ColorPickerHelper.scrollToPosition(fragment.activity, recyclerView, childLayoutPosition);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
               int pickerMode = ColorPickerFragment.pickerMode;
               // The hex text includes alpha: 0xFFFF0000 becomes "ffff0000".
               fragment.selectedColorHex = ColorPickerHelper.formatHexColor(Integer.toHexString(parseColor));
               fragment.selectedColorIndex = childLayoutPosition;
               Integer.toHexString(parseColor);
               fragment.applyColor(parseColor, true, true);
            }
            // The selection moves even when the fragment's activity is invalid and no color was
            // applied.
            adapter.selectedPosition = childLayoutPosition;
            ColorItemViewHolder current = (ColorItemViewHolder) payload;
            current.borderView.setBackgroundResource(ColorPickerDrawables.ob_color_picker_select_border);
            // 0 is View.VISIBLE.
            current.checkIcon.setVisibility(0);
            return;
         }
         case 11: {
            ImageListAdapter adapter = (ImageListAdapter) source;
            if (adapter.listener != null) {
               RecyclerView.ViewHolder holder = (ImageGridViewHolder) payload;
               if (holder.getAbsoluteAdapterPosition() != -1) {
                  adapter.listener.onItemClick(((ImageItem) adapter.images.get(holder.getAbsoluteAdapterPosition())).getImgId().intValue(),
                          ((ImageItem) adapter.images.get(holder.getAbsoluteAdapterPosition())).getCompressedImg());
               }
            }
            return;
         }
         // This matches kind 1 for RewardedToolFragment, but the offline branch tests only the
         // ImageView, not the activity.
         case 12: {
            boolean online = CommonHelper.isOnline();
            StickerFragment fragment = (StickerFragment) source;
            if (online && CommonHelper.isValidContext(fragment.activity)) {
               try {
                  AdHelper adHelper = AdHelper.getInstance();
                  DebugLog.log("aA", " isAdLoadedRewardedAd : ");
                  if (adHelper.getRewardedAdHandler().isAdLoaded()) {
                     AdHelper.getInstance().showRewardedAd(fragment, fragment.activity);
                  } else {
                     AdHelper.getInstance().loadRewardedAd(fragment);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            } else {
               ImageView imageView = (ImageView) payload;
               if (imageView != null) {
                  CommonHelper.showMessage(fragment.activity, imageView, fragment.snackbarContainer, "No internet connection.");
               }
            }
            return;
         }
         // The quote goes back under "selected_quote" with result -1 (Activity.RESULT_OK), then
         // the activity finishes.
         case 13: {
            QuoteListAdapter adapter = (QuoteListAdapter) source;
            if (CommonHelper.isValidContext(adapter.fragment.getActivity())) {
               Intent intent = new Intent();
               intent.putExtra("selected_quote", (String) payload);
               adapter.fragment.getActivity().setResult(-1, intent);
               adapter.fragment.getActivity().finish();
            }
            return;
         }
         // The dialog is dismissed before and regardless of the activity check. Then the system
         // accessibility settings screen opens.
         case 14: {
            Dialog dialog = (AlertDialog) payload;
            if (dialog != null) {
               dialog.dismiss();
            }
            AccessibilityPromptHelper helper = (AccessibilityPromptHelper) source;
            if (CommonHelper.isValidContext(helper.activity)) {
               Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
               helper.activity.startActivity(intent);
            }
            return;
         }
         // The item is forwarded as feature 0 only when a callback exists and the menu is
         // prepared. Otherwise the click is dropped.
         default: {
            MenuSession session = (MenuSession) source;
            Window.Callback callback = session.windowCallback;
            if (callback != null && session.menuPrepared) {
               callback.onMenuItemSelected(0, (MenuActionItem) payload);
            }
            return;
         }
      }
   }
}
