package app.core.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentedex.app.view.SearchBar;

/**
 * Keeps the search bar's clear icon in step with whether its text is empty.
 */
public class SearchTextWatcher implements TextWatcher {
    private final SearchBar searchBar;

    public SearchTextWatcher(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchBar.updateEmptyState(s.length() == 0);
    }
}
