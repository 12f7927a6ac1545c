/*
 * RecyclerView row holder; the constructor never sets titleText, so it starts null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleText;

    public TextViewHolder2(View view) {
        super(view);
    }
}
