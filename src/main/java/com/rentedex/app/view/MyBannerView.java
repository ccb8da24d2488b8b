/*
 * Shows a looping, optionally auto-advancing carousel of images in a pager, with an indicator that
 * is circle dots, a page number, or either of those with a title strip. Data goes in through
 * setImages, or through addImages or setImagesAndTitles followed by refresh, and then into
 * refreshData. refreshData sets indicator visibility and titles, builds the dots or number text,
 * then creates or notifies the nested ImagePagerAdapter and selects startPosition. The adapter
 * maps pager positions to image indices with toRealPosition and asks the caller's ImageLoader to
 * build and fill each page. Page changes come back through onPageSelected, which moves the
 * selected dot, updates number and title text, and passes image indices to an optional listener; a
 * self-reposting Runnable drives auto-play and is paused while a finger is down.
 */
package com.rentedex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvator.android.radwidget.viewpager.ViewPager;
import com.rentedex.app.R;

import lib.common.ui.support.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    //指示器 无
    public static final int INDICATOR_NONE = 0;
    //指示器 小圆点，底部居中
    public static final int INDICATOR_CIRCLE = 2;
    //指示器 小圆点，带标题
    public static final int INDICATOR_CIRCLE_BOTTOM = 3;
    //指示器 内部小圆点，带标题
    public static final int INDICATOR_CIRCLE_INSIDE = 4;
    //指示器 数字
    public static final int INDICATOR_NUMBER = 5;
    //指示器 内部数字，带标题
    public static final int INDICATOR_NUMBER_INSIDE = 6;

    public static final String TAG = "Banner";

    /**
     * Auto-play delay in milliseconds, since interval is passed straight to postDelayed; used when
     * the layout gives no value.
     */
    public static final int DEFAULT_INTERVAL = 2000;

    /**
     * Default handed to BannerPager.setSettleDuration when the layout gives no value.
     */
    public static final int DEFAULT_SCROLL_DURATION = 800;

    public final Context context;

    /**
     * Holds whatever objects callers supply; each is handed unchanged to ImageLoader.displayImage,
     * and its index is the real position used by dots, titles and click callbacks.
     */
    public final List<Object> images; //数据集合

    /**
     * One dot per image in the same order as images, so an image index points straight at its dot;
     * filled only by createIndicators for the circle styles.
     */
    public final List<ImageView> indicatorViews; //指示器集合

    /**
     * Used at each refresh both as the pager position to show and as the image index whose dot
     * starts selected.
     */
    public int startPosition; //开始位置

    /**
     * Pager position, not an image index; getRealCurrentItem maps it through the adapter, and
     * onPageSelected and the auto-play runnable keep it current.
     */
    public int currentPosition; //当前的position

    /**
     * Holds an ImageView.ScaleType ordinal that setScaleType maps back to a ScaleType.
     */
    public int scaleType;

    public int titleColor;

    public int titleSize;

    public int interval; //轮播间隔时间

    public int scrollDuration; //滚动时间

    public boolean autoPlay; //是否自动轮播

    /**
     * A value of -1 makes updateTitle leave the container background as laid out; titleHeight,
     * titleColor and titleSize follow the same -1 rule.
     */
    public int titleBackgroundColor;

    public int titleHeight;

    public int indicatorMargin;

    /**
     * Dot sizes in pixels: a dot uses the selected pair while its page is current and the normal
     * pair otherwise.
     */
    public int normalIndicatorWidth;

    public int normalIndicatorHeight;

    public int selectedIndicatorWidth;

    public int selectedIndicatorHeight;

    public int indicatorDrawableRes; //指示器资源

    /**
     * One of the INDICATOR_ constants; decides which indicator views refreshData fills and shows,
     * and what onPageSelected updates.
     */
    public int indicatorStyle; //指示器样式

    /**
     * Applied to the circle-dot row in setData.
     */
    public int gravity = Gravity.CENTER; //位置

    /**
     * Combined with the image count in setData: the pager can be swiped only when this is true and
     * there are at least two images.
     */
    public boolean scrollable; //是否可滚动

    public BannerPager viewPager;

    public ImagePagerAdapter pagerAdapter;

    @Nullable
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    public Drawable placeholder; //占位图

    /**
     * Must be set before the adapter builds its first page, because createItem calls it directly.
     */
    public ImageLoader imageLoader; //图片加载器

    @Nullable
    public OnItemClickListener itemClickListener; //item点击事件监听

    /**
     * Pager position of the previous selection, mapped through toRealPosition on the next
     * selection to find the dot to deselect; starts at 0.
     */
    public int lastIndicatorPosition; //最后指示器位置

    public MyBannerView(Context context) {
        this(context, null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.images = new ArrayList<>();
        this.indicatorViews = new ArrayList<>();
        // With a null AttributeSet readAttributes returns early, so every attribute-backed field
        // keeps its Java default, for example interval 0, scrollDuration 0, indicatorStyle 0
        // (INDICATOR_NONE) and all dot sizes 0.
        initViews(context, attrs);
    }

    public LinearLayout titleContainer;//标题容器

    public LinearLayout indicatorInside;

    public LinearLayout circleIndicator;

    public TextView numIndicatorInside;

    public TextView numIndicator;

    public TextView titleText;

    /**
     * Parallel to images: updateTitle throws if the two sizes differ, and titles are looked up by
     * image index.
     */
    public List<String> titles;

    private void initViews(Context context, AttributeSet attrs) {
        titles = new ArrayList<>();
        // Attributes are read before inflating so that scrollDuration already holds its final
        // value when it is handed to the pager.
        readAttributes(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_banner, this, true);
        viewPager = view.findViewById(R.id.bannerViewPager);
        viewPager.setSettleDuration(scrollDuration);
        titleContainer = view.findViewById(R.id.titleView);
        circleIndicator = view.findViewById(R.id.circleIndicator);
        indicatorInside = view.findViewById(R.id.indicatorInside);
        titleText = view.findViewById(R.id.bannerTitle);
        numIndicator = view.findViewById(R.id.numIndicator);
        numIndicatorInside = view.findViewById(R.id.numIndicatorInside);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Values are read by positional index into R.styleable.BannerView, and all reads must come
        // before the recycle at the end.
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The default dot size is one eightieth of the screen width, truncated: a 1080 px wide
        // screen gives 13 px.
        int defaultIndicatorSize = dm.widthPixels / 80;
        autoPlay = ta.getBoolean(0, false); //自动轮播
        interval = ta.getInt(12, DEFAULT_INTERVAL);//延时时间
        scrollable = ta.getBoolean(16, true); //是否滚动
        scrollDuration =
                ta.getInt(15, DEFAULT_SCROLL_DURATION);
        // The default is the ordinal of CENTER_INSIDE, which setScaleType maps back to
        // CENTER_INSIDE.
        scaleType = ta.getInt(14, ScaleType.CENTER_INSIDE.ordinal());
        titleColor = Color.WHITE; // R.styleable.BannerView declares no title colour
        // Converts 12 dp to pixels with rounding: at density 3.0 that is 36.5, truncated to 36.
        titleSize =
                ta.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_titleTextSize,
                        (int) (dm.density * 12 + 0.5f));
        titleBackgroundColor =
                ta.getColor(6, DEFAULT_COLOR_TITLE_BACKGROUND);
        // 28 dp by the same rounding, e.g. 84 px at density 3.0.
        titleHeight =
                ta.getDimensionPixelSize(7,
                        (int) (28 * dm.density + 0.5f));
        normalIndicatorWidth =
                ta.getDimensionPixelSize(10, defaultIndicatorSize);
        normalIndicatorHeight =
                ta.getDimensionPixelSize(2,
                        defaultIndicatorSize);
        selectedIndicatorWidth =
                ta.getDimensionPixelSize(11,
                        defaultIndicatorSize);
        selectedIndicatorHeight =
                ta.getDimensionPixelSize(3,
                        defaultIndicatorSize);
        indicatorMargin =
                ta.getDimensionPixelSize(4,
                        (int) (4 * dm.density + 0.5f));
        indicatorDrawableRes =
                ta.getResourceId(1, DEFAULT_INDICATOR_RES);
        // Falls back to the circle-dot style when the layout sets none.
        indicatorStyle = ta.getInt(5, INDICATOR_CIRCLE);
        // May be null, and pages then start with no drawable until the loader fills them.
        placeholder = ta.getDrawable(13);
        ta.recycle();
    }

    public void setViewPager(BannerPager viewPager) {
        // Only swaps the reference; the new pager gets this view's listener and adapter when
        // chooseRightPosition builds a new adapter, on the first refresh or on refreshData(true).
        this.viewPager = viewPager;
    }

    public BannerPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto-play is on, a touch pauses it on ACTION_DOWN and restarts the full interval
        // on up, cancel or outside, so the page does not advance while the user is touching it;
        // the event is then dispatched as usual.
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开启轮播
     */
    public void startAutoPlay() {
        // Removing first keeps at most one pending runnable, so repeated calls restart the
        // countdown instead of stacking extra advances.
        removeCallbacks(autoPlayRunnable);
        postDelayed(autoPlayRunnable, interval);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        // Only cancels a pending post; autoPlay stays true, so the next touch release or refresh
        // starts it again.
        removeCallbacks(autoPlayRunnable);
    }

    /**
     * 轮播可执行对象(Runnable)
     * 即循环执行的对象
     */
    public final Runnable autoPlayRunnable = () -> {
        // With zero or one image there is nothing to advance to, and returning without reposting
        // ends the cycle until startAutoPlay is called again.
        if (getItemCount() <= 1) {
            return;
        }
        // Advances one pager position with a smooth scroll, then reposts itself for the next step;
        // onPageSelected also records the new position.
        currentPosition = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(currentPosition, true);
        startAutoPlay();
    };

    /**
     * 暂停轮播
     */
    public void pauseAutoPlay() {
        stopAutoPlay();
    }

    /**
     * 是否自动轮播
     *
     * @return boolean
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    public MyBannerView setAutoPlay(boolean autoPlay) {
        // Only records the flag: auto-play starts at the next setData or touch release, and
        // turning it off here leaves an already posted step in place.
        this.autoPlay = autoPlay;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the pending post so the runnable stops scrolling once the view is detached.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * 获取当前位置
     *
     * @return int
     */
    public int getCurrentItem() {
        // Returns the pager position; getRealCurrentItem gives the index into images.
        return currentPosition;
    }

    /**
     * 获取图片数量
     *
     * @return int
     */
    public int getItemCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    /**
     * 获取真实位置
     *
     * @return int
     */
    public int getRealCurrentItem() {
        // Returns 0 until the first refresh has created the adapter.
        return pagerAdapter != null ? pagerAdapter.toRealPosition(currentPosition) : 0;
    }

    /**
     * 页面滚动事件监听器
     *
     * @param listener 监听器
     */
    public void setOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            // Passes the image index instead of the pager position, so listeners see the same
            // numbers as images and titles.
            pageChangeListener.onPageScrolled(pagerAdapter.toRealPosition(position), positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so getCurrentItem and getRealCurrentItem already reflect the new page while
        // the listener runs.
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(pagerAdapter.toRealPosition(position));
        }
        // Circle styles: the previous dot goes back to the normal size and the new one gets the
        // selected size.
        if (indicatorStyle == INDICATOR_CIRCLE || indicatorStyle == INDICATOR_CIRCLE_BOTTOM || indicatorStyle == INDICATOR_CIRCLE_INSIDE) {
            LinearLayout.LayoutParams selectedParams =
                    new LinearLayout.LayoutParams(selectedIndicatorWidth, selectedIndicatorHeight);
            selectedParams.leftMargin = selectedParams.rightMargin = indicatorMargin;
            LinearLayout.LayoutParams normalParams =
                    new LinearLayout.LayoutParams(normalIndicatorWidth, normalIndicatorHeight);
            normalParams.leftMargin = normalParams.rightMargin = indicatorMargin;
            // Both positions are mapped to image indices, and the last dot is cleared before the
            // current one is set, so when both map to the same index, for example on the first
            // selection, that dot ends up selected.
            int last = pagerAdapter.toRealPosition(lastIndicatorPosition);
            int current = pagerAdapter.toRealPosition(position);
            indicatorViews.get(last).setSelected(false);
            indicatorViews.get(last).setLayoutParams(normalParams);
            indicatorViews.get(current).setSelected(true);
            indicatorViews.get(current).setLayoutParams(selectedParams);
            // Stores the pager position, which the next call maps again.
            lastIndicatorPosition = position;
        }
        int real = pagerAdapter.toRealPosition(position);
        switch (indicatorStyle) {
            case INDICATOR_NONE:
                break;
            case INDICATOR_CIRCLE_BOTTOM:
            case INDICATOR_CIRCLE_INSIDE:
                // Title styles look up the title by image index, so titles needs an entry for
                // every image.
                titleText.setText(titles.get(real));
                break;
            case INDICATOR_CIRCLE:
                break;
            case INDICATOR_NUMBER:
                // Shows the one-based page and the total: image index 2 of 5 images passes 3 and 5
                // to the banner_indicator format.
                numIndicator.setText(getResources().getString(R.string.banner_indicator, real + 1,
                        getItemCount()));
                break;
            case INDICATOR_NUMBER_INSIDE:
                numIndicatorInside.setText(getResources().getString(R.string.banner_indicator,
                        real + 1,getItemCount()));
                titleText.setText(titles.get(real));
                break;
        }
    }

    /**
     * 重新载入
     */
    public void refresh() {
        // Passing false keeps an existing adapter and only notifies it of the data change.
        refreshData(false);
    }

    /**
     * 回到开始位置，并刷新或创建适配器
     */
    private void chooseRightPosition(boolean seeded) {
        // Every refresh returns to startPosition, whatever page was showing.
        currentPosition = startPosition;
        // A new adapter is built when none exists yet or whenever seeded is true; otherwise the
        // existing one is notified.
        if (pagerAdapter != null && !seeded) {
            pagerAdapter.notifyDataChanged();
        } else {
            pagerAdapter = new ImagePagerAdapter();
            // Removing before adding keeps this view registered only once when a new adapter is
            // set on the same pager again.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * 移除图片
     */
    private void removeImages() {
        // Clears the dot list but not the dot views in their containers; createIndicators removes
        // those when it rebuilds.
        images.clear();
        indicatorViews.clear();
    }

    /**
     * 填充数据
     *
     * @param seeded seeded
     */
    private void setData(boolean seeded) {
        chooseRightPosition(seeded);
        viewPager.setFocusable(true);
        // Jumps without animation to the position chosen in chooseRightPosition.
        viewPager.setCurrentItem(currentPosition);
        circleIndicator.setGravity(gravity);
        // One image disables swiping whatever scrollable says.
        viewPager.setScrollable(scrollable && getItemCount() > 1);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    private void setImageList(List<?> imageList) {
        // A null or empty list is logged and skips indicator building; refreshData still goes on
        // to setData.
        if (imageList == null || imageList.size() <= 0) {
            Log.e(TAG, "The image data set is empty.");
            return;
        }
        updateIndicator();
    }

    /**
     * 设置拉伸类型
     *
     * @param imageView imageView
     */
    private void setScaleType(View imageView) {
        // Views that are not ImageViews are left as they are.
        if (!(imageView instanceof ImageView)) {
            return;
        }
        ImageView view = (ImageView) imageView;
        // Cases 0 to 7 follow the declaration order of ImageView.ScaleType, so a stored ordinal
        // maps back to the same type; any other value leaves the view's scale type unchanged.
        switch (scaleType) {

            case 0:
                view.setScaleType(ScaleType.MATRIX);
                break;
            case 1:
                view.setScaleType(ScaleType.FIT_XY);
                break;
            case 2:
                view.setScaleType(ScaleType.FIT_START);
                break;
            case 3:
                view.setScaleType(ScaleType.FIT_CENTER);
                break;
            case 4:
                view.setScaleType(ScaleType.FIT_END);
                break;
            case 5:
                view.setScaleType(ScaleType.CENTER);
                break;
            case 6:
                view.setScaleType(ScaleType.CENTER_CROP);
                break;
            case 7:
                view.setScaleType(ScaleType.CENTER_INSIDE);
                break;
        }
    }

    /**
     * Adapter 适配器
     */
    class ImagePagerAdapter extends LoopPagerAdapter implements OnClickListener {

        @Override
        public int getRealCount() {
            // Tells the loop base class how many real items there are.
            return images.size();
        }

        @Override
        public boolean isLoop() {
            return true;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The tag was set to the image index in createItem, so listeners get an index into
                // images, not a pager position.
                int position = (Integer) view.getTag(R.id.banner_position);
                itemClickListener.onItemClick(MyBannerView.this, position);
            }
        }

        @Override
        public void removeItem(ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed from the container; createItem asks the loader for a view each
            // time a page is built.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object createItem(@NonNull ViewGroup container, int adapterPosition) {
            // Converts the pager position to an index into images before calling the loader.
            int position = toRealPosition(adapterPosition);
            View view = imageLoader.createImageView(container, position);
            //设置缩放类型
            setScaleType(view);
            //恢复占位图
            ((ImageView) view).setImageDrawable(placeholder);
            //设置标签
            view.setTag(R.id.banner_position, position);
            //设置点击事件
            view.setOnClickListener(this);
            //添加视图
            container.addView(view);
            //图片加载
            imageLoader.displayImage(container.getContext(), images.get(position), placeholder,
                    (ImageView) view);
            // Returning the page view itself is what lets isViewFromItem compare by identity.
            return view;
        }

        @Override
        public boolean isViewFromItem(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * 添加图片集合
     *
     * @param items items
     * @return Banner
     */
    public MyBannerView addImages(List<?> items) {
        // Appends without refreshing: refresh must follow before the new images show, and for
        // title styles titles must grow to the same size.
        images.addAll(items);
        return this;
    }

    /**
     * 设置数据集合
     *
     * @param image image
     */
    public void setImages(List<?> image) {
        // Replaces the whole list, then refreshes so indicators and pages are rebuilt from the new
        // data.
        removeImages();
        images.addAll(image);
        refresh();
    }

    /**
     * 设置轮播滚动间隔
     *
     * @param interval int
     * @return Banner
     */
    public MyBannerView setInterval(int interval) {
        // Takes effect from the next post, since a step already posted keeps the delay it was
        // posted with.
        this.interval = interval;
        return this;
    }

    /**
     * 是否可滚动（左右滚动）
     *
     * @param scrollable scrollable
     * @return Banner
     */
    public MyBannerView setScrollable(boolean scrollable) {
        // Applied at the next refresh through setData.
        this.scrollable = scrollable;
        return this;
    }

    /**
     * 设置页面切换效果
     * reverseDrawingOrder：是否反向绘制
     * transformer：页面切换效果
     *
     * @param reverseDrawingOrder : 是否反向绘制
     * @param transformer         : transformer
     * @return MyBannerView
     */
    public MyBannerView setPageTransformer(boolean reverseDrawingOrder,
                                           ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    /**
     * Static accessors give outside code access to this view's state; assignCurrentItem changes
     * only the stored position, not the page the pager shows.
     */
    public static boolean isAutoPlayEnabled(MyBannerView banner) {
        return banner.autoPlay;
    }
    public static int getCurrentPosition(MyBannerView banner) {
        return banner.currentPosition;
    }
    public static int assignCurrentItem(MyBannerView banner, int position) {
        return banner.currentPosition = position;
    }
    public static void applyScaleType(MyBannerView banner, View imageView) {
        banner.setScaleType(imageView);
    }
    public static BannerPager getPager(MyBannerView banner) {
        return banner.viewPager;
    }
    public static Runnable getAutoPlayRunnable(MyBannerView banner) {
        return banner.autoPlayRunnable;
    }
    public static int getInterval(MyBannerView banner) {
        return banner.interval;
    }
    public static ImageLoader getImageLoader(MyBannerView banner) {
        return banner.imageLoader;
    }
    public static Drawable getPlaceholder(MyBannerView banner) {
        return banner.placeholder;
    }
    public static List getImages(MyBannerView banner) {
        return banner.images;
    }
    public static OnItemClickListener getItemClickListener(MyBannerView banner) {
        return banner.itemClickListener;
    }
    /**
     * Supplies and fills page views: createImageView is called each time the adapter builds a
     * page, and displayImage then receives the raw element of images, the placeholder already set
     * on the view, and that view.
     */
    public interface ImageLoader {
        ImageView createImageView(@NonNull ViewGroup container, int position);

        void displayImage(@NonNull Context context, @Nullable Object data,
                   @Nullable Drawable placeholder, @NonNull ImageView view);
    }

    /**
     * 轮播使用的 ViewPager，可禁止左右滑动
     * 继承 ViewPager
     */
    public static class BannerPager extends ViewPager {

        /**
         * When false, both touch methods return false, so the pager neither intercepts nor handles
         * the gesture.
         */
        public boolean scrollable = true; //是否可滚动

        public BannerPager(Context context) {
            super(context);
        }

        public BannerPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!scrollable) {
                return false;
            }
            // 禁止空白页面左右滑动
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }

            return super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!scrollable) {
                return false;
            }

            // 禁止空白页面左右滑动
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }

            return super.onTouchEvent(ev);
        }

        /**
         * 设置滚动
         *
         * @param scrollable boolean
         */
        public void setScrollable(boolean scrollable) {
            // setData sets this from the banner's scrollable flag and its image count.
            this.scrollable = scrollable;
        }
    }

    /**
     * 加载图片
     *
     * @param imageLoader imageLoader
     * @return Banner
     */
    public MyBannerView setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * 设置位置
     *
     * @param indicatorGravity indicatorGravity
     * @return Banner
     */
    public MyBannerView setIndicatorGravity(int indicatorGravity) {
        // Stored only; the dot row gets it at the next setData.
        gravity = indicatorGravity;
        return this;
    }

    /**
     * 设置开始位置
     *
     * @param position int
     * @return Banner
     */
    public MyBannerView setStartPosition(int position) {
        // Used at the next refresh, both as the pager position chosen in chooseRightPosition and
        // as the dot index marked selected in createIndicators.
        startPosition = position;
        return this;
    }

    /**
     * 设置缓存大小（保存多少个对象比较好）
     *
     * @param limit int
     * @return Banner
     */
    public MyBannerView setOffscreenLimit(int limit) {
        if (viewPager != null) {
            // Ignored while there is no pager.
            viewPager.setOffscreenPageLimit(limit);
        }
        return this;
    }

    /**
     * 设置指示器样式
     *
     * @param style int
     * @return Banner
     */
    public MyBannerView setIndicatorStyle(int style) {
        // Only records the style; unlike changeIndicatorStyle it neither hides the old style's
        // views nor refreshes.
        indicatorStyle = style;
        return this;
    }

    public void changeIndicatorStyle(int style){
        // Every indicator and title view is hidden first, so after the refresh only the views of
        // the new style are shown again.
        circleIndicator.setVisibility(GONE);
        numIndicator.setVisibility(GONE);
        numIndicatorInside.setVisibility(GONE);
        indicatorInside.setVisibility(GONE);
        titleText.setVisibility(GONE);
        titleContainer.setVisibility(GONE);
        indicatorStyle = style;
        refresh();
    }
    /**
     * 设置轮播图片title
     *
     * @param titles List<String>
     * @return Banner
     */
    public MyBannerView setTitles(List<String> titles) {
        // Keeps the caller's list itself rather than a copy.
        this.titles = titles;
        return this;
    }

    public void setImagesAndTitles(List<?> images, List<String> titles) {
        // Copies into the current titles list and replaces images, but does not refresh, so
        // refresh must follow; after setTitles that list is the caller's own, and it is the one
        // cleared here.
        this.titles.clear();
        this.titles.addAll(titles);
        removeImages();
        this.images.addAll(images);
    }

    private void updateTitle() {
        //put title
        if (titles.size() != images.size()) {
            // Title styles need one title per image; a mismatch such as 4 images and 3 titles
            // throws here during refresh.
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }
        if (titleBackgroundColor != -1) {
            titleContainer.setBackgroundColor(titleBackgroundColor);
        }
        if (titleHeight != -1) {
            // A -1 height keeps the layout's own height; otherwise the container gets full width
            // and titleHeight pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    titleHeight);
            titleContainer.setLayoutParams(params);
        }
        if (titleColor != -1) {
            titleText.setTextColor(titleColor);
        }
        if (titleSize != -1) {
            // titleSize already holds pixels, so it is applied with COMPLEX_UNIT_PX to avoid a
            // second scaling.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (titles != null && titles.size() > 0) {
            // Shows the title for the current image index; before an adapter exists
            // getRealCurrentItem gives 0.
            titleText.setText(titles.get(getRealCurrentItem()));
            titleText.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateIndicator() {
        // Circle styles rebuild the dots; number styles write the one-based current page and the
        // total, e.g. index 0 of 4 images gives 1 and 4.
        switch (indicatorStyle) {
            case INDICATOR_NONE:
                break;
            case INDICATOR_CIRCLE:
            case INDICATOR_CIRCLE_BOTTOM:
            case INDICATOR_CIRCLE_INSIDE:
                createIndicators();
                break;
            case INDICATOR_NUMBER:
                numIndicator.setText(getResources().getString(R.string.banner_indicator,
                        getRealCurrentItem() + 1, getItemCount()));
                break;
            case INDICATOR_NUMBER_INSIDE:
                numIndicatorInside.setText(getResources().getString(R.string.banner_indicator,
                        getRealCurrentItem() + 1, getItemCount()));
                break;
        }
    }

    /**
     * 设置 OnItemClickListener
     *
     * @param listener listener
     * @return Banner
     */
    public MyBannerView setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * Click Event Listener.
     */
    public interface OnItemClickListener {

        void onItemClick(MyBannerView banner, int position);
    }


    /**
     * Title strip background used when the layout gives none.
     */
    private static final int DEFAULT_COLOR_TITLE_BACKGROUND = 0x44000000;

    private static final int DEFAULT_INDICATOR_RES = R.drawable.ic_banner_indicator;

    //重置
    private void reset() {
        // Reapplies position, adapter and play state without touching indicators or titles.
        setData(false);
    }

    /**
     * 重新加载数据
     *
     * @param seeded seeded
     */
    public void refreshData(boolean seeded) {
        // Order matters: visibility and titles first, then indicator contents through
        // setImageList, and last the adapter and position in setData.
        updateIndicatorVisibility();
        setImageList(images);
        // seeded true always builds a fresh adapter and registers the page listener again.
        setData(seeded);
    }

    /**
     * 更新指示器可见性
     */
    private void updateIndicatorVisibility() {
        // Indicators show only with two or more images; a single image hides them.
        int visibility = getItemCount() > 1 ? View.VISIBLE : View.GONE;
        switch (indicatorStyle) {
            case INDICATOR_NONE:
                break;
            case INDICATOR_CIRCLE:
                circleIndicator.setVisibility(visibility);
                break;
            case INDICATOR_CIRCLE_BOTTOM:
                circleIndicator.setVisibility(visibility);
                // Title styles also refresh the title strip, which throws if titles and images
                // differ in count.
                updateTitle();
                break;
            case INDICATOR_CIRCLE_INSIDE:
                indicatorInside.setVisibility(visibility);
                updateTitle();
                break;
            case INDICATOR_NUMBER:
                numIndicator.setVisibility(visibility);
                break;
            case INDICATOR_NUMBER_INSIDE:
                numIndicatorInside.setVisibility(visibility);
                updateTitle();
                break;
        }
    }

    /***
     * 创建小圆点指示器
     */
    private void createIndicators() {
        // The list and both dot containers are cleared first, so calling this again leaves no
        // duplicate dots.
        indicatorViews.clear();
        circleIndicator.removeAllViews();
        indicatorInside.removeAllViews();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ScaleType.CENTER_CROP);
            image.setImageResource(indicatorDrawableRes);
            LinearLayout.LayoutParams params;
            // The dot at startPosition starts with the selected size and state.
            if (i == startPosition) {
                params = new LinearLayout.LayoutParams(selectedIndicatorWidth, selectedIndicatorHeight);
                image.setSelected(true);
            } else {
                params = new LinearLayout.LayoutParams(normalIndicatorWidth, normalIndicatorHeight);
                image.setSelected(false);
            }
            params.leftMargin = params.rightMargin = indicatorMargin;
            indicatorViews.add(image);
            // CIRCLE and CIRCLE_BOTTOM share the bottom row; CIRCLE_INSIDE uses the inner row.
            switch (indicatorStyle) {
                case INDICATOR_CIRCLE:
                case INDICATOR_CIRCLE_BOTTOM:
                    circleIndicator.addView(image, params);
                    break;
                case INDICATOR_CIRCLE_INSIDE:
                    indicatorInside.addView(image, params);
                    break;
            }
        }
    }

}
