/*
 * Receives a later page of POI search results and appends it to the adapter already on the list;
 * SearchPoiResultListener, by contrast, replaces the adapter. Each item's title, snippet and
 * coordinates are copied into a SearchLocationInfo, and the PoiItem itself is not stored.
 */
package app.location.address;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rentedex.app.pages.location.SearchLocationBActivity;
import com.rentedex.app.pages.location.SearchLocationBActivity.SearchLocationInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapterListener implements PoiSearch.OnPoiSearchListener {
    public final SearchLocationBActivity activity;

    public SearchPoiAdapterListener(SearchLocationBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null or empty result leaves the list untouched whatever rCode is. The adapter must
        // already exist, as it does once a first search has installed it.
        if (result != null && result.getPois().size() > 0) {
            List<PoiItem> items = result.getPois();
            List<SearchLocationInfo> searchLocationInfos = new ArrayList<SearchLocationInfo>();
            for (int i = 0; i < items.size(); i++) {
                PoiItem poiItem = items.get(i);
                SearchLocationInfo info = new SearchLocationInfo(poiItem.getTitle(), poiItem.getSnippet());
                info.setLongitude(poiItem.getLatLonPoint().getLongitude());
                info.setLatitude(poiItem.getLatLonPoint().getLatitude());
                info.setPoiName(poiItem.getTitle());
                searchLocationInfos.add(info);
            }
            SearchLocationBActivity.getAdapter(activity).addResults(searchLocationInfos);
            // notifyDataSetChanged makes the list redraw with the appended rows.
            SearchLocationBActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
