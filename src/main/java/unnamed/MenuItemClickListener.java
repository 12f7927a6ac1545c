package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.io.Serializable;

/**
 * One click listener serves two adapters, and kind picks the branch: 0 for ColorAdapter rows, 1
 * for FontListAdapter2 rows. Adapter, item and holder are stored under broad types so both
 * constructors fit, and onClick casts them back by kind.
 */
public final class MenuItemClickListener implements android.view.View.OnClickListener {
   public final int kind;
    public final RecyclerView.Adapter context;
    public final Serializable path;
    public final RecyclerView.ViewHolder data;
    public final int isSelection;

   /**
    * Color row: kind 0, and isSelection is the row's adapter position.
    */
   public MenuItemClickListener(ColorAdapter context, int isSelection, ColorItem path, ColorViewHolder data) {
      this.kind = 0;
      this.context = context;
      this.isSelection = isSelection;
      this.path = path;
      this.data = data;
   }

   /**
    * Font row: kind 1.
    */
   public MenuItemClickListener(FontListAdapter2 context, FontItem path, TextViewHolder data, int isSelection) {
      this.kind = 1;
      this.context = context;
      this.path = path;
      this.data = data;
      this.isSelection = isSelection;
   }

   @Override
   public final void onClick(View view) {
      RecyclerView.Adapter adapter = this.context;
      RecyclerView.ViewHolder currentlySelected = this.data;
      Serializable shouldSave = this.path;
      int position = this.isSelection;

      // Any kind other than 0 takes the font branch.
      switch (this.kind) {
         case 0:
            ColorAdapter colorAdapter = (ColorAdapter) adapter;
            // Nothing happens when the adapter has no activity or the clicked row is already
            // selected.
            if (colorAdapter.activity != null && colorAdapter.selectedPosition != position) {
               AppSettings appSettings = AppData.getInstance().settings;

                DebugLog.logEvent("gradient_color_click", "cropshape_menu_background_gradient");

               ColorItem colorItem = (ColorItem) shouldSave;
               // A non-free item for a non-premium user opens the paywall and leaves the selection
               // unchanged. The paywall opens only when the adapter has settings and its context
               // is usable.
               if (colorItem.getIsFree() != 1 && !AppData.getInstance().isPremium) {
                  AppSettings adapterSettings = colorAdapter.settings;
                  if (adapterSettings != null) {
                     Log.println(4, "wB", "onClick: goto purchase screen***********");
                     Context adapterContext = colorAdapter.context;
                     // The adapter's context must implement EditorHost; this branch has no try, so
                     // a failed cast is not caught.
                     if (AppUtils2.isContextUsable(adapterContext)) {
                        adapterSettings.openPaywall((EditorHost) adapterContext, "cropshape_menu_background_gradient");
                     }
                  }
               } else {
                  // Clears the old row's selected look first, and a negative selectedPosition
                  // means nothing was selected. An off-screen old row returns no holder and is
                  // redrawn by notifyDataSetChanged below.
                  int previousPosition = colorAdapter.selectedPosition;
                  if (previousPosition >= 0) {
                     RecyclerView recyclerView = colorAdapter.recyclerView;
                     if (recyclerView != null) {
                        RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(previousPosition);
                        if (previousHolder instanceof ColorViewHolder) {
                           ColorViewHolder previousColorHolder = (ColorViewHolder) previousHolder;
                           previousColorHolder.container.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_default);
                           int borderResource = DrawableIds.ob_cs_select_bkg_pattern_border_white_2_radius;
                           previousColorHolder.border.setBackgroundResource(borderResource);
                           previousColorHolder.checkIcon.setVisibility(8);
                        }
                     }
                  }

                  // Selection is stored before the activity callback, which receives selectedItem.
                  colorAdapter.selectedItem = colorItem;
                  colorAdapter.selectedPosition = position;
                  // The holder given to the kind 0 constructor must be a ColorViewHolder.
                  ColorViewHolder colorHolder = (ColorViewHolder) currentlySelected;
                  colorHolder.container.setBackgroundResource(DrawableIds.ob_cs_bkg_pattern_border_disselected);
                  int borderResource = DrawableIds.ob_cs_select_bkg_pattern_border;
                  colorHolder.border.setBackgroundResource(borderResource);
                  colorHolder.checkIcon.setVisibility(0);
                  // The activity is told only while the adapter has a RecyclerView.
                  RecyclerView recyclerView = colorAdapter.recyclerView;
                  if (recyclerView != null) {
                     ColorItem selectedItem = colorAdapter.selectedItem;
                     ((ObCShapeMainActivity) colorAdapter.activity).k(recyclerView, position, selectedItem);
                  }

                  // A full rebind so recycled rows show the new selection.
                  colorAdapter.notifyDataSetChanged();
               }
            }

            return;
         default:
            FontItem fontItem = (FontItem) shouldSave;
            TextViewHolder textViewHolder = (TextViewHolder) currentlySelected;

             Typeface fontTypeface;
             // Any failure, including a bad cast or index, is printed and swallowed so the click
             // never propagates an exception.
             try {

                 fontTypeface = fontItem.getTypeface();
                 FontListAdapter2 fontListAdapter2 = (FontListAdapter2) adapter;

                 try {

                     Typeface currentTypeface;
                     // Uses the item's own typeface when it has one; otherwise loads it from the
                     // font URL.
                     if (fontTypeface != null) {
                         currentTypeface = fontItem.getTypeface();
                     } else {
                         currentTypeface = FontListAdapter2.loadTypeface(fontListAdapter2.activity, fontItem.getFontUrl());
                     }


                     // Stops when no typeface is available, no listener is set, or the holder is
                     // no longer bound (-1).
                     if (currentTypeface == null || fontListAdapter2.itemListener == null || textViewHolder.getBindingAdapterPosition() == -1) {
                         return;
                     }

                     fontItem.getFontFile();
                     fontItem.getFontFile();
                     textViewHolder.getBindingAdapterPosition();

                     // The name check reads the font at the captured position, while the URL comes
                     // from the holder's current binding position. An empty list or null name
                     // skips the callback, but the highlight below still runs.
                     if (fontListAdapter2.fonts.size() > 0 && fontListAdapter2.fonts.get(position) != null && ((FontItem) fontListAdapter2.fonts.get(position)).getFontName() != null) {
                         String fontName = ((FontItem) fontListAdapter2.fonts.get(position)).getFontName();

                         switch (fontName) {
                             // "Brand Font" goes to onTextBrandFontChange; every other name goes
                             // to updateTextFont.
                             case "Brand Font": {
                                 FlyerEditorFragment listener = (FlyerEditorFragment) fontListAdapter2.itemListener;
                                 int adapterPosition = textViewHolder.getBindingAdapterPosition();
                                 String fontUrl = ((FontItem) fontListAdapter2.fonts.get(textViewHolder.getBindingAdapterPosition())).getFontUrl();
                                 listener.onTextBrandFontChange(adapterPosition, fontUrl, currentTypeface);
                                 break;
                             }
                             default: {
                                 FlyerEditorFragment listener = (FlyerEditorFragment) fontListAdapter2.itemListener;
                                 int adapterPosition = textViewHolder.getBindingAdapterPosition();
                                 String fontUrl = ((FontItem) fontListAdapter2.fonts.get(textViewHolder.getBindingAdapterPosition())).getFontUrl();
                                 listener.updateTextFont(adapterPosition, fontUrl, currentTypeface);
                                 break;
                             }
                         }
                     }

                     // Records the choice in static fields so it outlives this adapter.
                     textViewHolder.textView.setTextColor(ContextColors.getColor(fontListAdapter2.activity, R.color.colorAccent));
                     SelectedCatalog.selectedCategory = fontListAdapter2.fontLoader.getBindingAdapterPosition();
                     SelectedCatalog.selectedPosition = textViewHolder.getBindingAdapterPosition();
                     FontSelectionFragment.pendingFontId = ((FontItem) fontListAdapter2.fonts.get(textViewHolder.getBindingAdapterPosition())).getFontUrl();
                     if (fontListAdapter2.recyclerView != null && fontListAdapter2.recyclerView.getAdapter() != null) {
                         fontListAdapter2.recyclerView.getAdapter().notifyDataSetChanged();
                     }

                 } catch (Throwable e) {
                     e.printStackTrace();
                 }

             } catch (Throwable e) {
                 e.printStackTrace();
             }
            return;
      }
   }
}
