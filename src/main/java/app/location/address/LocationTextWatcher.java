/*
 * Links a text field to SearchLocationBActivity. Only afterTextChanged acts: it passes the whole
 * new text to the activity's static setKeyword and hands that method's return value to
 * startSearch.
 */
package app.location.address;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentedex.app.pages.location.SearchLocationBActivity;

/**
 * Searches again for every change of the search box's text, which becomes the activity's keyword.
 */
public class LocationTextWatcher implements TextWatcher {
    public final SearchLocationBActivity activity;

    public LocationTextWatcher(SearchLocationBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The search runs on the keyword setKeyword returns, not on the raw text, so any change
        // that method makes reaches the search.
        String keyword = SearchLocationBActivity.setKeyword(activity, s.toString());
        SearchLocationBActivity.startSearch(activity, keyword);
    }
}
