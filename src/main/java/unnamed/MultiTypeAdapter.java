/*
 * RecyclerView adapter with three fixed modes, chosen by which constructor runs and stored in
 * viewType. Mode 0 shows logo cards, plus "see more" rows for items whose jsonId is -2. Mode 1
 * shows font preview rows and mode 2 shows color swatches. The shared fields mean different things
 * in each mode, so every override switches on viewType before casting them. Taps go to listener
 * objects built with this adapter and a numeric code.
 */
package unnamed;

import com.bumptech.glide.Priority;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;

public final class MultiTypeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Holds an ImageLoader in mode 0, the Activity (used as a Context for colors) in mode 1, and
     * the CallbackDispatcher2 in mode 2.
     */
    public Object context;

    /**
     * Holds the TextStyleFragment in mode 1 and the attached RecyclerView in mode 2. Mode 0 never
     * sets it.
     */
    public Object host;
    /**
     * Holds ShapeItem objects in mode 0, FontItem objects in mode 1 and color strings in mode 2.
     */
    public ArrayList items;
    /**
     * The row drawn as selected in modes 1 and 2. Both of their constructors set it to -1, which
     * matches no row.
     */
    public int selectedPosition;
    // Mode 0 (a logo catalog's featured cards): who hears taps, and the catalog shown.
    public CategoryListener listener;
    public int catalogId;

    /**
     * Fixed per constructor: 0 for the no-argument one, 1 for the fragment one and 2 for the
     * dispatcher one.
     */
    public final int viewType;

    /**
     * Mode 0 leaves items and context null; both must be assigned before the list binds, or
     * getItemCount throws NullPointerException. context must then be an ImageLoader.
     */
    public MultiTypeAdapter() {
        this.viewType = 0;
    }

    @Override
    public final int getItemCount() {
        // Every mode counts the same list, so a null items list throws here whatever the mode.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:
                // jsonId -2 marks a "see more" placeholder. For example, items with ids 5 and -2
                // give view types 0 and -2. A null jsonId throws NullPointerException when it is
                // unboxed.
                if (((ShapeItem) this.items.get(i)).getJsonId().intValue() != -2) {
                    return 0;
                }
                return -2;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        switch (this.viewType) {
            case 2:
                // Only mode 2 keeps the attached RecyclerView, in host; the other modes leave it
                // to the base class.
                this.host = recyclerView;
                return;
            default:
                super.onAttachedToRecyclerView(recyclerView);
                return;
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder pVar, int i) {
        String str;
        switch (this.viewType) {
            case 0:
                if (pVar instanceof ItemViewHolder) {
                    ItemViewHolder itemViewHolder = (ItemViewHolder) pVar;
                    ShapeItem seeMoreItem = (ShapeItem) this.items.get(i);
                    str = null;
                    // A sample image is loaded only when its string is non-null and non-empty.
                    // Otherwise the progress bar is hidden at once, since no load will finish.
                    if (seeMoreItem.getSampleImage() != null && seeMoreItem.getSampleImage().length() > 0) {
                        str = seeMoreItem.getSampleImage();
                    }
                    if (str != null) {
                        // If loadImage throws, the spinner is hidden instead of the bind failing.
                        try {
                            ((ImageLoader) this.context).loadImage(itemViewHolder.image, str, new ImageCallback(itemViewHolder, 7), Priority.IMMEDIATE);
                        } catch (Throwable unused) {
                            itemViewHolder.progress.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.progress.setVisibility(View.GONE);
                    }
                    // The pro label shows only when isFree is exactly 0 and the user is not
                    // premium. A null isFree hides it.
                    if (seeMoreItem.getIsFree() != null && seeMoreItem.getIsFree().intValue() == 0 && !PrefsManager.getInstance().isPremium()) {
                        itemViewHolder.text.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.text.setVisibility(View.GONE);
                    }
                    itemViewHolder.itemView.setOnClickListener(new ClickHandler(this, 7, itemViewHolder, seeMoreItem));
                    return;
                } else if (pVar instanceof PlainRowViewHolder) {
                    ((PlainRowViewHolder) pVar).itemView.setOnClickListener(new RetryClickListener(this, 8));
                    return;
                } else {
                    // Holder types other than these two get no binding.
                    return;
                }
            case 1:
                // This cast is outside the try, so a holder of another type throws
                // ClassCastException.
                TextViewHolder textViewHolder = (TextViewHolder) pVar;
                try {
                    FontItem fontItem = (FontItem) this.items.get(i);
                    TextView textView = textViewHolder.textView;
                    // A null list entry throws NullPointerException here, and the catch below
                    // prints it.
                    fontItem.getClass();
                    // Each row shows the same sample word, and rows differ only by the typeface
                    // set next.
                    textView.setText("Text");
                    textViewHolder.textView.setTypeface(fontItem.getTypeface());
                    // The selected row uses the accent color and the others use the primary font
                    // color. Both are read through context, so context must be a Context in this
                    // mode.
                    if (this.selectedPosition == i) {
                        textViewHolder.textView.setTextColor(ContextColors.getColor((Context) this.context, R.color.colorAccent));
                    } else {
                        textViewHolder.textView.setTextColor(ContextColors.getColor((Context) this.context, R.color.color_app_font_primary));
                    }
                    textViewHolder.itemView.setOnClickListener(new RetryClickListener(this, textViewHolder));
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            default:
                ColorViewHolder colorViewHolder = (ColorViewHolder) pVar;
                // Color.parseColor accepts strings such as "#FF0000", which gives opaque red. A
                // malformed string throws IllegalArgumentException, and nothing here catches it.
                int parseColor = Color.parseColor((String) this.items.get(i));
                colorViewHolder.gradient.setBackgroundColor(parseColor);
                int i3 = this.selectedPosition;
                ImageView imageView3 = colorViewHolder.selectIcon;
                View selectFrame = colorViewHolder.selectFrame;
                // Only the selected chip gets the visible border and the check icon. The others
                // get the transparent border, so recycled holders do not keep an old selection.
                if (i3 == i) {
                    selectFrame.setBackgroundResource(R.drawable.ob_color_picker_select_border);
                    imageView3.setVisibility(View.VISIBLE);
                } else {
                    selectFrame.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
                    imageView3.setVisibility(View.GONE);
                }
                colorViewHolder.itemView.setOnClickListener(new MultiClickListener(10, this, colorViewHolder));
                return;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
                // -2 comes from getItemViewType and selects the "see more" layout. Any other type
                // gets the image card.
                if (i == -2) {
                    View inflate = TextUtils2.inflate(viewGroup, R.layout.card_see_more_logo, viewGroup, false);
                    holder = new PlainRowViewHolder(inflate);
                    CardView cardView2 = (CardView) inflate.findViewById(R.id.btnSeeMore);
                } else {
                    View inflate2 = TextUtils2.inflate(viewGroup, R.layout.card_my_design_img_logo, viewGroup, false);
                    ItemViewHolder itemViewHolder = new ItemViewHolder(inflate2);
                    holder = itemViewHolder;
                    // The views found here are stored on the holder, where onBindViewHolder reads
                    // them.
                    itemViewHolder.progress = (ProgressBar) inflate2.findViewById(R.id.progressBar);
                    itemViewHolder.image = (ImageView) inflate2.findViewById(R.id.frontCard);
                    itemViewHolder.text = (TextView) inflate2.findViewById(R.id.proLabel);
                }
                return holder;
            case 1:
                View inflate3 = TextUtils2.inflate(viewGroup, R.layout.text_card_font, viewGroup, false);
                TextViewHolder textViewHolder = new TextViewHolder(inflate3);
                textViewHolder.textView = (TextView) inflate3.findViewById(R.id.previewText);
                return textViewHolder;
            default:
                // Unlike modes 0 and 1, the swatch layout is inflated with no parent, so the root
                // gets no layout params from a parent.
                View inflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ob_color_picker_coll_card_gradient, null);
                ColorViewHolder colorChipViewHolder = new ColorViewHolder(inflate4);
                colorChipViewHolder.gradient = (ImageView) inflate4.findViewById(R.id.layGradient);
                colorChipViewHolder.selectFrame = (CardView) inflate4.findViewById(R.id.laySelectGradient);
                colorChipViewHolder.selectIcon = (ImageView) inflate4.findViewById(R.id.imgSelectRight);
                ImageView imageView4 = (ImageView) inflate4.findViewById(R.id.proLabel);
                return colorChipViewHolder;
        }
    }

    @Override
    public void onViewRecycled(androidx.recyclerview.widget.RecyclerView.ViewHolder pVar) {
        switch (this.viewType) {
            case 0:
                super.onViewRecycled(pVar);
                // Mode 0 asks the image loader to clear the recycled card's ImageView, so a load
                // started for an old row cannot land in a reused view.
                if (pVar instanceof ItemViewHolder) {
                    ImageView imageView = ((ItemViewHolder) pVar).image;
                    ((ImageLoader) this.context).clear(imageView);
                    return;
                }
                return;
            default:
                super.onViewRecycled(pVar);
                return;
        }
    }

    /**
     * Mode 1: the caller's list is stored as the items list without copying, replacing the empty
     * list made just before.
     */
    public MultiTypeAdapter(TextStyleFragment textEffectFragment, Activity activity, ArrayList arrayList) {
        this.viewType = 1;
        this.host = textEffectFragment;
        this.items = new ArrayList();
        this.selectedPosition = -1;
        this.context = activity;
        this.items = arrayList;
        if (activity != null) {
            activity.getAssets();
        }
    }

    /**
     * Mode 2: entries are copied into a new list, so later changes to the caller's list do not
     * show. A null or empty argument leaves zero items.
     */
    public MultiTypeAdapter(CallbackDispatcher2 callbackDispatcher2, ArrayList arrayList) {
        this.viewType = 2;
        this.items = new ArrayList();
        this.selectedPosition = -1;
        this.context = callbackDispatcher2;
        if (arrayList != null && arrayList.size() > 0) {
            this.items.addAll(arrayList);
        }
    }
}
