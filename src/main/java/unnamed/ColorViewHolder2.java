package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of one colour item. Their IDs are looked up once here rather than on every bind.
 */
public final class ColorViewHolder2 extends androidx.recyclerview.widget.p {
    public final CardView colorPickerView;
    public final ImageView selectedImage;
    public final RelativeLayout colorLayout;
    public final RelativeLayout defaultBorderLayout;
    public ColorViewHolder2(View view) {
        super(view);
        this.colorPickerView = view.findViewById(ResourceIds.color_picker_view);
        this.colorLayout = view.findViewById(ResourceIds.layColor);
        this.selectedImage = view.findViewById(ResourceIds.imgSelectRight);
        this.defaultBorderLayout = view.findViewById(ResourceIds.layDefaultBorder);
    }
}
