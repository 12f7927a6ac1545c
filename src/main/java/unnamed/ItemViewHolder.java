/*
 * Holds the text, image and progress views of one RecyclerView row; the fields start null and are
 * assigned outside the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView text;
    public ImageView image;
    public ProgressBar progress;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
