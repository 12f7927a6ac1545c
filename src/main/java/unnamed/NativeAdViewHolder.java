/*
 * Row holder whose text and card views start null and must be assigned before use.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class NativeAdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public TextView textView;
    public CardView cardView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
