/*
 * A looping image carousel. Callers set an ImageLoader and a list of image sources, optionally
 * with titles, then refresh() does three things in order: it shows the indicator for the chosen
 * style, builds dot views or a position counter, and binds the inner BannerAdapter to the
 * BannerPager, posting the auto-play task if enabled. The adapter asks the ImageLoader for each
 * page's ImageView and reports taps by real image index. The view listens to its own pager and
 * keeps dots, counter and title in step with the selected page. Touch events pause and restart
 * auto-play.
 */
package com.evvator.android.radwidget;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.etoonet.android.radwidget.R;
import com.evvator.android.radwidget.viewpager.ViewPager;
import app.radwidget.support.widget.AutoPlayTask;
import app.radwidget.support.widget.pager.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner registers itself as the pager's page change listener. Selection changes therefore
 * update the indicators here first, and are then forwarded to pageChangeListener with real indices
 * instead of raw pager positions.
 */
public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Style codes come from bv_indicator_style or setIndicatorStyle. Any value outside 2 to 6,
     * including INDICATOR_NONE, matches no switch case anywhere in the class, so no indicator is
     * shown, built or updated.
     */
    public static final int INDICATOR_NONE = 0;
    // 指示器-圆点
    public static final int INDICATOR_CIRCLE = 2;
    // 指示器-圆点-里面
    public static final int INDICATOR_CIRCLE_INSIDE = 3;
    // 指示器-标题-里面
    public static final int INDICATOR_TITLE_INSIDE = 4;

    // 指示器-数字-外面
    public static final int INDICATOR_NUMBER_OUTSIDE = 5;
    // 指示器-数字-里面
    public static final int INDICATOR_NUMBER_INSIDE = 6;

    /**
     * Milliseconds between auto-play posts when bv_intervalTime is absent from XML.
     */
    public static final int DEFAULT_INTERVAL = 2000;
    /**
     * Milliseconds passed to the pager's setSettleDuration when bv_scrollDuration is absent from
     * XML.
     */
    public static final int DEFAULT_SCROLL_DURATION = 800;

    public Context context;

    public List<Object> images;
    public List<ImageView> indicatorViews;
    public List<String> titles;

    /**
     * Raw adapter position of the selected page, set from startPosition in setupPager and from
     * onPageSelected. Map it through currentRealPosition before indexing images or titles.
     */
    public int currentPosition;

    public boolean autoPlay;

    public int intervalTime;

    /**
     * Adapter position applied by the next setupPager. It is used exactly as given, without
     * mapping through getRealPosition.
     */
    public int startPosition;

    public BannerAdapter pagerAdapter;

    public ImageLoader imageLoader;

    public BannerPager viewPager;

    public TextView titleTextView;
    public TextView numIndicator;
    public TextView numIndicatorInside;

    public LinearLayout indicatorInside;
    public LinearLayout circleIndicator;
    public LinearLayout titleLayout;

    /**
     * Raw adapter position whose dot is currently drawn as selected. It starts at 0 to match
     * createIndicators, which selects the first dot.
     */
    public int lastPosition;

    @Nullable
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    public OnBannerClickListener onBannerClickListener;

    /**
     * Read only in setupPager, which also disables swiping when there are fewer than two images.
     */
    public boolean scrollable;
    /**
     * Integer code matched against the private scale constants below in setScaleType.
     */
    public int scaleType;

    public int indicatorWidth;
    public int indicatorHeight;

    public int indicatorWidthSelected;
    public int indicatorHeightSelected;
    public int indicatorMargin;
    /**
     * Drawable used for every dot. onPageSelected toggles each dot's selected state, so a selector
     * drawable can mark the active page.
     */
    public int indicatorDrawableRes;

    public int scrollDuration;

    public int titleHeight;
    public int titleTextSize;
    public int titleTextColor;
    public int titleBackgroundColor;

    /**
     * One of the INDICATOR_ codes. refresh, updateNumIndicator and onPageSelected all switch on
     * it.
     */
    public int indicatorStyle;
    /**
     * Applied to circleIndicator only, and only when setupPager runs.
     */
    public int indicatorGravity = Gravity.CENTER;

    @Nullable
    public Drawable placeholder;

    public final static String TAG = "Banner";

    /**
     * 图片缩放类型
     */
    private final static int MATRIX             = 0;
    /**
     * These codes follow the ordinal order of ImageView.ScaleType, from MATRIX at 0 to
     * CENTER_INSIDE at 7. The default read in readAttributes, CENTER_INSIDE.ordinal() = 7,
     * therefore lands on CENTER_INSIDE.
     */
    private final static int FIT_XY             = 1;
    private final static int FIT_START          = 2;
    private final static int FIT_CENTER         = 3;
    private final static int FIT_END            = 4;
    private final static int CENTER             = 5;
    private final static int CENTER_CROP        = 6;
    private final static int CENTER_INSIDE      = 7;

    /**
     * 自动播放的任务
     */
    public final Runnable autoPlayTask = new AutoPlayTask(this);

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lists are created before initViews so getItemCount and refresh never see null.
     * Attributes are read before inflation because the pager needs scrollDuration.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        titles = new ArrayList<>();
        images = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        initViews(context, attrs);
    }

    /**
     * With no AttributeSet this returns at once and every field keeps its Java default (false, 0,
     * null). In that case autoPlay and scrollable are off, all sizes are 0 and indicatorStyle is
     * 0, which shows no indicator.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // The default dot size is one eightieth of the screen width; for example, a 1080 px wide
        // screen gives 13 px.
        int indicatorSize = metrics.widthPixels / 80;

        // 是否自动播放，默认false，不播放
        autoPlay = array.getBoolean(R.styleable.BannerView_bv_autoPlay, false);
        // Read as a plain integer of milliseconds, not as a dimension.
        intervalTime = array.getInt(R.styleable.BannerView_bv_intervalTime, DEFAULT_INTERVAL);

        // 是否可以滑动，默认true，开启
        scrollable = array.getBoolean(R.styleable.BannerView_bv_scrollable, true);

        // 滑动时长，默认800毫秒
        scrollDuration = array.getInt(R.styleable.BannerView_bv_scrollDuration, DEFAULT_SCROLL_DURATION);

        // 图片缩放类型
        scaleType = array.getInt(R.styleable.BannerView_bv_scaleType, ImageView.ScaleType.CENTER_INSIDE.ordinal());

        // 标题样式
        titleTextColor = Color.WHITE; // R.styleable.BannerView declares no title colour
        // Dimension defaults convert dp to pixels with rounding. For example, 12 dp at density 3.0
        // gives (int)(36 + 0.5) = 36 px, and the 28 dp title height gives 84 px.
        titleTextSize = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_titleTextSize, (int) (metrics.density * 12 + 0.5f));
        // 0x44000000 is black with alpha 0x44, a translucent strip behind the title text.
        titleBackgroundColor = array.getColor(R.styleable.BannerView_bv_indicator_titleBackground, 0x44000000);
        titleHeight = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_titleHeight, (int) (metrics.density * 28 + 0.5f));

        // 指示器尺寸
        indicatorWidth = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_width, indicatorSize);
        indicatorHeight = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_height, indicatorSize);
        indicatorWidthSelected = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_widthSelected, indicatorSize);
        indicatorHeightSelected = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_heightSelected, indicatorSize);
        // This margin goes on both the left and right of every dot; 4 dp at density 2.75 gives
        // (int)(11 + 0.5) = 11 px.
        indicatorMargin = array.getDimensionPixelSize(R.styleable.BannerView_bv_indicator_margin, (int) (4 * metrics.density + 0.5f));
        indicatorDrawableRes = array.getResourceId(R.styleable.BannerView_bv_indicator_drawable, R.drawable.ic_banner_indicator);

        // 修改指示器样式，默认为圆形
        indicatorStyle = array.getInt(R.styleable.BannerView_bv_indicator_style, INDICATOR_CIRCLE);

        // 占位图
        placeholder = array.getDrawable(R.styleable.BannerView_bv_placeholder);

        // The TypedArray is returned to the system here, so no attribute may be read from it after
        // this line.
        array.recycle();
    }

    /**
     * Inflates view_banner directly into this FrameLayout (attachToRoot true). The returned view
     * is therefore this banner, and the lookups search its newly added children.
     */
    private void initViews(Context context, AttributeSet attrs) {

        readAttributes(context, attrs);


        // View
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);

        viewPager = view.findViewById(R.id.bannerViewPager);
        // The settle duration comes from the attributes, which is why readAttributes must run
        // before this.
        viewPager.setSettleDuration(scrollDuration);

        titleLayout = view.findViewById(R.id.titleView);
        circleIndicator = view.findViewById(R.id.circleIndicator);
        indicatorInside = view.findViewById(R.id.indicatorInside);

        titleTextView = view.findViewById(R.id.bannerTitle);
        numIndicator = view.findViewById(R.id.numIndicator);
        numIndicatorInside = view.findViewById(R.id.numIndicatorInside);
    }

    /**
     * Styles the title strip and shows the current title. It is called only for the inside styles,
     * which need exactly one title per image; differing counts throw before any view is changed.
     */
    private void updateTitleBar() {
        if (titles.size() != images.size()) {
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        }

        // A value of -1 means keep the inflated layout's own setting. Opaque white (0xFFFFFFFF) is
        // also -1 as an int, so a white colour takes that same path.
        if (titleBackgroundColor != -1) {
            titleLayout.setBackgroundColor(titleBackgroundColor);
        }
        if (titleHeight != -1) {
            titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight));
        }

        if (titleTextColor != -1) {
            titleTextView.setTextColor(titleTextColor);
        }
        if (titleTextSize != -1) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        // With an empty titles list (and so, after the count check, no images either) the title
        // strip keeps its current visibility.
        if (titles != null && titles.size() > 0) {
            titleTextView.setText(titles.get(currentRealPosition()));
            titleTextView.setVisibility(VISIBLE);
            titleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes any pending auto-play post so the task is not run after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow()
    {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * The container for the current style is shown only with at least two images; with one image
     * or none it is set GONE. The inside styles also run updateTitleBar here, which throws if
     * titles and images differ in count.
     */
    private void updateIndicatorVisibility() {
        int visibility = GONE;
        if (getItemCount() > 1) {
            visibility = VISIBLE;
        }
        switch (indicatorStyle) {
            case INDICATOR_CIRCLE:
                circleIndicator.setVisibility(visibility);
                break;
            case INDICATOR_CIRCLE_INSIDE:
                circleIndicator.setVisibility(visibility);
                updateTitleBar();
                break;
            case INDICATOR_TITLE_INSIDE:
                indicatorInside.setVisibility(visibility);
                updateTitleBar();
                break;
            case INDICATOR_NUMBER_INSIDE:
                numIndicatorInside.setVisibility(visibility);
                updateTitleBar();
                break;
            case INDICATOR_NUMBER_OUTSIDE:
                numIndicator.setVisibility(visibility);
                break;
        }
    }

    /**
     * Null or empty data is only logged, and any indicator views already added stay in place.
     * Otherwise the dots or counter are rebuilt.
     */
    private void setImageList(List<?> imagesUrl) {
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            Log.e(TAG, "The image data set is empty.");
            return;
        }

        updateNumIndicator();
    }

    /**
     * Before the adapter exists there is no mapping, so the raw position is returned as the real
     * index.
     */
    private int currentRealPosition() {
        return pagerAdapter == null ? currentPosition : pagerAdapter.getRealPosition(currentPosition);
    }

    /**
     * Circle and title styles rebuild their dot views, while number styles write counter text
     * shown 1-based. For example, real index 0 of 5 images formats banner_indicator with 1 and 5.
     */
    private void updateNumIndicator() {

        switch (indicatorStyle) {
            case INDICATOR_CIRCLE:
            case INDICATOR_CIRCLE_INSIDE:
            case INDICATOR_TITLE_INSIDE:
                createIndicators();
                break;
            case INDICATOR_NUMBER_INSIDE:
                numIndicatorInside.setText(getResources().getString(R.string.banner_indicator, currentRealPosition() + 1, getItemCount()));
                break;
            case INDICATOR_NUMBER_OUTSIDE:
                numIndicator.setText(getResources().getString(R.string.banner_indicator, currentRealPosition() + 1, getItemCount()));
                break;
        }
    }

    /**
     * Both dot containers and the list are cleared together, so indicatorViews index i always
     * matches dot i. The first dot starts selected at the selected size, matching lastPosition =
     * 0. Circle styles add dots to circleIndicator, while INDICATOR_TITLE_INSIDE uses
     * indicatorInside.
     */
    private void createIndicators() {

        indicatorViews.clear();
        circleIndicator.removeAllViews();
        indicatorInside.removeAllViews();

        LinearLayout.LayoutParams params;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            ImageView indicatorView = new ImageView(context);
            indicatorView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            indicatorView.setImageResource(indicatorDrawableRes);

            if (i == 0) {
                params = new LinearLayout.LayoutParams(indicatorWidthSelected, indicatorHeightSelected);
                indicatorView.setSelected(true);
            } else {
                params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
                indicatorView.setSelected(false);
            }
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;

            indicatorViews.add(indicatorView);

            switch (indicatorStyle) {
                case INDICATOR_CIRCLE:
                case INDICATOR_CIRCLE_INSIDE:
                    circleIndicator.addView(indicatorView, params);
                    break;
                case INDICATOR_TITLE_INSIDE:
                    indicatorInside.addView(indicatorView, params);
                    break;
            }
        }
    }

    /**
     * The adapter is created only once, and this view is registered as listener at that moment.
     * Later calls just notify the existing adapter, so the listener is never added twice.
     */
    private void setupPager() {

        currentPosition = startPosition;

        // pager
        if (pagerAdapter == null) {
            pagerAdapter = new BannerAdapter();
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setFocusable(true);
        // Jumps to startPosition as a raw adapter position; it is not mapped through
        // getRealPosition.
        viewPager.setCurrentItem(currentPosition);
        circleIndicator.setGravity(indicatorGravity);
        // Swiping is enabled only when scrollable is set and there are at least two images.
        if (scrollable && getItemCount() > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }

        // 开始自动轮播
        if (autoPlay) {
            // This runs on every setupPager while autoPlay is set. startAutoPlay first removes any
            // pending post, so repeated refreshes do not stack posts.
            startAutoPlay();
        }
    }

    /**
     * Titles are copied into the held list before setImages, so refresh sees both lists at their
     * new sizes. Passing null titles throws from addAll.
     */
    public void setData(List<?> imagesUrl, List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);

        setImages(imagesUrl);
    }

    /**
     * 加载图片地址
     *
     * @param imagesUrl   图片地址列表
     */
    public void setImages(List<?> imagesUrl) {
        // The images are copied into the banner's own list, so later changes to the caller's list
        // do not affect it. indicatorViews is emptied before the rebuild.
        this.images.clear();
        indicatorViews.clear();

        this.images.addAll(imagesUrl);

        refresh();
    }

    /**
     * Appends without refreshing. Call refresh() afterwards so the indicators, the adapter and
     * scroll enabling pick up the new count.
     */
    public BannerView addImages(List<?> imagesUrl) {
        images.addAll(imagesUrl);
        return this;
    }

    /**
     * The order matters: first visibility and the title count check, then the indicator rebuild,
     * then pager binding. This ensures the dots exist before page selection updates them.
     */
    public void refresh() {
        updateIndicatorVisibility();
        setImageList(images);
        setupPager();
    }

    /**
     * Hides every indicator and the title strip first, because refresh only shows the container
     * for the new style and would otherwise leave the old one visible.
     */
    public void changeIndicatorStyle(int indicatorStyle) {

        circleIndicator.setVisibility(GONE);
        numIndicator.setVisibility(GONE);
        numIndicatorInside.setVisibility(GONE);
        indicatorInside.setVisibility(GONE);

        titleTextView.setVisibility(GONE);
        titleLayout.setVisibility(GONE);

        this.indicatorStyle = indicatorStyle;

        refresh();
    }

    /**
     * This only replaces the field. The new pager gets no settle duration, and because setupPager
     * adds the listener only when it first creates the adapter, it gets no listener either.
     */
    public void setViewPager(BannerPager viewPager) {
        this.viewPager = viewPager;
    }

    public BannerPager getViewPager() {
        return viewPager;
    }

    /**
     * 设置开始位置
     *
     * @param startPosition 开始位置
     * @return this banner
     */
    public BannerView setStartPosition(int startPosition) {
        // Takes effect at the next setupPager, that is, the next refresh.
        this.startPosition = startPosition;
        return this;
    }

    /**
     * 设置轮播间隔时间
     *
     * @param intervalTime 默认2000毫秒
     * @return this banner
     */
    public BannerView setIntervalTime(int intervalTime) {
        // Used by the next startAutoPlay; a post that is already pending keeps its old delay.
        this.intervalTime = intervalTime;
        return this;
    }


    /**
     * Forwards straight to the pager's setPageTransformer.
     */
    public BannerView setPageScrollListener(boolean enable, ViewPager.PageTransformer pagerScrollListener) {
        viewPager.setPageTransformer(enable, pagerScrollListener);
        return this;
    }

    /**
     * 设置为自动轮播或手动轮播。
     *
     * @param autoPlay true为自动，false为手动
     * @return this banner
     */
    public BannerView setAutoPlay(boolean autoPlay) {
        // The value is only stored. Auto-play begins at the next setupPager or touch release.
        // Setting it to false does not remove a post that is already pending; stopAutoPlay does
        // that.
        this.autoPlay = autoPlay;
        return this;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * 是否可以滑动
     *
     * @param scrollable true-可以，false-不可以
     * @return this banner
     */
    public BannerView setScrollable(boolean scrollable) {
        // Read only in setupPager, so it takes effect on the next refresh.
        this.scrollable = scrollable;
        return this;
    }

    public BannerView setIndicatorStyle(int indicatorStyle) {
        // Unlike changeIndicatorStyle, this neither hides the old indicator nor refreshes.
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public BannerView setIndicatorGravity(int indicatorGravity) {
        // Applied to circleIndicator at the next setupPager.
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public BannerView setImageLoader(ImageLoader imageLoader) {
        // Must be set before the adapter builds pages, because instantiateItem calls the loader
        // without a null check.
        this.imageLoader = imageLoader;
        return this;
    }

    public BannerView setTitles(List<String> titles) {
        // Keeps the caller's list itself rather than a copy, so a later setData clears and refills
        // that same list.
        this.titles = titles;
        return this;
    }

    public BannerView setOnBannerClickListener(final OnBannerClickListener l) {
        this.onBannerClickListener = l;
        return this;
    }

    public BannerView setOffscreenPageLimit(int limit) {
        // Guards against a null pager, which setViewPager can install.
        if (viewPager != null) {
            this.viewPager.setOffscreenPageLimit(limit);
        }
        return this;
    }

    /**
     * Static bridge that lets the inner adapter apply this banner's scaleType to a page view.
     */
    private static void applyScaleType(BannerView view, View childView) {
        view.setScaleType(childView);
    }

    /**
     * Views that are not ImageViews, and codes outside 0 to 7, keep their current scale type.
     */
    private void setScaleType(View childView) {
        if (childView instanceof ImageView) {
            ImageView imageView = (ImageView) childView;
            switch (scaleType) {
                case MATRIX:
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
                case FIT_XY:
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case FIT_CENTER:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case CENTER:
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case CENTER_CROP:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case CENTER_INSIDE:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case FIT_START:
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case FIT_END:
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
            }
        }
    }

    /**
     * Stops the auto-play post; nothing else is released here.
     */
    public void release() {
        stopAutoPlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto-play is on, a press removes the pending post, and a release, cancel or
        // outside touch posts it again with the full interval. The next run therefore comes one
        // interval after the touch ends. The event is dispatched normally either way.
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                // 开始轮播
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                // 停止轮播
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removing before posting means repeated calls replace the pending post instead of adding
     * more.
     */
    public void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        postDelayed(autoPlayTask, intervalTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    /**
     * Used for indicator visibility, dot count, scroll enabling and the counter's total.
     */
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            // Forwards the real index. pagerAdapter is never null here, because setupPager assigns
            // it before registering this listener.
            pageChangeListener.onPageScrolled(pagerAdapter.getRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored raw; currentRealPosition maps it when a real index is needed.
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(pagerAdapter.getRealPosition(position));
        }

        // 指示器处理
        switch (indicatorStyle) {
            case INDICATOR_CIRCLE:
            case INDICATOR_CIRCLE_INSIDE:
            case INDICATOR_TITLE_INSIDE:
                // Two parameter sets so that the old dot shrinks to the normal size and the new
                // one grows to the selected size, each keeping the same side margins.
                LinearLayout.LayoutParams selectParam = new LinearLayout.LayoutParams(indicatorWidthSelected, indicatorHeightSelected);
                selectParam.leftMargin = indicatorMargin;
                selectParam.rightMargin = indicatorMargin;
                LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
                normalParams.leftMargin = indicatorMargin;
                normalParams.rightMargin = indicatorMargin;

                // 改变前圆点
                int lastInterval = pagerAdapter.getRealPosition(lastPosition);
                // 改变后圆点
                int currentInterval = pagerAdapter.getRealPosition(position);

                // Both indices are real positions. For example, with 4 images, moving from real 3
                // to real 0 deselects dot 3 and selects dot 0. If both indices are equal, the dot
                // ends up selected because selection is applied second.
                indicatorViews.get(lastInterval).setSelected(false);
                indicatorViews.get(lastInterval).setLayoutParams(normalParams);
                indicatorViews.get(currentInterval).setSelected(true);
                indicatorViews.get(currentInterval).setLayoutParams(selectParam);

                // Kept raw, like currentPosition, and mapped again on the next selection.
                lastPosition = position;
                break;
        }

        // From here on, position is the real index into titles and images.
        position = pagerAdapter.getRealPosition(position);
        switch (indicatorStyle) {
            case INDICATOR_CIRCLE_INSIDE:
            case INDICATOR_TITLE_INSIDE:
                // Needs a title for every image; updateTitleBar enforces equal counts when refresh
                // runs.
                titleTextView.setText(titles.get(position));
                break;
            case INDICATOR_NUMBER_INSIDE:
                numIndicatorInside.setText(getResources().getString(R.string.banner_indicator, position + 1, getItemCount()));
                // The number-inside style updates the title text as well as the counter.
                titleTextView.setText(titles.get(position));
                break;
            case INDICATOR_NUMBER_OUTSIDE:
                numIndicator.setText(getResources().getString(R.string.banner_indicator, position + 1, getItemCount()));
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state values are passed on unchanged.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The listener receives real image indices for scroll and select events.
     */
    public void setOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener l) {
        pageChangeListener = l;
    }

    /**
     * Page adapter over images. LoopPagerAdapter's getRealPosition turns pager positions into
     * image indices, and each page is an ImageView supplied by the ImageLoader.
     */
    class BannerAdapter extends LoopPagerAdapter implements View.OnClickListener {

        public BannerAdapter() {
        }

        @Override
        public int getCount() {
            // Reports the image count; isLoop returning true leaves any looping behaviour to
            // LoopPagerAdapter.
            return images.size();
        }

        @Override
        public boolean isLoop() {
            return true;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the ImageViews themselves, exactly as instantiateItem returns them.
            return view == object;
        }

        @Override
        public void onClick(View v) {
            if (onBannerClickListener != null) {
                // The tag holds the real index set in instantiateItem, so listeners get values
                // from 0 to images.size() - 1.
                Integer position = (Integer) v.getTag(R.id.banner_position);
                onBannerClickListener.onItemClick(BannerView.this, position);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Converted first so that the loader call, the tag and the images lookup all use the
            // real index.
            position = getRealPosition(position);

            ImageView loaderImageView = imageLoader.createImageView(container, position);
            // The scale type is applied first. The placeholder then replaces whatever image the
            // loader's view held until loadImage fills it.
            applyScaleType(BannerView.this, loaderImageView);
            // 清除原来图片
            loaderImageView.setImageDrawable(placeholder);

            loaderImageView.setTag(R.id.banner_position, position);
            loaderImageView.setOnClickListener(this);

            container.addView(loaderImageView);

            // Loading starts only after the view is tagged, clickable and attached to the
            // container.
            imageLoader.loadImage(container.getContext(), images.get(position), placeholder, loaderImageView);

            return loaderImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // Removes the page from the pager; this adapter keeps no reference to it afterwards.
            container.removeView((View) object);
        }
    }

    /**
     * Receives the banner and the real 0-based image index of the tapped page.
     */
    public interface OnBannerClickListener {
        void onItemClick(BannerView banner, int position);
    }

    /**
     * Supplies and fills page views: createImageView gets the real index, and loadImage gets the
     * images element at that index together with the placeholder.
     */
    public interface ImageLoader {
        /**
         * 创建ImageView
         * @return ImageView
         */
        ImageView createImageView(@NonNull ViewGroup parent, int position);

        /**
         *
         * @param context 上下文
         * @param path 图片地址
         * @param placeholder 本地图片
         * @param view 被加载到的View
         */
        void loadImage(@NonNull Context context,
                       @Nullable Object path,
                       @Nullable Drawable placeholder,
                       @NonNull ImageView view
        );
    }

    /**
     * Pager whose touch handling can be switched off. When disabled, both interception and touch
     * handling return false, so touches fall through to other views.
     */
    public static class BannerPager extends ViewPager {

        public boolean scrollEnabled = true;

        public BannerPager(Context context) {
            super(context);
        }

        public BannerPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(final MotionEvent ev) {
            if (!scrollEnabled) return false;

            // Also ignores touches before any page exists, that is, at item 0 with no children
            // attached.
            if (getCurrentItem() == 0 && getChildCount() == 0) return false;

            return super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(final MotionEvent ev) {
            if (!scrollEnabled) return false;

            if (getCurrentItem() == 0 && getChildCount() == 0) return false;

            return super.onTouchEvent(ev);
        }

        public void setScrollable(final boolean scrollable) {
            scrollEnabled = scrollable;
        }
    }

}
