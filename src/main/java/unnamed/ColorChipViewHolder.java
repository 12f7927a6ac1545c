/*
 * Holds the views of one color chip row in a RecyclerView, looked up once in the constructor so
 * binding can reuse them without calling findViewById again. A field is null if its id is absent
 * from the inflated layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

public final class ColorChipViewHolder extends RecyclerView.ViewHolder {
    public final CardView colorPickerView;
    public final ImageView selectedImage;
    public final RelativeLayout colorLayout;
    public final RelativeLayout defaultBorderLayout;
    public ColorChipViewHolder(View view) {
        super(view);
        this.colorPickerView = view.findViewById(R.id.color_picker_view);
        this.colorLayout = view.findViewById(R.id.layColor);
        this.selectedImage = view.findViewById(R.id.imgSelectRight);
        this.defaultBorderLayout = view.findViewById(R.id.layDefaultBorder);
    }
}
