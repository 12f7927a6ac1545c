/*
 * Holds the views of one font-family card in a RecyclerView list. Each view is looked up once by
 * id when the holder is built, so binding code can reuse the fields without calling findViewById
 * again. The owning FontFamilyCardAdapter is kept alongside the views. Any id missing from the
 * inflated layout leaves its field null, and the branding logo is only checked for presence.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sollalix.business.flyers.R;
import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

public final class FontViewHolder extends RecyclerView.ViewHolder {
    public final ImageView sampleImage;
    public final RelativeLayout freeLabel;
    public final ProgressBar progressBar;
    public final TextView fontFamilyName;
    public final ObFontMaxHeightLinearLayout clickView;
    public final ObFontMyCardView frontView;
    public final ShimmerFrameLayout shimmerView;
    public final LinearLayout proLabel;
    public final FontFamilyCardAdapter owner;

    public FontViewHolder(FontFamilyCardAdapter owner, View view) {
        super(view);
        this.owner = owner;
        // The first two lookups use the view argument and the rest use itemView; these are the
        // same object, because super(view) stores it as itemView.
        this.sampleImage = (ImageView)view.findViewById(R.id.imgFontSample);
        this.freeLabel = (RelativeLayout)view.findViewById(R.id.freeLabel);
        this.progressBar = (ProgressBar)this.itemView.findViewById(R.id.progressBar);
        this.shimmerView = (ShimmerFrameLayout)this.itemView.findViewById(R.id.shimmer_view_container);
        this.proLabel = (LinearLayout)this.itemView.findViewById(R.id.proLabel);
        this.fontFamilyName = (TextView)this.itemView.findViewById(R.id.txtFontFamilyName);
        this.clickView = (ObFontMaxHeightLinearLayout)this.itemView.findViewById(R.id.obfontclickView);
        this.frontView = (ObFontMyCardView)this.itemView.findViewById(R.id.obfontlayoutFHostFront);
        // The logo is looked up only to test whether the layout has one, and it is not kept in a
        // field.
        ImageView brandingLogo = (ImageView)this.itemView.findViewById(R.id.imgBrandingLogo);
        if (brandingLogo != null) {
            // Only the font manager is touched; the logo itself is left as laid out.
            FontManager.getInstance();
        }

    }
}
