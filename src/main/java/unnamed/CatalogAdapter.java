/*
 * Feeds a RecyclerView whose layouts and binding depend on the kind fixed at construction: kind 0
 * shows catalogs plus create and see-more slots, kind 1 shows categories, and kind 2 or any other
 * value shows shape cards. getItemViewType turns null entries and ShapeItems with json id -2 into
 * negative view types, and onCreateViewHolder maps those to the create or see-more layouts.
 * Binding a catalog or category row builds a horizontal nested adapter over a copy of its cards
 * plus a trailing ShapeItem(-2), passing down imageLoader and listener, so both must be set on the
 * parent first. Taps go through HolderClickListener with a numeric action code.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.view.MyCenterCardView;

import java.util.ArrayList;

public final class CatalogAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Selects layouts, binding and view types and cannot change, so a list of another element type
     * needs a new adapter.
     */
    public final int kind;

    public static final int DEFAULT_KIND = 0;

    /**
     * Element type follows kind: Catalog for 0, where null entries mark the create and see-more
     * slots, Category for 1, and ShapeItem otherwise. It must be set before the adapter is
     * attached, because getItemCount reads it with no null check.
     */
    public ArrayList items;

    /**
     * Loads sample images for card items and is cleared on recycle; kind 0 and 1 rows hand this
     * same instance to each nested adapter they build.
     */
    public ImageLoader imageLoader;
    // The screen showing the list (the logo maker's catalogs).
    public Activity activity;

    /**
     * Kind 1 sets this to the category name on each nested kind 2 adapter it creates.
     */
    public Object parentTag;

    /**
     * Passed unchanged to every nested adapter, so card taps in child lists reach the same
     * listener.
     */
    public CategoryListener listener;

    /**
     * Only the kind is taken here; items, imageLoader, listener and parentTag are assigned through
     * the public fields afterward.
     */
    public CatalogAdapter(int i) {
        super();
        this.kind = i;
    }


    /**
     * Chooses the layout by kind first and viewType second, and looks up each holder's views once
     * so that binding only sets data.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        switch (this.kind) {
            case 0:
                // View type -1 comes only from a null entry at position 0, and -2 from a null
                // entry at any other position.
                if (viewType == -1) {
                    view = TextUtils2.inflate(parent, R.layout.card_create_your_own, parent, false);
                    final CreateViewHolder createHolder = new CreateViewHolder(view);
                    createHolder.createButton = view.findViewById(R.id.btnLogoCreateNew);
                    holder = createHolder;
                } else if (viewType == -2) {
                    view = TextUtils2.inflate(parent, R.layout.card_see_more, parent, false);
                    holder = new PlainRowViewHolder(view);
                    final CardView seeMoreButton = view.findViewById(R.id.btnSeeMore);
                } else {
                    view = TextUtils2.inflate(parent, R.layout.view_category_with_sample_logo, parent, false);
                    // The holder keeps this adapter so that binding can read its imageLoader,
                    // listener and parentTag back through it.
                    holder = new SampleCategoryViewHolder(this, view);
                }
                break;
            case 1:
                // Kind 1 ignores viewType, because getItemViewType gives every category row the
                // same type.
                view = TextUtils2.inflate(parent, R.layout.view_category_with_sample, parent, false);
                holder = new SampleCategoryViewHolder(this, view);
                break;
            // Kind 2 and any unlisted kind. View type -2 here comes from a ShapeItem whose json id
            // is -2.
            default:
                if (viewType == -2) {
                    view = TextUtils2.inflate(parent, R.layout.card_see_more, parent, false);
                    holder = new PlainRowViewHolder(view);
                    final CardView seeMoreButton = view.findViewById(R.id.btnSeeMore);
                } else {
                    view = TextUtils2.inflate(parent, R.layout.card_category_img, parent, false);

                    // The card's views are found once here and cached on the holder for every
                    // later bind.
                    final CardViewHolder cardHolder = new CardViewHolder(view);
                    cardHolder.progressBar = view.findViewById(R.id.progressBar);
                    cardHolder.image = view.findViewById(R.id.frontCard);
                    cardHolder.proLabel = view.findViewById(R.id.proLabel);
                    cardHolder.cardFrame = view.findViewById(R.id.layoutFHostFront);
                    holder = cardHolder;
                }
                break;

        }

        return holder;
    }



    /**
     * Looks up the item by position and casts it to the class its kind expects; the create and
     * see-more holders of kind 0 only receive a click listener and read no item.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                if (holder instanceof SampleCategoryViewHolder) {
                    final SampleCategoryViewHolder categoryHolder = (SampleCategoryViewHolder) holder;
                    final Catalog catalog = (Catalog) this.items.get(position);
                    categoryHolder.title.setText(catalog.getName());
                    // Action code 5 passes the whole catalog to the click handler.
                    final HolderClickListener seeAllListener = new HolderClickListener(5, this, categoryHolder, catalog);
                    categoryHolder.seeAllView.setOnClickListener(seeAllListener);

                    final ArrayList featuredCards = catalog.getFeaturedCards();
                    final int catalogId = catalog.getCatalogId();
                    final View emptyView = categoryHolder.emptyView;
                    final RecyclerView recyclerView = categoryHolder.recyclerView;
                    // A null or empty featured list hides the nested list and shows the empty view
                    // instead.
                    if (featuredCards != null && featuredCards.size() > 0) {
                        // Copying keeps the catalog's own list free of the appended see-more item,
                        // which would otherwise grow by one on every rebind.
                        final ArrayList cards = new ArrayList(featuredCards);
                        cards.size();
                        cards.add(new ShapeItem(-2));
                        final CatalogAdapter parentAdapter = categoryHolder.adapter;
                        final Object tag = parentAdapter.parentTag;
                        // Orientation 0 is horizontal, and the layout is not reversed.
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                        final CategoryListener parentListener = parentAdapter.listener;
                        // A fresh nested adapter is built on every bind, so no card state carries
                        // over when a row is recycled for another catalog.
                        final MultiTypeAdapter featuredAdapter = new MultiTypeAdapter();
                        new ArrayList();
                        featuredAdapter.context = parentAdapter.imageLoader;
                        featuredAdapter.items = cards;
                        featuredAdapter.listener = parentListener;
                        featuredAdapter.catalogId = catalogId;
                        cards.size();
                        recyclerView.setAdapter(featuredAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                else if (holder instanceof CreateViewHolder){
                    ((CreateViewHolder) holder).createButton.setOnClickListener(new HolderClickListener(0, this, holder, null));
                } else if (holder instanceof PlainRowViewHolder){
                    ((PlainRowViewHolder) holder).itemView.setOnClickListener(new HolderClickListener(1, this, holder, null));
                }

                break;
            case 1:
                if (holder instanceof SampleCategoryViewHolder) {
                    final SampleCategoryViewHolder categoryHolder = (SampleCategoryViewHolder) holder;
                    final Category category = (Category) this.items.get(position);
                    categoryHolder.title.setText(category.getCategoryName());
                    // Action code 4 passes the whole category to the click handler.
                    final HolderClickListener seeAllListener = new HolderClickListener(4, this, categoryHolder, category);
                    categoryHolder.seeAllView.setOnClickListener(seeAllListener);

                    final ArrayList contentList = category.getContentList();
                    final String categoryName = category.getCategoryName();
                    final View emptyView = categoryHolder.emptyView;
                    final RecyclerView recyclerView = categoryHolder.recyclerView;
                    if (contentList != null && !contentList.isEmpty()) {
                        final ArrayList cards = new ArrayList(contentList);
                        // The kind 2 child adapter shows a ShapeItem whose json id is -2 as a
                        // see-more card.
                        cards.add(new ShapeItem(-2));
                        final CatalogAdapter parentAdapter = categoryHolder.adapter;
                        final Object tag = parentAdapter.parentTag;
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                        final CategoryListener parentListener = parentAdapter.listener;
                        // Each category gets its own kind 2 adapter that shares this adapter's
                        // image loader and listener.
                        final CatalogAdapter childAdapter = new CatalogAdapter(2);
                        new ArrayList();
                        childAdapter.imageLoader = parentAdapter.imageLoader;
                        childAdapter.items = cards;
                        childAdapter.listener = parentListener;
                        childAdapter.parentTag = categoryName;
                        cards.size();
                        recyclerView.setAdapter(childAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;


            default:
                if (holder instanceof CardViewHolder) {
                    final CardViewHolder cardHolder = (CardViewHolder) holder;
                    // Only real cards reach this cast; the appended see-more item has view type -2
                    // and is bound in the PlainRowViewHolder branch.
                    final ShapeItem card = (ShapeItem) this.items.get(position);

                    // An empty sample image string counts as none, so no load starts and the
                    // spinner is hidden.
                    String sampleImg = null;

                    if (card.getSampleImage() != null && card.getSampleImage().length() > 0) {
                        sampleImg = card.getSampleImage();
                    }

                    // The frame ratio is touched only when both sizes are nonzero; for example
                    // width 300 and height 600 give ratio 0.5.
                    if (card.getWidth() != 0f && card.getHeight() != 0f) {
                        final float width = card.getWidth();
                        final float height = card.getHeight();
                        final MyCenterCardView cardFrame = cardHolder.cardFrame;
                        final double ratio = width / height;
                        // A negative size only prints the exception's stack trace; the width,
                        // height and ratio are still stored below.
                        if (ratio <= 0.0 || width <= 0.0 || height <= 0.0) {
                            try {
                                throw new IllegalArgumentException("aspect ratio must be positive");
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        cardFrame.ratioWidth = width;
                        cardFrame.ratioHeight = height;
                        // Only relayout when the ratio actually changes
                        if (cardFrame.aspectRatio != ratio) {
                            cardFrame.aspectRatio = ratio;
                            cardFrame.requestLayout();
                        }
                    }

                    if (sampleImg != null) {
                        try {
                            // Loads at IMMEDIATE priority with a callback bound to this holder;
                            // any Throwable from the call hides the spinner instead of failing the
                            // bind.
                            final ImageLoader loader = this.imageLoader;
                            final ImageView image = cardHolder.image;
                            final ImageCallback callback = new ImageCallback(cardHolder, 6);
                            final Priority priority = Priority.IMMEDIATE;
                            loader.loadImage(image, sampleImg, callback, priority);
                        } catch (Throwable e) {
                            cardHolder.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        cardHolder.progressBar.setVisibility(View.GONE);
                    }


                    // The pro label shows only when isFree is non-null and equal to 0 and the user
                    // is not premium; isFree 1, a null isFree or a premium user hides it.
                    if (card.getIsFree() != null && card.getIsFree() == 0 && !PrefsManager.getInstance().isPremium()) {
                        cardHolder.proLabel.setVisibility(View.VISIBLE);
                    } else {
                        cardHolder.proLabel.setVisibility(View.GONE);
                    }

                    // Action code 6 passes the tapped card to the click handler.
                    cardHolder.itemView.setOnClickListener(new HolderClickListener(6, this, cardHolder, card));
                } else if (holder instanceof PlainRowViewHolder) {
                    final RecyclerView.ViewHolder seeMoreHolder = (PlainRowViewHolder) holder;
                    // The see-more card uses action code 2 and passes no item.
                    seeMoreHolder.itemView.setOnClickListener(new HolderClickListener(2, this, seeMoreHolder, null));
                }
                break;
        }
    }




    /**
     * Every kind returns the list size, so null slots and the appended see-more item each count as
     * a row.
     */
    @Override
    public final int getItemCount() {
        int count = 0;
        switch (this.kind) {
            case 0:
                count = this.items.size();
                break;

            case 1:
                count = this.items.size();
                break;

            default:
                count = this.items.size();
                break;
        }

        return count;
    }

    /**
     * Only kind 2 adapters that have a loader clear the card image before reuse; other kinds run
     * just the default handling.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            case 2:
                super.onViewRecycled(holder);
                if (holder instanceof CardViewHolder && this.imageLoader != null) {
                    final CardViewHolder cardHolder = (CardViewHolder) holder;
                    final ImageLoader loader = this.imageLoader;
                    final ImageView image = cardHolder.image;
                    loader.clear(image);
                }
                break;

            default:
                super.onViewRecycled(holder);
                break;
        }
    }

    /**
     * Kind 0: a null at position 0 gives -1, a null elsewhere gives -2 and a catalog gives 0, so
     * [null, A, B, null] gives -1, 0, 0, -2. Kind 2: json id -2 gives -2, anything else 0. Kind 1
     * and other kinds keep the superclass value, which is 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);



        switch (this.kind) {
            case 0:
                if (this.items.get(position) == null){
                    if (position == 0){
                        type = -1;
                    } else{
                        type = -2;
                    }
                } else {
                    type = 0;
                }
                break;
            case 2:
                type = ((ShapeItem) this.items.get(position)).getJsonId() == -2 ? -2: 0;
                break;

        }
        return type;
    }

}
