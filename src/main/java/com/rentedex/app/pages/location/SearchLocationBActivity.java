/*
 * Lets the user type a place keyword, searches points of interest with the AMap PoiSearch service,
 * and returns the chosen place to the caller. Text changes and scrolling are handled by helper
 * classes. They reach back into this activity through the static accessors at the end, which read
 * and set the keyword, the adapter and the views, and start the first-page or next-page search.
 * Searches fetch 20 results per page in the city code passed in the intent, and pageNum tracks the
 * last page asked for. LocationResultAdapter lists each place's name and address with the
 * keyword's first match tinted. A row click ends the activity with RESULT_OK and the place's
 * coordinates, POI name and data.
 */
package com.rentedex.app.pages.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.rentedex.app.R;

import app.location.address.LocationTextWatcher;
import app.location.address.SearchClearTouchListener;
import app.location.address.SearchLoadMoreListener;
import app.location.address.SearchPoiResultListener;
import app.location.address.SearchPoiAdapterListener;
import app.location.address.SearchLocationInfoCreator;
import com.evvator.android.radwidget.statusbar.StatusBarHelper;
import com.evvator.android.radwidget.util.StatusBarUtil;

import io.rong.imkit.utilities.LangUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址界面
 */

public class SearchLocationBActivity extends AppCompatActivity {

    /**
     * 搜索框
     */
    public EditText searchInput;
    /**
     * 返回上一个 Activity
     */
    public ImageView backButton;
    /**
     * 显示搜索结果布局
     */
    public ListView resultList;
    /**
     * 未查询到相关信息提示布局
     */
    public TextView noResultsView;
    /**
     * 输入的搜索词
     */
    public String keyword;
    /**
     * 查询信息的适配器
     */
    public LocationResultAdapter adapter;
    /**
     * Results per PoiSearch page, used by both the first-page and the next-page query.
     */
    public final int PAGE_SIZE = 20;
    /**
     * Last page requested; reset to 1 for a new keyword and pre-incremented for each further page.
     */
    public int pageNum = 1;
    /**
     * City code for the query, read from the "city code" extra; when it is null or empty, each
     * search falls back to a fixed code.
     */
    public String cityCode = "";

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context goes through LangUtils.getConfigurationContext before the activity uses
        // it, so resources resolve with the configuration that call returns.
        super.attachBaseContext(LangUtils.getConfigurationContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        StatusBarHelper.setLightMode(this, true);
        StatusBarUtil.setTranslucent(this, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        cityCode = getIntent().getStringExtra("city code");
        initView();
    }

    @Override
    public void onPause() {
        // Hides the keyboard each time the screen pauses, using the search box's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Focus comes first, since showSoftInput acts on the view that has input focus.
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a finger lift while any view has focus, the keyboard is hidden and the event is
        // consumed with hideSoftInputFromWindow's result instead of reaching super; other actions,
        // or no focus, take the default path.
        if (getCurrentFocus() != null && event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        searchInput = findViewById(R.id.rc_et_search);

        backButton = findViewById(R.id.rc_iv_press_back);
        resultList = findViewById(R.id.rc_filtered_location_list);
        noResultsView = findViewById(R.id.rc_tv_search_no_results);
        // Both listeners receive this activity so they can reach its state through the static
        // accessors below.
        searchInput.addTextChangedListener(new LocationTextWatcher(this));
        searchInput.setOnTouchListener(new SearchClearTouchListener(this));
        resultList.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the row from the adapter, so the position matches the list as it is currently
            // filled.
            SearchLocationInfo location = (SearchLocationInfo) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("longitude", location.getLongitude());
            intent.putExtra("latitude", location.getLatitude());
            intent.putExtra("poi", location.getPoiName());
            // The "poiItem" extra carries the whole SearchLocationInfo parcel, not just its
            // PoiItem.
            intent.putExtra("poiItem", location);
            // RESULT_OK plus finish() returns these extras to the activity that started this one
            // for a result.
            setResult(RESULT_OK, intent);
            finish();
        });
        backButton.setOnClickListener(v -> finish());
        // scrollListener is a field initialised at construction, so it already exists here.
        resultList.setOnScrollListener(scrollListener);
    }

    private void searchFirstPage(String keyword) {
        String index = cityCode;
        if (TextUtils.isEmpty(index)) {
            index = "010";
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", index);
        query.setPageSize(PAGE_SIZE);
        // A new keyword always restarts at page 1, so a later loadNextPage asks for page 2.
        pageNum = 1;
        query.setPageNum(pageNum);
        final PoiSearch poiSearch = new PoiSearch(this, query);
        // The first-page listener is given the keyword; next pages use a different listener
        // without it.
        poiSearch.setOnPoiSearchListener(new SearchPoiResultListener(this, keyword));
        poiSearch.searchPOIAsyn();
    }

    private void loadNextPage(String keyword) {
        String index = cityCode;
        if (TextUtils.isEmpty(index)) {
            index = "010";
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", index);
        query.setPageSize(PAGE_SIZE);
        // Pre-increment: after a first search pageNum is 1, so this call requests page 2 and
        // leaves pageNum at 2 for the next one.
        query.setPageNum(++pageNum);
        final PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new SearchPoiAdapterListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 列表滚动监听
     */
    public final AbsListView.OnScrollListener scrollListener = new SearchLoadMoreListener(this);

    /**
     * 适配器，显示数据列表
     *
     * 列表中每一行的信息由名称、地址组成
     */
    public class LocationResultAdapter extends BaseAdapter {

        //上下文环境
        public final Context context;
        //需要高亮的关键字
        public final String keyword;

        /**
         * Replaced by the constructor's list, so addResults appends to the caller's list in place.
         */
        public List<SearchLocationInfo> results = new ArrayList<>();

        public LocationResultAdapter(Context context, List<SearchLocationInfo> results, String keyword) {
            this.context = context;
            this.results = results;
            this.keyword = keyword;
        }

        public void addResults(List<SearchLocationInfo> results) {
            // A null list from the constructor makes this a no-op, because no list is created
            // here.
            if (this.results != null)
                this.results.addAll(results);
        }

        @Override
        public int getCount() {
            // Counts zero whenever the activity's current keyword is empty, so clearing the box
            // hides the old rows without dropping them; the highlight keyword, by contrast, is
            // fixed when the adapter is built.
            if (TextUtils.isEmpty(getKeyword(SearchLocationBActivity.this))) {
                return 0;
            }
            return results.size();
        }

        @Override
        public Object getItem(int i) {
            // An empty list gives null; an out-of-range index on a non-empty list still throws
            // from List.get.
            if (results != null && results.size() > 0) {
                return results.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SearchLocationInfo info = results.get(i);
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs once
            // per created row.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.rc_location_search_item, null);
                holder.nameView = view.findViewById(R.id.rc_search_name);
                holder.addressView = view.findViewById(R.id.rc_search_address);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The name and the address use the two highlight helpers, both with the adapter's
            // keyword.
            highlightKeywordAlt(SearchLocationBActivity.this, holder.nameView, info.getName(), keyword);
            highlightKeyword(SearchLocationBActivity.this, holder.addressView, info.getAddress(), keyword);
            return view;
        }

        class ViewHolder {
            public TextView nameView;
            public TextView addressView;
        }
    }

    /**
     * 把 keyword 高亮显示
     *
     * @param keywordText  内容展示 Text 控件
     * @param matchText    展示的内容
     * @param replacements 需要高亮的关键字
     */
    private void highlightSpan(TextView keywordText, String matchText, String replacements) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(matchText);
        // First match only, compared in lower case: "Beijing Road" with "road" gives start 8 and
        // tints indices 8 up to 12.
        int start = matchText.toLowerCase().indexOf(replacements.toLowerCase());
        if (start >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rc_map_search_highlight_color))
                    , start, start + replacements.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(spannableStringBuilder);
            keywordText.setText(spannableString);
        } else {
            // With no match the text is shown plain.
            keywordText.setText(matchText);
        }
    }

    /**
     * 地址显示把 keyword 高亮显示
     *
     * @param keywordText  内容展示 Text 控件
     * @param matchText    展示的内容
     * @param replacements 需要高亮的关键字
     */
    private void highlightSpanTwice(TextView keywordText, String matchText, String replacements) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(matchText);
        // Same matching as highlightSpan; this variant serves the address line.
        int start = matchText.toLowerCase().indexOf(replacements.toLowerCase());
        if (start >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rc_map_search_highlight_color))
                    , start, start + replacements.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.append(spannableStringBuilder);
            keywordText.setText(spannableString);
            keywordText.setText(spannableString);
        } else {
            keywordText.setText(matchText);
        }
    }

    /**
     * Parcelable result row: name and address come from the two-argument constructor, while the
     * coordinates, POI name and PoiItem are set later through setters and stay 0.0 or null until
     * then.
     */
    public static class SearchLocationInfo implements Parcelable {
        /**
         * 名称
         */
        public String name;
        /**
         * 地址
         */
        public String address;
        /**
         * 纬度
         */
        public double latitude;
        /**
         * 经度
         */
        public double longitude;
        /**
         * POI 点
         */
        public String poiName;

        public PoiItem getPoiItem() {
            return poiItem;
        }

        public void setPoiItem(PoiItem poiItem) {
            this.poiItem = poiItem;
        }

        /**
         * POI
         */
        public PoiItem poiItem;

        public SearchLocationInfo(String locationName, String locationAddress) {
            this.name = locationName;
            this.address = locationAddress;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        @Override
        public int describeContents() {
            // Zero: the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android rebuilds instances from parcels through this CREATOR.
         */
        public static final Creator<SearchLocationInfo> CREATOR = new SearchLocationInfoCreator();

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one side
         * without the other corrupts every later field.
         */
        public SearchLocationInfo(Parcel in) {
            name = in.readString();
            address = in.readString();
            latitude = in.readDouble();
            longitude = in.readDouble();
            poiName = in.readString();
            // PoiItem's own class loader is needed to unparcel the nested Parcelable.
            poiItem = in.readParcelable(PoiItem.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(address);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeString(poiName);
            dest.writeParcelable(poiItem, flags);
        }
    }

    /**
     * These static accessors let the listener classes in another package read and change this
     * activity's fields and call its private search and highlight methods.
     */
    public static String getKeyword(SearchLocationBActivity activity) {
        return activity.keyword;
    }

    /**
     * Returns the stored value so callers can use it inline.
     */
    public static String setKeyword(SearchLocationBActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    /**
     * Starts a fresh page-1 search.
     */
    public static void startSearch(SearchLocationBActivity activity, String keyword) {
        activity.searchFirstPage(keyword);
    }

    /**
     * Fetches the page after pageNum.
     */
    public static void loadMore(SearchLocationBActivity activity, String keyword) {
        activity.loadNextPage(keyword);
    }

    public static EditText getSearchInput(SearchLocationBActivity activity) {
        return activity.searchInput;
    }

    public static ListView getResultList(SearchLocationBActivity activity) {
        return activity.resultList;
    }

    public static TextView getNoResultsView(SearchLocationBActivity activity) {
        return activity.noResultsView;
    }

    public static LocationResultAdapter getAdapter(SearchLocationBActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the adapter too, for inline use.
     */
    public static LocationResultAdapter setAdapter(SearchLocationBActivity activity, LocationResultAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    /**
     * highlightKeyword goes to the address variant and highlightKeywordAlt to the name variant,
     * matching how getView uses them.
     */
    public static void highlightKeyword(SearchLocationBActivity activity, TextView view, String text, String keyword) {
        activity.highlightSpanTwice(view, text, keyword);
    }

    public static void highlightKeywordAlt(SearchLocationBActivity activity, TextView view, String text, String keyword) {
        activity.highlightSpan(view, text, keyword);
    }
}
