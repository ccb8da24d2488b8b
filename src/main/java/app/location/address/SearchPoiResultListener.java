/*
 * Handles the results of a fresh POI search for one keyword. On a non-empty result it converts
 * each PoiItem into a SearchLocationInfo, hides the no-results text, shows the list and installs a
 * new LocationResultAdapter in place of any earlier one. Later pages are then appended to that
 * adapter. On a null or empty result it hides the list and shows or hides the no-results text.
 */
package app.location.address;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rentedex.app.pages.location.SearchLocationBActivity;
import com.rentedex.app.pages.location.SearchLocationBActivity.SearchLocationInfo;

import com.rentedex.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiResultListener implements PoiSearch.OnPoiSearchListener {
    public final SearchLocationBActivity activity;
    /**
     * The keyword this search was started with, handed to the new adapter.
     */
    public final String keyword;

    public SearchPoiResultListener(SearchLocationBActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (result != null && result.getPois().size() > 0) {
            List<PoiItem> items = result.getPois();
            List<SearchLocationInfo> searchLocationInfos = new ArrayList<SearchLocationInfo>();
            for (int i = 0; i < items.size(); i++) {
                PoiItem poiItem = items.get(i);
                SearchLocationInfo info = new SearchLocationInfo(poiItem.getTitle(), poiItem.getSnippet());
                info.setLongitude(poiItem.getLatLonPoint().getLongitude());
                info.setLatitude(poiItem.getLatLonPoint().getLatitude());
                // Each entry keeps its PoiItem here, unlike the entries added for appended pages.
                info.setPoiItem(poiItem);
                info.setPoiName(poiItem.getTitle());
                searchLocationInfos.add(info);
            }
            SearchLocationBActivity.getNoResultsView(activity).setVisibility(View.GONE);
            SearchLocationBActivity.getResultList(activity).setVisibility(View.VISIBLE);
            SearchLocationBActivity.setAdapter(activity, activity.new LocationResultAdapter(activity, searchLocationInfos, keyword));
            // The list is given the adapter stored on the activity, so the activity and the list
            // share one instance.
            SearchLocationBActivity.getResultList(activity).setAdapter(SearchLocationBActivity.getAdapter(activity));
        } else {
            // This reads the activity's current keyword rather than the field, so if the box was
            // cleared after the search was sent, the message is hidden instead of shown.
            if (SearchLocationBActivity.getKeyword(activity).equals("")) {
                SearchLocationBActivity.getNoResultsView(activity).setVisibility(View.GONE);
            } else {
                SearchLocationBActivity.getNoResultsView(activity).setVisibility(View.VISIBLE);
                SearchLocationBActivity.getNoResultsView(activity).setText(activity.getResources().getString(
                        R.string.rc_ext_search_no_result));
            }
            SearchLocationBActivity.getResultList(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
