/*
 * Holds the views of one pattern row, each looked up once by id when the holder is created so
 * binding does not search the layout again; PatternImageCallback reads its progressBar.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

/**
 * One pattern thumbnail; the whole row is the click target.
 */
public final class PatternViewHolder extends RecyclerView.ViewHolder {
    public final PatternAdapter adapter;
    public final View rootView;
    public final View borderView;
    public final View imageContainer;
    public final ImageView imageView;
    public final ImageView selectedIcon;
    public final ProgressBar progressBar;
    public final View clickTarget;

    public PatternViewHolder(PatternAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Any of these lookups gives null if the inflated layout lacks that id, which is why
        // PatternImageCallback checks progressBar first.
        this.rootView = view.findViewById(R.id.layPatternRoot);
        this.borderView = view.findViewById(R.id.layPatternBorder);
        this.imageContainer = view.findViewById(R.id.layPatternImage);
        this.imageView = view.findViewById(R.id.imgPattern);
        this.selectedIcon = view.findViewById(R.id.imgPatternSelected);
        this.progressBar = view.findViewById(R.id.progressPattern);
        // The item view itself, the same object as itemView, kept under its own name.
        this.clickTarget = view;
    }
}
