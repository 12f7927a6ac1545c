/*
 * A RecyclerView holder exposing a row's container, content layout, image, title, shimmer
 * placeholder and progress bar. The constructor binds none of them, so each stays null until other
 * code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public RelativeLayout container;
    public LinearLayout contentLayout;
    public ImageView imageView;
    public TextView titleView;
    public ShimmerFrameLayout shimmerView;
    public ProgressBar progressBar;

    public ShimmerViewHolder(View view) {
        super(view);
    }
}
