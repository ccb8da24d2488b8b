package app.radwidget.support.widget.pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that maps pager positions onto its items.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    public abstract boolean isLoop();

    /**
     * Item index for a pager position; a looping adapter wraps positions past the last item.
     */
    public int getRealPosition(int position) {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        return isLoop() ? position % count : Math.min(position, count - 1);
    }
}
