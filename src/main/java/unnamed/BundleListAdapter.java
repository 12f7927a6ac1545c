/*
 * Feeds a RecyclerView from a list of ShapeItem entries and null markers, choosing each position's
 * view type from null-ness and the jsonId sentinels -11 and -22. Item cards are sized from the
 * item's original image width and height, get their sample image through the injected ImageLoader,
 * and hand their image view back to that loader when recycled. Ad slots load a native ad through
 * AdManager when the user is not premium and ads were configured at construction. Otherwise the
 * adapter posts a runnable to the attached RecyclerView, so onAttachedToRecyclerView must have run
 * before such a slot is bound.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;

/**
 * Mixes bundle cards and native ad slots in one list. The list is untyped: entries are either null
 * or ShapeItem.
 */
public final class BundleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType: CATEGORY_ITEM for null entries, FEATURED_LAYOUT
     * for jsonId -11, AD_TYPE for jsonId -22, TYPE_ITEM for everything else.
     */
    private static final int TYPE_ITEM = 0;
    private static final int AD_TYPE = 3;
    private static final int CATEGORY_ITEM = 1;
    private static final int FEATURED_LAYOUT = 2;
    public final Activity activity;

    /**
     * Kept as the caller's list reference, not copied; every non-null entry is cast to ShapeItem,
     * so any other element type throws ClassCastException during type lookup or binding.
     */
    public final ArrayList items;

    /**
     * Measured once here and passed to each card's click container on every bind.
     */
    public final int screenWidth;
    public final ImageLoader imageLoader;
    public RecyclerView recyclerView;
    public CategoryListener itemListener;
    /**
     * Gates native ad loading in onBindViewHolder together with the premium check.
     */
    public boolean hasItems = false;

    public BundleListAdapter(Activity activity, ArrayList itemList, ImageLoader imageLoader) {
        new ArrayList<>();
        this.activity = activity;
        this.items = itemList;
        this.imageLoader = imageLoader;
        screenWidth = AssetUtils.getScreenWidth(activity);
        // This is read only once here, so later changes to AdsConfig do not affect ad loading.
        hasItems = AdsConfig.getInstance().getAdvertiseList().size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The null test comes first so the casts below never see null, and getJsonId is
        // null-checked before the Integer is unboxed for comparison; for example jsonId -22 gives
        // AD_TYPE (3), while jsonId 5 or a null jsonId gives TYPE_ITEM (0).
        if (items.get(position) == null) {
            return CATEGORY_ITEM;
        } else if (items.get(position) != null && ((ShapeItem) items.get(position)).getJsonId() != null && ((ShapeItem) items.get(position)).getJsonId() == -11) {
            return FEATURED_LAYOUT;
        } else if (items.get(position) != null && ((ShapeItem) items.get(position)).getJsonId() != null && ((ShapeItem) items.get(position)).getJsonId() == -22) {
            return AD_TYPE;
        } else
            return TYPE_ITEM;  // Default to brand item
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only item cards have an image to release, and only when both the loader and the image
        // view exist.
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            if (imageLoader != null && brandViewHolder.imageCard != null) {
                imageLoader.clear(brandViewHolder.imageCard);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so the ad branch of onBindViewHolder can post to it.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = TextUtils2.inflate(parent, R.layout.card_bundle, parent, false);
            return new BrandViewHolder(this, view);
        } else if (viewType == AD_TYPE) {
            // The ad holder's two containers are looked up once here, so binding only reads them.
            View view = TextUtils2.inflate(parent, R.layout.ob_admob_ad_native_main_container, parent, false);
            AdViewHolder adViewHolder = new AdViewHolder(view);
            adViewHolder.adContainer = view.findViewById(R.id.adView_F);
            adViewHolder.cardContainer = view.findViewById(R.id.card_view_main_container);
            return adViewHolder;
        }
        return null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            ShapeItem item = (ShapeItem) items.get(position);

            // The card's aspect ratio is width over height, e.g. 1080 by 1920 gives 0.5625; as
            // float division, a zero height yields Infinity or NaN rather than an exception.
            float w = item.getOriginalImgWidth();
            float h = item.getOriginalImgHeight();

            brandViewHolder.clickContainer.applyScreenWidth(activity, screenWidth);
            brandViewHolder.cardView.setDimensions(w / h, w, h);

            String value = item.getOriginalImgWidth() + "x" + item.getOriginalImgHeight();

            brandViewHolder.bundleTemplateSizeText.setText(value);
            // The progress bar is shown before the load starts and hidden if loadImage throws or
            // when there is no sample image, so a reused holder never keeps a stale spinner.
            if (item.getSampleImage() != null && item.getSampleImage().length() > 0) {
                String url = item.getSampleImage();
                View pb1 = brandViewHolder.progressBar;
                if (url != null) {
                    try {
                        pb1.setVisibility(View.VISIBLE);
                        imageLoader.loadImage(brandViewHolder.imageCard, url, new ImageCallback(brandViewHolder, 3), Priority.IMMEDIATE);
                    } catch (Throwable e) {
                        pb1.setVisibility(View.GONE);
                    }
                } else
                    pb1.setVisibility(View.GONE);

            } else {
                brandViewHolder.progressBar.setVisibility(View.GONE);
            }

            Integer isFree = item.getIsFree();
            View pro = brandViewHolder.proLabel;
            // The pro badge shows only when isFree is exactly 0 and the user is not premium; a
            // null or any other value hides it, and every branch sets visibility because holders
            // are reused.
            if (isFree != null && item.getIsFree() == 0)
                if (!PrefsManager.getInstance().isPremium())
                    pro.setVisibility(View.VISIBLE);
                else
                    pro.setVisibility(View.GONE);
            else
                pro.setVisibility(View.GONE);

            String searchCategory = item.getSearchCategory();
            TextView text = brandViewHolder.bundleTemplateText;
            // Capitalizes the first character, e.g. "flyers" becomes "Flyers"; a null or empty
            // category sets empty text, clearing any text left by a reused holder.
            if (searchCategory != null && !item.getSearchCategory().isEmpty()) {
                char firstChar = Character.toUpperCase(item.getSearchCategory().charAt(0));
                String tail = item.getSearchCategory().substring(1);
                text.setText(firstChar + tail);
            } else {
                text.setText("");
            }

            // A new listener is attached on every bind, carrying this holder and the item now at
            // the position.
            holder.itemView.setOnClickListener(new ClickHandler(this, 1, brandViewHolder, item));

        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Ads load only for non-premium users with configured ads; the flag passed is true
            // only for position 1.
            if (!PrefsManager.getInstance().isPremium() && hasItems) {
                if (1 == position) {
                    AdManager.getInstance().loadNativeAdWithParent(activity, adViewHolder.adContainer, adViewHolder.cardContainer, true);
                } else {
                    AdManager.getInstance().loadNativeAdWithParent(activity, adViewHolder.adContainer, adViewHolder.cardContainer, false);
                }
            } else {
                // -1 is RecyclerView.NO_POSITION, so nothing is posted for a holder not bound to a
                // position; posting defers the runnable until after the current bind pass.
                if (adViewHolder.getBindingAdapterPosition() != -1) {
                    int adapterPosition = adViewHolder.getBindingAdapterPosition();
                    recyclerView.post(new NotifyItemRunnable(adapterPosition, 3, this));
                }

            }
        }
    }
}
