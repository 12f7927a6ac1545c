/*
 * Applies a tapped font to the editor. onClick resolves a Typeface for the row's FontItem and
 * hands it, with the holder's position and the font URL, to the adapter's EditorFragment listener.
 * It then records the choice in static selection fields and refreshes the list. The switch on kind
 * has only a default branch, so every instance runs this path. Any exception inside is caught and
 * printed, so a failure leaves the tap without visible effect.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.io.Serializable;

/**
 * Click listener of FamilyFontListAdapter rows (kind 1). Adapter, item and holder are stored under
 * broad types, and onClick casts them back by kind.
 */
public final class MenuItemClickListener implements android.view.View.OnClickListener {
   /**
    * Set to 1 by the only constructor; onClick's switch never tests it.
    */
   public final int kind;
    public final RecyclerView.Adapter context;
    public final Serializable path;
    public final RecyclerView.ViewHolder data;
    /**
     * Used in onClick as the index into the adapter's fonts list for the name check.
     */
    public final int isSelection;

   public MenuItemClickListener(FamilyFontListAdapter context, FontItem path, TextViewHolder data, int isSelection) {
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

      switch (this.kind) {
         default:
            FontItem fontItem = (FontItem) shouldSave;
            TextViewHolder textViewHolder = (TextViewHolder) currentlySelected;

             Typeface fontTypeface;
             try {

                 fontTypeface = fontItem.getTypeface();
                 FamilyFontListAdapter familyFontListAdapter = (FamilyFontListAdapter) adapter;

                 try {

                     Typeface currentTypeface;
                     // Uses the FontItem's own typeface when it has one; otherwise loads one from
                     // the font URL with the adapter's activity.
                     if (fontTypeface != null) {
                         currentTypeface = fontItem.getTypeface();
                     } else {
                         currentTypeface = FamilyFontListAdapter.loadTypeface(familyFontListAdapter.activity, fontItem.getFontUrl());
                     }


                     // Stops silently if no typeface could be resolved, no listener is attached,
                     // or the holder is no longer bound to an adapter position
                     // (RecyclerView.NO_POSITION, -1).
                     if (currentTypeface == null || familyFontListAdapter.itemListener == null || textViewHolder.getBindingAdapterPosition() == -1) {
                         return;
                     }

                     fontItem.getFontFile();
                     fontItem.getFontFile();
                     textViewHolder.getBindingAdapterPosition();

                     // If position is outside the fonts list, get throws, the catch below absorbs
                     // it, and neither the listener call nor the highlight happens.
                     if (familyFontListAdapter.fonts.size() > 0 && familyFontListAdapter.fonts.get(position) != null && familyFontListAdapter.fonts.get(position).getFontName() != null) {
                         String fontName = familyFontListAdapter.fonts.get(position).getFontName();

                         // A font named exactly "Brand Font" goes to onTextBrandFontChange and any
                         // other name goes to updateTextFont. Both receive the holder's current
                         // position and the URL of the font at that position.
                         switch (fontName) {
                             case "Brand Font": {
                                 EditorFragment listener = (EditorFragment) familyFontListAdapter.itemListener;
                                 int adapterPosition = textViewHolder.getBindingAdapterPosition();
                                 String fontUrl = familyFontListAdapter.fonts.get(textViewHolder.getBindingAdapterPosition()).getFontUrl();
                                 listener.onTextBrandFontChange(adapterPosition, fontUrl, currentTypeface);
                                 break;
                             }
                             default: {
                                 EditorFragment listener = (EditorFragment) familyFontListAdapter.itemListener;
                                 int adapterPosition = textViewHolder.getBindingAdapterPosition();
                                 String fontUrl = familyFontListAdapter.fonts.get(textViewHolder.getBindingAdapterPosition()).getFontUrl();
                                 listener.updateTextFont(adapterPosition, fontUrl, currentTypeface);
                                 break;
                             }
                         }
                     }

                     // The highlight and the static selection are set even when the name check
                     // above skipped the listener call.
                     textViewHolder.textView.setTextColor(ContextColors.getColor(familyFontListAdapter.activity, R.color.colorAccent));
                     // These static fields keep the parent family holder's position, this row's
                     // position and this row's URL after the adapter is gone.
                     SelectedCatalog.categoryPosition = familyFontListAdapter.familyHolder.getBindingAdapterPosition();
                     SelectedCatalog.itemPosition = textViewHolder.getBindingAdapterPosition();
                     FontSelectionFragment.pendingFontId = familyFontListAdapter.fonts.get(textViewHolder.getBindingAdapterPosition()).getFontUrl();
                     // Rebinds every row through the RecyclerView's attached adapter; skipped when
                     // there is no RecyclerView or no adapter.
                     if (familyFontListAdapter.recyclerView != null && familyFontListAdapter.recyclerView.getAdapter() != null) {
                         familyFontListAdapter.recyclerView.getAdapter().notifyDataSetChanged();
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
