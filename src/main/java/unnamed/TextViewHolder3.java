/*
 * Holds a RecyclerView row view; label starts null and the constructor does not set it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView label;

    public TextViewHolder3(View view) {
        super(view);
    }
}
