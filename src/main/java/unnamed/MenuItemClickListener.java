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
   public final int kind;
    public final RecyclerView.Adapter context;
    public final Serializable path;
    public final RecyclerView.ViewHolder data;
    public final int isSelection;

   /**
    * Font row: kind 1.
    */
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
             // Any failure, including a bad cast or index, is printed and swallowed so the click
             // never propagates an exception.
             try {

                 fontTypeface = fontItem.getTypeface();
                 FamilyFontListAdapter fontListAdapter2 = (FamilyFontListAdapter) adapter;

                 try {

                     Typeface currentTypeface;
                     // Uses the item's own typeface when it has one; otherwise loads it from the
                     // font URL.
                     if (fontTypeface != null) {
                         currentTypeface = fontItem.getTypeface();
                     } else {
                         currentTypeface = FamilyFontListAdapter.loadTypeface(fontListAdapter2.activity, fontItem.getFontUrl());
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
                     if (fontListAdapter2.fonts.size() > 0 && fontListAdapter2.fonts.get(position) != null && fontListAdapter2.fonts.get(position).getFontName() != null) {
                         String fontName = fontListAdapter2.fonts.get(position).getFontName();

                         switch (fontName) {
                             // "Brand Font" goes to onTextBrandFontChange; every other name goes
                             // to updateTextFont.
                             case "Brand Font": {
                                 EditorFragment listener = (EditorFragment) fontListAdapter2.itemListener;
                                 int adapterPosition = textViewHolder.getBindingAdapterPosition();
                                 String fontUrl = fontListAdapter2.fonts.get(textViewHolder.getBindingAdapterPosition()).getFontUrl();
                                 listener.onTextBrandFontChange(adapterPosition, fontUrl, currentTypeface);
                                 break;
                             }
                             default: {
                                 EditorFragment listener = (EditorFragment) fontListAdapter2.itemListener;
                                 int adapterPosition = textViewHolder.getBindingAdapterPosition();
                                 String fontUrl = fontListAdapter2.fonts.get(textViewHolder.getBindingAdapterPosition()).getFontUrl();
                                 listener.updateTextFont(adapterPosition, fontUrl, currentTypeface);
                                 break;
                             }
                         }
                     }

                     // Records the choice in static fields so it outlives this adapter.
                     textViewHolder.textView.setTextColor(ContextColors.getColor(fontListAdapter2.activity, R.color.colorAccent));
                     SelectedCatalog.categoryPosition = fontListAdapter2.familyHolder.getBindingAdapterPosition();
                     SelectedCatalog.itemPosition = textViewHolder.getBindingAdapterPosition();
                     FontSelectionFragment.pendingFontId = fontListAdapter2.fonts.get(textViewHolder.getBindingAdapterPosition()).getFontUrl();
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
