/*
 * Shows a list of image URLs as a swipeable pager with a "current/total" counter. The static
 * launch helpers pack the URL list, and optionally a start index, into the intent. onCreate reads
 * these back from the intent, or from the saved bundle after recreation, before the views are
 * built. GalleryPagerAdapter creates one PhotoView per page and has Glide load the watermarked URL
 * into it. This activity is also the page listener and keeps the counter in step with the selected
 * page.
 */
package com.rentedex.app.pages.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rentedex.app.R;
import com.rentedex.app.view.photoview.PhotoView;

import app.common.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evvator.android.radwidget.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageGalleryActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Keys shared by the launch intent extras and the saved-instance bundle.
     */
    public static final String positionKey = "EXTRA_IMAGE_POSITION";
    public static final String imageListKey = "EXTRA_IMAGE_LIST";

    /**
     * Zero-based index of the page shown first; the counter displays it plus one.
     */
    public int position;
    public ArrayList<String> images;
    public TextView positionText;

    /**
     * Wraps a single URL in a one-item list; no position extra is set, so the pager opens at index
     * 0.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        intent.putStringArrayListExtra(imageListKey, images);
        context.startActivity(intent);
    }

    private void initViews() {
        positionText = findViewById(R.id.tv_position);

        ViewPager vpgImageViewer = findViewById(R.id.vpg_gallery);

        vpgImageViewer.addOnPageChangeListener(this);
        // The adapter is set first so that setCurrentItem has pages to select.
        vpgImageViewer.setAdapter(new GalleryPagerAdapter(this, images));
        vpgImageViewer.setCurrentItem(position);
        // The counter is 1-based: position 2 in a list of 5 shows "3/5", and Locale.US keeps the
        // digits ASCII whatever the device language.
        positionText.setText(String.format(Locale.US, "%d/%d", position + 1, images.size()));
    }

    public static void launchAt(Context context, int position, List<String> images) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only ArrayList.
        intent.putStringArrayListExtra(imageListKey, new ArrayList<>(images));
        intent.putExtra(positionKey, position);
        context.startActivity(intent);
    }

    /**
     * Opens the whole list with no position extra, so it starts at the first image.
     */
    public static void launchAll(Context context, List<String> images) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra(imageListKey, new ArrayList<>(images));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        StatusBarHelper.apply(this, true);

        super.onCreate(savedInstanceState);

        // A fresh start reads the launch intent; a recreation reads the bundle written by
        // onSaveInstanceState instead.
        if (savedInstanceState == null) {
            position = getIntent().getIntExtra(positionKey, 0);
            images = getIntent().getStringArrayListExtra(imageListKey);
        } else {
            position = savedInstanceState.getInt(positionKey, 0);
            images = savedInstanceState.getStringArrayList(imageListKey);
        }

        setContentView(R.layout.activity_image_gallery);
        // initViews needs images and position, so it runs only after both are filled.
        initViews();
    }

    public static class GalleryPagerAdapter extends PagerAdapter {

        public final List<String> images;
        public final ImageGalleryActivity activity;
        /**
         * Holds only an error drawable, which Glide shows when a load fails.
         */
        public final RequestOptions placeholderOptions;

        public GalleryPagerAdapter(ImageGalleryActivity activity, List<String> images) {
            this.placeholderOptions = new RequestOptions().error(R.drawable.ic_image_error);
            this.activity = activity;
            this.images = images;
        }

        public static ImageGalleryActivity getActivity(GalleryPagerAdapter adapter) {
            return adapter.activity;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the PhotoView returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return images != null ? images.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.enable();
            container.addView(photoView, 0);

            final String url = images.get(position);

            // Loads the URL as rewritten by ImageUrlUtils.addDefaultWatermark, as a bitmap with an
            // 800 ms cross-fade, into a GalleryImageTarget bound to this page's view.
            Glide
                    .with(container.getContext())
                    .asBitmap()
                    .transition(BitmapTransitionOptions.withCrossFade(800))
                    .load(ImageUrlUtils.addDefaultWatermark(url))
                    .apply(placeholderOptions)
                    .into(new GalleryImageTarget(this, photoView));

            photoView.setOnClickListener(new GalleryCloseListener(this));
            // The view itself is the page key, which isViewFromObject compares by identity.
            return photoView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Same 1-based counter as initViews: page index 0 shows "1/n".
        positionText.setText(String.format(Locale.US, "%d/%d", i + 1, images.size()));

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the URL list so that a recreated activity rebuilds the same pages.
        outState.putStringArrayList(imageListKey, images);
        super.onSaveInstanceState(outState);
    }
}
