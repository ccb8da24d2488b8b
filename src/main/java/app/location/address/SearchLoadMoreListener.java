/*
 * Pages more search results into the activity's result list once the user reaches the very end,
 * passing on the activity's current keyword.
 */
package app.location.address;

import android.view.View;
import android.widget.AbsListView;

import com.rentedex.app.pages.location.SearchLocationBActivity;

public class SearchLoadMoreListener implements AbsListView.OnScrollListener {
    public final SearchLocationBActivity activity;

    public SearchLoadMoreListener(SearchLocationBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Loads the next page once the last item is fully scrolled into view
        if (firstVisibleItem != 0) {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                // Reaching the last item is not enough on its own: the last child's bottom must
                // equal the list height. For example, first 5 plus 5 visible makes the total of
                // 10, and the tenth row must sit flush with the bottom.
                View lastVisibleItem = SearchLocationBActivity.getResultList(activity).getChildAt(
                        SearchLocationBActivity.getResultList(activity).getChildCount() - 1);
                if (lastVisibleItem != null
                        && lastVisibleItem.getBottom() == SearchLocationBActivity.getResultList(activity).getHeight()) {
                    SearchLocationBActivity.loadMore(activity, SearchLocationBActivity.getKeyword(activity));
                }
            }
        }
    }
}
