/*
 * Builds each row in code rather than from a layout, then fills it at bind time from an
 * AdsAdvertise item: the logo through imageLoader, the name, and for type 1 a description.
 * onBindViewHolder finds the views by child index, so it depends on the order in which
 * onCreateViewHolder adds them: logo first, then the text column, name before description.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The advertised apps of the "more apps" pages: type 0 is the horizontal strip of the first
 * featured apps (logo over name), type 1 the list of the others (logo, name and description).
 * A tap goes to listener.
 */
public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ImageLoader imageLoader;
    public final ArrayList items;
    public final int type;
    public AdsItemClickListener listener;

    public ImageAdapter(ImageLoader imageLoader, ArrayList items, int type) {
        this.imageLoader = imageLoader;
        this.items = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are given in dp and converted to pixels; with density 2.0 the 8 dp padding becomes
        // 16 px and the 56 dp logo 112 px.
        float density = parent.getResources().getDisplayMetrics().density;
        int pad = Math.round(8 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(this.type == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.setGravity(this.type == 0 ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        // Strip cells are a fixed 96 dp wide so several fit side by side; list rows fill the
        // parent's width.
        row.setLayoutParams(new RecyclerView.LayoutParams(this.type == 0 ? Math.round(96 * density) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logo = new ImageView(parent.getContext());
        row.addView(logo, new LinearLayout.LayoutParams(Math.round(56 * density), Math.round(56 * density)));
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        TextView name = new TextView(parent.getContext());
        name.setMaxLines(1);
        name.setTextColor(0xFF212121);
        texts.addView(name);
        // Only list rows get a description view; bind checks the child count for it, so both types
        // share one bind path.
        if (this.type != 0) {
            TextView description = new TextView(parent.getContext());
            description.setMaxLines(2);
            description.setTextColor(0xFF757575);
            texts.addView(description);
        }
        row.addView(texts);
        // An anonymous holder is enough here, since bind reaches every view through itemView's
        // children.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry must be an AdsAdvertise, or this cast throws.
        AdsAdvertise app = (AdsAdvertise) this.items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        this.imageLoader.loadImage((ImageView) row.getChildAt(0), app.getAppLogoThumbnailImg(), null);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(app.getName());
        if (texts.getChildCount() > 1) {
            ((TextView) texts.getChildAt(1)).setText(app.getAppDescription());
        }
        // listener is read when the tap happens, so a listener set after binding still gets taps;
        // while it is null, taps are dropped.
        row.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onAppClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }
}
