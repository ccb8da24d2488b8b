package app.radwidget.support.widget;

import com.evvator.android.radwidget.BannerView;

/**
 * 轮播任务：翻到下一页，到末页后回到第一页，然后排下一次
 */
public class AutoPlayTask implements Runnable {

    public final BannerView banner;

    public AutoPlayTask(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        int count = banner.getItemCount();
        if (count <= 1) {
            return;
        }
        banner.currentPosition = (banner.getViewPager().getCurrentItem() + 1) % count;
        banner.getViewPager().setCurrentItem(banner.currentPosition, true);
        banner.startAutoPlay();
    }
}
