/*
 * Adapts a ViewPager to subclasses that supply items by real index. getCount multiplies the item
 * count by LOOP_ROUNDS when looping is on and there are at least two items, and toRealPosition
 * folds a pager position back with a modulo. The PagerAdapter callbacks pass pager positions
 * unchanged to the abstract createItem, removeItem and isViewFromItem, so a subclass maps them
 * with toRealPosition itself.
 */
package lib.common.ui.support.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter over getRealCount() items that, when it loops, repeats them so that the pager can keep moving forward; each
 * pager position maps back to its item through toRealPosition.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /**
     * Repeat factor when looping, so 5 items give the pager 5000 pages to move through.
     */
    private static final int LOOP_ROUNDS = 1000;

    public abstract int getRealCount();

    public abstract boolean isLoop();

    @NonNull
    public abstract Object createItem(@NonNull ViewGroup container, int position);

    public abstract void removeItem(ViewGroup container, int position, @NonNull Object object);

    public abstract boolean isViewFromItem(@NonNull View view, @NonNull Object object);

    public int toRealPosition(int position) {
        int count = getRealCount();
        // With 5 items, pager position 2003 maps to 3; an empty list maps every position to 0
        // instead of dividing by zero.
        return count == 0 ? 0 : position % count;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // A single item is never repeated, so a one-item pager cannot be swiped onto copies of
        // itself.
        return isLoop() && count > 1 ? count * LOOP_ROUNDS : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return createItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        removeItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return isViewFromItem(view, object);
    }
}
