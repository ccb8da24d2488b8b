/*
 * Clears the search input when a touch is released over its right-hand compound drawable, fetching
 * the input through the activity's static accessor on each event.
 */
package app.location.address;

import android.view.MotionEvent;
import android.view.View;

import com.rentedex.app.pages.location.SearchLocationBActivity;

public class SearchClearTouchListener implements View.OnTouchListener {
    public final SearchLocationBActivity activity;

    public SearchClearTouchListener(SearchLocationBActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap on the right-hand compound drawable clears the search input
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone starts twice the right drawable's width left of the input's right edge.
            // With right 1000 and width 40 the threshold is 920, so a release at 930 clears the
            // text. A right drawable must be set.
            if (event.getRawX() >= (SearchLocationBActivity.getSearchInput(activity).getRight() - SearchLocationBActivity.getSearchInput(activity).getCompoundDrawables()[2].getBounds().width()
                    * 2)) {
                SearchLocationBActivity.getSearchInput(activity).setText("");
                SearchLocationBActivity.getSearchInput(activity).clearFocus();
                // Returning true consumes the release; every other touch returns false and is left
                // to the input's normal text handling.
                return true;
            }
        }
        return false;
    }
}
