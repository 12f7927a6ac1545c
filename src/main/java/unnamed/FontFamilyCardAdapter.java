/*
 * Binds a list of FontCatalog entries to card rows that are each sized to the screen width and
 * hold a square thumbnail. While a thumbnail loads, a row shows a shimmer during a FontManager
 * sync and a progress bar otherwise. Each row also shows the font name and a free or pro badge
 * chosen from the FontManager enabled flag. Clicks go to a ClickHandler built with the entry and
 * its holder. When a row is recycled, the image loader clears its thumbnail.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.talrono.obfontpicker.ui.view.ObFontMaxHeightLinearLayout;
import com.talrono.obfontpicker.ui.view.ObFontMyCardView;

import java.util.ArrayList;

public final class FontFamilyCardAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ImageLoader imageLoader;
    public final ArrayList fonts;
    public final FontSelectionListener settings;
    public final int itemWidth;
    public String fontSource = "";
    public FontBinding fontBinding;


    /**
     * Settings come from the FontManager singleton. Row width is the full screen width, measured
     * once here.
     */
    public FontFamilyCardAdapter(Activity activity, ImageLoader imageLoader, ArrayList fonts, String fontSource) {
        new ArrayList<>();
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.fonts = fonts;
        this.settings = FontManager.getInstance().fontRepository;
        this.fontSource = fontSource;
        this.itemWidth = AssetUtils.getScreenWidth(this.activity);
    }


    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        FontCatalog fontCatalog = (FontCatalog) this.fonts.get(position);
        // Holders made in onCreateViewHolder get this adapter as their owner, so the width and
        // activity read here are this adapter's.
        FontFamilyCardAdapter safeOwner = fontViewHolder.owner;
        BitmapUtils.logTrace();

        ObFontMaxHeightLinearLayout relativeLayout = fontViewHolder.clickView;
        int fontImageWidth = safeOwner.itemWidth;
        Activity context = safeOwner.activity;

        // A resize failure is only printed, and binding goes on with the layout's current size.
        try {
            relativeLayout.applyScreenWidth(context, fontImageWidth);
            relativeLayout.invalidate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        ObFontMyCardView myCardView = fontViewHolder.frontView;

        // A 165 by 165 ratio with aspect 1.0 gives a square card. requestLayout runs only when the
        // stored aspect changes, so rebinding a recycled card that is already square costs no
        // extra layout pass.
        myCardView.ratioWidth = 165.0F;
        myCardView.ratioHeight = 165.0F;
        double aspectRatio = 1.0F;
        if (aspectRatio <= 0.0) {
            try {
                throw new IllegalArgumentException("aspect ratio must be positive");
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
        if (myCardView.aspectRatio != aspectRatio) {
            myCardView.aspectRatio = aspectRatio;
            myCardView.requestLayout();
        }

        // A null or empty thumbnail string becomes null, so both cases take the no-image branch
        // below.
        String thumbUrl = (fontCatalog.getWebpThumbnailImg() != null && fontCatalog.getWebpThumbnailImg().length() > 0) ? fontCatalog.getWebpThumbnailImg() : null;

        BitmapUtils.logTrace();

        View progressView = fontViewHolder.progressBar;
        View shimmerView = fontViewHolder.shimmerView;

        // With a URL: a sync shows the shimmer, and otherwise the progress bar is shown. Without a
        // URL: a sync still shows the shimmer, and otherwise the progress bar is hidden. No branch
        // hides the other indicator, and either view may be absent from the holder.
        if (thumbUrl != null) {
            if (FontManager.getInstance().isSyncing) {
                if (shimmerView != null)
                    shimmerView.setVisibility(View.VISIBLE);
            } else if (progressView != null)
                progressView.setVisibility(View.VISIBLE);

            ImageCallback imageCallback = new ImageCallback(fontViewHolder, 18);
            this.imageLoader.loadImage(fontViewHolder.sampleImage, thumbUrl, imageCallback);
        } else if (FontManager.getInstance().isSyncing) {
            if (shimmerView != null) {
                shimmerView.setVisibility(View.VISIBLE);
            }
        } else if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        // If the name is null or empty, the label text and tooltip are left as they are.
        if (fontCatalog.getName() != null && !fontCatalog.getName().isEmpty()) {
            String fontName = fontCatalog.getName();
            fontViewHolder.fontFamilyName.setText(fontName);

            // setTooltipText exists only from API 26 (Android O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                fontViewHolder.itemView.setTooltipText(fontCatalog.getName());
        }


        boolean isEnabled = FontManager.getInstance().isEnabled;
        View proView = fontViewHolder.proLabel;
        View freeView = fontViewHolder.freeLabel;

        // Badge rules: when enabled, pro is always hidden and free shows only if isFree equals 1.
        // When not enabled, exactly one badge shows, free if isFree equals 1 and pro otherwise.
        // For example, isFree null with the flag off shows pro.
        if (isEnabled) {
            proView.setVisibility(View.GONE);
            if (fontCatalog.getIsFree() != null && fontCatalog.getIsFree().intValue() == 1) {
                freeView.setVisibility(View.VISIBLE);
            } else
                freeView.setVisibility(View.GONE);
        } else {
            if (fontCatalog.getIsFree() != null && fontCatalog.getIsFree().intValue() == 1) {
                freeView.setVisibility(View.VISIBLE);
                proView.setVisibility(View.GONE);
            } else {
                freeView.setVisibility(View.GONE);
                proView.setVisibility(View.VISIBLE);
            }
        }


        // A new listener is set on every bind, so a click always carries the entry bound to the
        // row at that moment.
        fontViewHolder.itemView.setOnClickListener(new ClickHandler(this, 9, fontCatalog, fontViewHolder));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_font_view_aspect_ratio_font_img, parent, false);
        return new FontViewHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        ImageView imageView = fontViewHolder.sampleImage;
        this.imageLoader.clearImage(imageView);
    }
}
