/*
 * Binds a list of pattern images to a RecyclerView. Each row loads the compressed thumbnail
 * through ImageLoader and marks itself selected when its original image equals selectedPattern.
 * selectPattern sets the selection from outside and returns the matching position, and clicks go
 * to PatternClickListener with the adapter, position and holder. Rows without a thumbnail hide
 * their image container. When a row is recycled its image is cleared through ImageLoader, so a
 * reused view does not show the previous pattern while the next one loads.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

import java.util.ArrayList;

public final class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ImageLoader imageLoader;
    /**
     * Raw list whose items are cast to ImageListResponse.ImageItem when read, so it must hold only
     * those; it must also be non-null, because getItemCount reads its size.
     */
    public final ArrayList patterns;

    public final ColorPickerHost listener;
    public RecyclerView recyclerView;

    /**
     * Position found by the last selectPattern call, or -1 when nothing matched; onBindViewHolder
     * compares pattern strings, not this index.
     */
    public int selectedIndex = -1;

    public String selectedPattern = "";

    public PatternAdapter(ImageLoader imageLoad, ArrayList patternList, ColorPickerHost adapterListener) {
        this.imageLoader = imageLoad;
        this.patterns = patternList;
        this.listener = adapterListener;
        Log.println(Log.INFO, "aC", "ObCShapePatternAdapter: Size of Pattern List : " + patterns.size());

    }


    /**
     * Matches on the original image and returns the first matching position. When nothing matches,
     * or the pattern is null or empty, selectedIndex stays -1 but 0 is returned. For example, with
     * items a, b, c, selecting b returns 1 and selecting z returns 0. The adapter is not notified,
     * so rows already drawn keep their highlight until rebound.
     */
    public final int selectPattern(String pattern) {
        selectedPattern = pattern;
        selectedIndex = -1;
        if (selectedPattern != null && !selectedPattern.isEmpty() && (patterns != null && patterns.size() > 0)) {
            for (int i = 0; i < patterns.size(); i++) {
                ImageListResponse.ImageItem asset = (ImageListResponse.ImageItem) patterns.get(i);
                if (asset != null) {
                    if (asset.getOriginalImg() != null && !asset.getOriginalImg().isEmpty()) {
                        if (asset.getOriginalImg().equals(selectedPattern)) {
                            selectedIndex = i;
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }


    @Override
    public final int getItemCount() {
        return this.patterns.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView this adapter is attached to; nothing here clears it.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PatternViewHolder holder = (PatternViewHolder) viewHolder;
        final ImageListResponse.ImageItem shapePattern = (ImageListResponse.ImageItem) patterns.get(i);

        View innerBorder = holder.imageContainer;
        ImageView imageView = holder.imageView;

        // A missing ImageView or thumbnail hides the inner container rather than leaving a blank
        // frame.
        if (imageView == null || shapePattern.getCompressedImg() == null || shapePattern.getCompressedImg().isEmpty()) {
            innerBorder.setVisibility(View.GONE);
        } else {
            innerBorder.setVisibility(View.VISIBLE);
            // PatternImageCallback receives the holder, so the load result is tied to that row.
            holder.adapter.imageLoader.loadImage(imageView, shapePattern.getCompressedImg(), new PatternImageCallback(holder));
        }

        // Selection compares the original image, while the row shows the compressed one. Both
        // branches set all three views, so a recycled row never keeps the other state.
        if (selectedPattern != null && selectedPattern.equals(shapePattern.getOriginalImg())) {
            holder.rootView.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border);
            holder.borderView.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_disselected);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.ob_cs_select_bkg_pattern_border_white_2_radius);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.borderView.setBackgroundResource(R.drawable.ob_cs_bkg_pattern_border_default);
        }

        // A new listener on each bind captures this position, so rebinding refreshes it.
        holder.clickTarget.setOnClickListener(new PatternClickListener(this, i, holder));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_bg_pattern_list, parent, false);
        return new PatternViewHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
        super.onViewRecycled(patternViewHolder);

        // Clears the loading or shown image of a row leaving the screen.
        if (imageLoader != null && patternViewHolder.imageView != null)
            imageLoader.clearImage(patternViewHolder.imageView);

    }
}
