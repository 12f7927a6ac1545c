package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.business.flyers.R;

/** A category (or logo catalog) row: its name, "see all" and a horizontal list of its templates. */
public final class SampleCategoryViewHolder extends RecyclerView.ViewHolder {
    public final CatalogAdapter adapter;
    public final TextView title;
    public final View seeAllView;
    public final RecyclerView recyclerView;
    public final View emptyView;

    public SampleCategoryViewHolder(CatalogAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = view.findViewById(R.id.txtCategoryName);
        this.seeAllView = view.findViewById(R.id.btnSeeAll);
        this.recyclerView = view.findViewById(R.id.listCategorySample);
        this.emptyView = view.findViewById(R.id.emptyView);
    }
}
