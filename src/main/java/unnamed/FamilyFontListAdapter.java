/*
 * RecyclerView adapter listing fonts as text rows, each drawn in its own typeface. Binding marks a
 * row as selected when its URL's file name matches the file name of
 * ColorSelection.selectedFontUrl. It also loads and caches a missing typeface and, when
 * showFontName is set, shows the name with 20 dp spacing above the first row and below the last.
 * Each row gets a MenuItemClickListener holding the item, holder and position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;

public final class FamilyFontListAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public ArrayList<FontItem> fonts;
    public Activity activity;
    public FontFamilyViewHolder familyHolder;
    public EditorCallback itemListener;
    public RecyclerView recyclerView;
    public boolean showFontName;

    public int getItemCount() {
        return this.fonts.size();
    }

    public void onBindViewHolder(TextViewHolder holder, int position) {
        Typeface typeface;
        FontItem item = this.fonts.get(position);
        // Items without a URL get the normal tab text color.
        if (item.getFontUrl() != null && !item.getFontUrl().isEmpty()) {
            String substring = item.getFontUrl().substring(item.getFontUrl().lastIndexOf("/") + 1);
            // This value is dereferenced whenever the item has a URL, so it must be non-null by
            // then.
            String str = ColorSelection.selectedFontUrl;
            if (substring.equals(str.substring(str.lastIndexOf("/") + 1))) {
                holder.textView.setTextColor(ContextColors.getColor(this.activity, R.color.editorSelectedFontColor));
            } else {
                holder.textView.setTextColor(ContextColors.getColor(this.activity, R.color.editorTabTextColor));
            }
        } else {
            holder.textView.setTextColor(ContextColors.getColor(this.activity, R.color.editorTabTextColor));
        }
        try {
            if (item.getTypeface() != null) {
                holder.textView.setTypeface(item.getTypeface());
            } else {
                // The typeface is loaded once and stored on the item, so later binds reuse it. On
                // failure loadTypeface returns Typeface.DEFAULT, which gets cached as well.
                typeface = loadTypeface(this.activity, item.getFontUrl());
                if (typeface != null) {
                    holder.textView.setTypeface(typeface);
                    item.setTypeface(typeface);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (this.showFontName) {
            holder.textView.setText(item.getFontName());
            // 20 dp converted to pixels using the screen density, so 60 px at density 3.
            int topMargin = Math.round(this.activity.getResources().getDisplayMetrics().density * 20.0f);
            TextView txtFontName = holder.textView;
            // A single visible row gets both margins, the first row gets a top margin, and the
            // last row gets a bottom margin. Every other row is reset to 0, because holders are
            // reused and would otherwise keep stale margins.
            if (position == 0 && position == this.fonts.size() - 1 && txtFontName.getVisibility() == View.VISIBLE) {
                setVerticalMargins(holder.textView, topMargin, topMargin);
            } else if (position == 0 && txtFontName.getVisibility() == View.VISIBLE) {
                setVerticalMargins(holder.textView, topMargin, 0);
            } else if (position == this.fonts.size() - 1 && txtFontName.getVisibility() == View.VISIBLE) {
                setVerticalMargins(holder.textView, 0, topMargin);
            } else {
                setVerticalMargins(holder.textView, 0, 0);
            }
        }

        holder.itemView.setOnClickListener(new MenuItemClickListener(this, item, holder, position));
    }

    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = TextUtils2.inflate(parent, R.layout.card_font_item, parent, false);
        TextViewHolder vh = new TextViewHolder(inflate);
        vh.textView = inflate.findViewById(R.id.txtFontName);
        return vh;
    }

    /** Loads a typeface for either an asset path ("fonts/...") or an absolute file path. */
    public static Typeface loadTypeface(Activity context, String pathOrAssetId) {
        try {
            if (pathOrAssetId.startsWith("fonts/")) {
                return Typeface.createFromAsset(
                        FontManager.getInstance().getAssetManager(context), pathOrAssetId);
            }
            return Typeface.createFromFile(pathOrAssetId.replace("file://", ""));
        } catch (Throwable t) {
            t.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    public static void setVerticalMargins(TextView view, int topMargin, int bottomMargin) {
        // Only views whose layout params support margins are changed; the left and right margins
        // are set to 0, and requestLayout applies the new values.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params =
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            params.setMargins(0, topMargin, 0, bottomMargin);
            view.requestLayout();
        }
    }
}
