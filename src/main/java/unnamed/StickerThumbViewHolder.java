/*
 * Holds the thumbnail, progress bar and tag card of one list item, looked up once when the holder
 * is created so that binding can reuse them. findViewById gives null for any id missing from the
 * item layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

public final class StickerThumbViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ProgressBar progressBar;
    public final CardView tagCard;

    public StickerThumbViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.stickerThumb);
        progressBar = itemView.findViewById(R.id.progressBar);
        tagCard = itemView.findViewById(R.id.tagItem);
    }
}
