package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A list's pull-to-refresh (and retry) handler: reloads the list from its first page. */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
