/*
 * Displays sample shape items as image cells whose width is an equal share of the screen and whose
 * height follows each item's width-to-height ratio. A null item becomes a spinner row, and an item
 * whose json id is -11 becomes a tap-to-retry row. The constructor used fixes the mode: the first
 * installs a span lookup and a pagination listener on a GridLayoutManager, the second attaches an
 * optional pagination listener to a LinearLayoutManager. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, onBindViewHolder fills image cells and wires
 * clicks, and onViewRecycled releases a cell's image before reuse.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;

/**
 * Serves one of two row kinds, fixed at construction: viewType 0 holds ShapeItem rows, 1 holds
 * ShapeItem rows. Every callback switches on viewType, so items must hold only the matching
 * type, or null for the loading row.
 */
public final class AspectRatioAdapter extends RecyclerView.Adapter {
    // 0: grid of ShapeItem rows, 1: list of ShapeItem rows
    public final int viewType;
    /**
     * Holds ShapeItem entries or null. Both constructors replace this default with the caller's
     * own list, so caller and adapter share one list, and changes must be followed by the usual
     * RecyclerView notify calls.
     */
    public ArrayList items = new ArrayList();
    public Boolean showHeader = true;
    public final Activity activity;
    public final ImageLoader imageLoader;
    public ProgressIndicator selectionListener;
    /**
     * Read once at construction. Each image cell gets screenWidth / columnCount of width by
     * integer division, e.g. 1080 / 3 = 360, or 1080 / 7 = 154 with the remainder dropped.
     */
    public final int columnCount;
    public int lastVisible;
    public int scrollOffset;
    // Set while a page request is in flight (PaginationScrollListener); cleared when the page arrives.
    public boolean bannerAdded;
    public CategoryListener itemClickListener;
    public LoadMoreListener loadMoreListener;
    public Boolean hasMore = false;
    public Integer pageCount = 1;
    /**
     * Matches the row kind that getItemViewType returns for an ordinary image item.
     */
    public static final int TYPE_IMAGE = 0;

    /**
     * Grid mode. recyclerView and item must be non-null, because both are used without checks. A
     * layout manager that is present must be a GridLayoutManager, or the cast fails.
     */
    public AspectRatioAdapter(final ImageLoader imgLoader, final Activity activity, final RecyclerView recyclerView, ArrayList item) {
        this.viewType = 0;
        this.activity = activity;
        imageLoader = imgLoader;
        items=item;
        columnCount = AssetUtils.getColumnCount(activity);
        items.size();
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // With no layout manager yet, neither the span lookup nor the pagination listener is
        // attached, and nothing in this class attaches them later.
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new RefreshSpanSizeLookup(this));
            recyclerView.addOnScrollListener(new PaginationScrollListener(this, layoutManager, 3));
        }
    }
    /**
     * List mode, which takes the loader third and the list last. recyclerView may be null, and
     * then no pagination listener is attached. A GridLayoutManager also passes this cast because
     * it extends LinearLayoutManager, but no span lookup is installed here.
     */
    public AspectRatioAdapter(Activity activity, RecyclerView recyclerView, ImageLoader imageLoader, ArrayList arrayList) {
        this.viewType = 1;
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = arrayList;
        columnCount = AssetUtils.getColumnCount(activity);
        items.size();
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if (layoutManager != null) {

                recyclerView.addOnScrollListener(new PaginationScrollListener(this, layoutManager, 2));
            }
        }
    }



    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Both modes defer to the superclass; the mode switch adds no behaviour here.
        switch(this.viewType) {
            case 0:
                super.onAttachedToRecyclerView(recyclerView);
                return;
            default:
                super.onAttachedToRecyclerView(recyclerView);
        }
    }

    // a null item is the loading row, json id -11 marks the refresh row
    @Override
    public final int getItemViewType(final int n) {
        // Identical in both modes. The getJsonId() null test comes before == -11 because that
        // comparison unboxes the id; an item with a null or any other id is an image row (0). A
        // non-null item that is not a ShapeItem throws ClassCastException.
        switch(viewType){
            case 0:
                return items.get(n) == null ? 1 : ((items.get(n) != null && ((ShapeItem) items.get(n)).getJsonId() != null && ((ShapeItem) items.get(n)).getJsonId() == -11) ? 2 : 0);
            default:
                return items.get(n) == null ? 1 : ((items.get(n) != null && ((ShapeItem) items.get(n)).getJsonId() != null && ((ShapeItem) items.get(n)).getJsonId() == -11) ? 2 : 0);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        switch(this.viewType) {
            case 1:
                super.onDetachedFromRecyclerView(recyclerView);
                return;
            default:
                super.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only image cells and refresh rows are bound; a LoadingViewHolder matches neither branch
        // and stays as inflated. The two modes differ only in the ids passed to ImageCallback,
        // ClickHandler and RetryClickListener, and in ClickHandler's argument order.
        switch(this.viewType) {
            case 0:
                if (holder instanceof SampleViewHolder) {
                    SampleViewHolder holder2 = (SampleViewHolder) holder;
                    ShapeItem sampleItem = (ShapeItem) items.get(position);
                    // Width and height become floats so the ratio keeps its fraction: 1080 by 1920
                    // gives 0.5625, where int division would give 0. A height of 0 yields
                    // Infinity, or NaN if the width is also 0, rather than an exception.
                    float result = sampleItem.getWidth().intValue();
                    float result2 = sampleItem.getHeight().intValue();
                    AspectRatioAdapter aspectRatioAdapter = holder2.adapter;
                    int columnCount = aspectRatioAdapter.columnCount;
                    // The cell takes its share of the screen width, and the next line derives its
                    // height from the ratio.
                    holder2.container.applyScreenWidth(aspectRatioAdapter.activity, AssetUtils.getScreenWidth(aspectRatioAdapter.activity) / columnCount);
                    holder2.aspectRatioView.setAspectRatio(result / result2, result, result2);
                    // An item whose image is null or empty skips loading altogether.
                    if (sampleItem.getSampleImage() != null && sampleItem.getSampleImage().length() > 0) {
                        String sampleImage = sampleItem.getSampleImage();
                        View view = holder2.progressView;
                        if (sampleImage != null) {
                            try {
                                // The progress view is shown before the request. If loadImage
                                // throws, it is hidden again so the cell does not keep spinning.
                                view.setVisibility(View.VISIBLE);
                                ImageLoader loader = holder2.adapter.imageLoader;
                                ImageView imageView = holder2.imageView;
                                ImageCallback callback = new ImageCallback(holder2, 5);
                                // Glide's IMMEDIATE priority puts these on-screen cells ahead of
                                // lower-priority requests.
                                Priority priority = Priority.IMMEDIATE;
                                loader.loadImage(imageView, sampleImage, callback, priority);
                            } catch (Throwable ignored) {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }

                    Integer isFree = sampleItem.getIsFree();
                    View view2 = holder2.proBadge;
                    // Testing isFree == null first keeps the != 0 comparison from unboxing null.
                    // The badge shows only when isFree is exactly 0 and the user is not premium:
                    // isFree 0 on a free account shows it, while isFree 1 or a premium account
                    // hides it.
                    if (isFree == null || sampleItem.getIsFree() != 0 || PrefsManager.getInstance().isPremium()) {
                        view2.setVisibility(View.GONE);
                    } else {
                        view2.setVisibility(View.VISIBLE);
                    }
                    // The listener is rebuilt on every bind so it holds the item now at this
                    // position, not one from an earlier use of the holder.
                    holder2.itemView.setOnClickListener(new ClickHandler(this, 3, holder2, sampleItem));
                } else if (holder instanceof PlainRowViewHolder) {
                    View view = ((PlainRowViewHolder) holder).itemView;
                    RetryClickListener listener = new RetryClickListener(this, 7);
                    view.setOnClickListener(listener);
                }
                return;
            default:
                items.size();
                if (holder instanceof SampleViewHolder) {
                    SampleViewHolder entryHolder = (SampleViewHolder) holder;
                    ShapeItem sampleEntry = (ShapeItem) items.get(position);
                    float width = sampleEntry.getWidth();
                    float height = sampleEntry.getHeight();
                    AspectRatioAdapter adapter = entryHolder.adapter;
                    int count = adapter.columnCount;
                    entryHolder.container.applyScreenWidth(adapter.activity, AssetUtils.getScreenWidth(adapter.activity) / count);
                    entryHolder.aspectRatioView.setAspectRatio(width / height, width, height);
                    if (sampleEntry.getSampleImage() != null && sampleEntry.getSampleImage().length() > 0) {
                        String sampleImage = sampleEntry.getSampleImage();
                        View view = entryHolder.progressView;
                        if (sampleImage != null) {
                            try {
                                view.setVisibility(View.VISIBLE);
                                ImageLoader loader = adapter.imageLoader;
                                ImageView imageView = entryHolder.imageView;
                                ImageCallback callback = new ImageCallback(entryHolder, 4);
                                Priority priority = Priority.IMMEDIATE;
                                loader.loadImage(imageView, sampleImage, callback, priority);
                            } catch (Throwable ignored) {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }

                    Integer isFree = sampleEntry.getIsFree();
                    View badge = entryHolder.proBadge;
                    if (isFree == null || sampleEntry.getIsFree() != 0 || PrefsManager.getInstance().isPremium()) {
                        badge.setVisibility(View.GONE);
                    } else {
                        badge.setVisibility(View.VISIBLE);
                    }
                    entryHolder.itemView.setOnClickListener(new ClickHandler(this, 2, sampleEntry, entryHolder));
                } else if (holder instanceof PlainRowViewHolder) {
                    View view = ((PlainRowViewHolder) holder).itemView;
                    RetryClickListener listener = new RetryClickListener(this, 6);
                    view.setOnClickListener(listener);
                }
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Row kinds map to layouts the same way in both modes: 0 to the image cell, 1 to the
        // loading spinner, 2 to the refresh row. getItemViewType produces only these three, so the
        // null default is not reached through it.
        switch(this.viewType) {
            case 0:

              switch(viewType) {
                  case 0:
                      return new SampleViewHolder(this, TextUtils2.inflate(viewGroup, R.layout.view_aspect_ratio_cat_img, viewGroup, false));
                  case 1: {
                      View view = TextUtils2.inflate(viewGroup, R.layout.view_loading_item, viewGroup, false);
                      RecyclerView.ViewHolder loadingHolder = new LoadingViewHolder(view);
                      ProgressBar loadMoreBar = (ProgressBar) view.findViewById(R.id.loadMore);
                      return loadingHolder;
                  }
                  case 2: {
                      View view = TextUtils2.inflate(viewGroup, R.layout.view_refresh_item, viewGroup, false);
                      RecyclerView.ViewHolder refreshHolder = new PlainRowViewHolder(view);
                      ImageView loadMoreButton = (ImageView) view.findViewById(R.id.btnLoadMore);
                      return refreshHolder;
                  }
                  default:
                      return null;
              }
            default:

              switch(viewType) {
                  case 0:
                      return new SampleViewHolder(this, TextUtils2.inflate(viewGroup, R.layout.view_aspect_ratio_cat_img, viewGroup, false));
                  case 1: {
                      View view = TextUtils2.inflate(viewGroup, R.layout.view_loading_item, viewGroup, false);
                      RecyclerView.ViewHolder loadingHolder = new LoadingViewHolder(view);
                      ProgressBar loadMoreBar = (ProgressBar) view.findViewById(R.id.loadMore);
                      return loadingHolder;
                  }
                  case 2: {
                      View view = TextUtils2.inflate(viewGroup, R.layout.view_refresh_item, viewGroup, false);
                      RecyclerView.ViewHolder refreshHolder = new PlainRowViewHolder(view);
                      ImageView loadMoreButton = (ImageView) view.findViewById(R.id.btnLoadMore);
                      return refreshHolder;
                  }
                  default:
                      return null;
              }
        }
    }
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch(this.viewType) {
            case 0:
                // The superclass runs first. The cell's ImageView then goes to imageLoader.clear,
                // so the previous item's image is released before the holder is reused.
                super.onViewRecycled(holder);
                if (holder instanceof SampleViewHolder) {
                    SampleViewHolder viewHolder = (SampleViewHolder) holder;

                    ImageView imageView = viewHolder.imageView;

                    imageLoader.clear(imageView);
                }
                return;
            default:
                super.onViewRecycled(holder);
                if (holder instanceof SampleViewHolder) {
                    SampleViewHolder viewHolder = (SampleViewHolder) holder;

                    ImageView imageView = viewHolder.imageView;

                    imageLoader.clear(imageView);
                }
        }
    }
    @Override
    public final int getItemCount() {
        // Counts every entry, so the null loading row and the refresh row each add one to the
        // total.
        switch (viewType){
            case 0:
            return items.size();
            default:
                return items.size();
        }

    }
}
