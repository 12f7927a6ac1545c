/*
 * A ViewPager adapter that makes one ImageView per entry of a list of AdsAdvertise. It loads the
 * entry's gif, or its compressed image when there is no gif, and on a tap opens the entry's URL
 * with ACTION_VIEW. Each page's ImageView is itself the pager's key object, and destroyItem clears
 * the loader for it before removing it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the in-house advert carousel: each page shows an advert's feature graphic (its gif
 * when it has one) and opens the advert's link when tapped.
 */
public final class CardPagerAdapter extends PagerAdapter {
    public final Activity activity;
    /**
     * This is a raw list. Every entry must be an AdsAdvertise, or instantiateItem throws
     * ClassCastException.
     */
    public final ArrayList items;
    public final ImageLoader imageLoader;

    public CardPagerAdapter(Activity activity, ArrayList items, ImageLoader imageLoader, int mode) {
        this.activity = activity;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdsAdvertise advert = (AdsAdvertise) this.items.get(position);
        ImageView page = new ImageView(this.activity);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String gif = advert.getFeatureGraphicGif();
        // An empty gif string counts as none, so "" falls back to the compressed image.
        this.imageLoader.loadImage(page, gif != null && !gif.isEmpty() ? gif : advert.getFgCompressedImg(), null);
        page.setOnClickListener(v -> {
            // A null or empty URL makes the tap do nothing.
            if (advert.getUrl() != null && !advert.getUrl().isEmpty()) {
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getUrl())));
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed app can handle the URL. The tap then only logs the
                    // error.
                    e.printStackTrace();
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView from instantiateItem, so both casts hold. The loader is
        // cleared for it before it leaves the container.
        this.imageLoader.clear((ImageView) object);
        container.removeView((View) object);
    }
}
