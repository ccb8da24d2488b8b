/*
 * Hosts a GalleryFragment in R.id.container inside a navigation bar made of a back button, a
 * bucket-name title and a confirm button. Tapping the title toggles an animated bucket list. The
 * fragment reports selection changes and photo requests through OnAlbumChangeListener. In
 * response, the activity sets the confirm button's label and enabled state, and returns the chosen
 * images as an "images" Uri list with RESULT_OK. Picking a bucket from the list updates the title
 * and asks the fragment for that bucket's images. A camera capture is returned as a single Uri
 * held in tempFile, which is saved across recreation together with the selected bucket.
 */
package com.evvator.android.radui.imagepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvator.android.radui.R;
import com.evvator.android.radui.imagepicker.entity.ImageBucket;
import com.evvator.android.radui.imagepicker.util.PhotoUtil;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener,
        GalleryFragment.OnAlbumChangeListener {

    /**
     * Keys in the saved-state Bundle.
     */
    public static final String EXTRA_SELECTED_BUCKET = "bucket";
    public static final String TEMP_FILE = "tempFile";

    private BucketAdapter bucketAdapter;

    private RecyclerView rcvBuckets;
    private TextView tvBucketName;
    private ImageButton btnNavBack;
    private Button btnNavConfirm;
    private FrameLayout flBucketsBarrier;


    /**
     * Bucket named in the title. It is restored on recreation, and updateBuckets sets it to the
     * first bucket when it is null.
     */
    private ImageBucket selectedBucket;
    /**
     * Uri returned when the camera is started. It is saved with the instance state because the
     * result only arrives later, in onActivityResult.
     */
    private Uri tempFile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        if (savedInstanceState != null) {
            tempFile = savedInstanceState.getParcelable(TEMP_FILE);
            selectedBucket = savedInstanceState.getParcelable(EXTRA_SELECTED_BUCKET);
        }

        initViews();

        // Only on a first launch; after recreation the FragmentManager restores the existing
        // fragment, so adding again would stack a second one.
        if (savedInstanceState == null) {
            GalleryFragment galleryFragment = new GalleryFragment();

            // The fragment receives the activity's whole extras bundle as its arguments.
            galleryFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, galleryFragment)
                    .commit();

            // When a spec is passed under "spec", it sets the label and enabled state for zero
            // selected images. Without one, the button keeps the single-selection label and the
            // disabled state set in initViews.
            SelectionSpec selectionSpec = getIntent().getParcelableExtra("spec");
            if (selectionSpec != null) {
                updateSelectButton(
                        selectionSpec.getMinSelectable(),
                        selectionSpec.getMaxSelectable(),
                        0);
            }
        }
    }

    /**
     * Only min = max = 1 uses the single label, whatever the count. For example, min 1, max 9 and
     * 3 selected gives the multiple label formatted with 3 and 9, and enables the button; min 2
     * with 1 selected disables it.
     */
    private void updateSelectButton(int minSelectable, int maxSelectable, int imagesCount) {
        String bottomText;
        if (maxSelectable == 1 && minSelectable == 1) {
            bottomText = getResources().getString(R.string.image_selection_enter_single);
        } else {
            bottomText = getResources().getString(R.string.image_selection_enter_multiple, imagesCount, maxSelectable);
        }
        btnNavConfirm.setText(bottomText);

        if (imagesCount < minSelectable) {
            btnNavConfirm.setEnabled(false);
        } else {
            btnNavConfirm.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_SELECTED_BUCKET, selectedBucket);
        outState.putParcelable(TEMP_FILE, tempFile);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNavBack) {
            onBackPressed();
        } else if (id == R.id.btnNavConfirm) {
            // Confirm returns whatever the fragment currently reports as selected; with no
            // fragment in the container the click does nothing.
            Fragment galleryFragment =
                    getSupportFragmentManager().findFragmentById(R.id.container);
            if (galleryFragment != null) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("images",
                        ((GalleryFragment) galleryFragment).getSelectedImages());

                setResult(RESULT_OK, data);
                finish();
            }
        } else if (id == R.id.tvBucketName) {
            toggleBucketList();
        }
    }

    @Override
    public void onAlbumChanged(ImageBucket bucket) {

    }

    @Override
    public void onImageSelectionChanged(ArrayList<Uri> selectedImages, int minSelectable, int maxSelectable,
                                        int clickPosition, boolean isSelected) {
        // The count comes from the list size.
        updateSelectButton(minSelectable, maxSelectable, selectedImages.size());
    }

    private void initViews() {
        btnNavBack = findViewById(R.id.btnNavBack);
        btnNavBack.setOnClickListener(this);

        tvBucketName = findViewById(R.id.tvBucketName);
        tvBucketName.setOnClickListener(this);

        btnNavConfirm = findViewById(R.id.btnNavConfirm);
        // Starts disabled with the single label until a spec or a selection change updates it.
        btnNavConfirm.setEnabled(false);
        btnNavConfirm.setText(R.string.image_selection_enter_single);
        btnNavConfirm.setOnClickListener(this);

        flBucketsBarrier = findViewById(R.id.flBucketsBarrier);

        rcvBuckets = findViewById(R.id.rcvBuckets);
        // The adapter gets the RecyclerView so it can map a clicked row back to its view holder.
        bucketAdapter = new BucketAdapter(rcvBuckets);
        rcvBuckets.setAdapter(bucketAdapter);
        bucketAdapter.setOnBucketSelectionChangeListener(new OnBucketSelectionChangeListener() {

            @Override
            public void onBucketSelected(ImageBucket bucket) {
                // The list is closed first, then the title and the fragment switch to the chosen
                // bucket.
                toggleBucketList();

                selectedBucket = bucket;
                updateBucketInfo(bucket);

                Fragment galleryFragment =
                        getSupportFragmentManager().findFragmentById(R.id.container);
                if (galleryFragment != null) {
                    ((GalleryFragment) galleryFragment).requireImages(bucket);
                }
            }
        });
    }

    public void updateBuckets(ArrayList<ImageBucket> buckets) {
        // A null or empty list leaves the adapter, the selection and the title unchanged.
        if (buckets == null || buckets.size() == 0) {
            return;
        }
        bucketAdapter.updateBuckets(buckets);
        bucketAdapter.notifyDataSetChanged();
        // A bucket restored or chosen earlier takes precedence over the first bucket of the new
        // list.
        if (selectedBucket == null) {
            selectedBucket = buckets.get(0);
        }
        updateBucketInfo(selectedBucket);
    }

    public void updateBucketInfo(ImageBucket bucket) {
        String bucketNameCount = getResources().getString(R.string.bucket_name_count, bucket.getName(), bucket.getCount());
        tvBucketName.setText(bucketNameCount);
    }

    public void toggleBucketList() {
        // The title's selected state records whether the list is open, so toggling reads that
        // state rather than the list's visibility.
        if (tvBucketName.isSelected()) {
            hideBucketsListView();
        } else {
            showBucketsListView();
        }
    }

    @Override
    public void onTakePhoto() {

        try {
            // The returned Uri is stored for onActivityResult. If the call throws, tempFile keeps
            // its previous value and the exception is only printed.
            tempFile = PhotoUtil.getPicFromCameraCompat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_CAMERA is handled. The image comes from tempFile saved in onTakePhoto,
        // not from data.
        if (requestCode == PhotoUtil.REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // 处理系统相机拍照返回的图片
            Intent intent = new Intent();
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(tempFile);
            intent.putParcelableArrayListExtra("images", uris);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void showBucketsListView() {
        tvBucketName.setSelected(true);

        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.anim_buckets_slide_out);
        Animation fadeInFrameLayout = AnimationUtils.loadAnimation(this, R.anim.anim_buckets_barrier_fade_in);
        rcvBuckets.startAnimation(slideIn);
        // Each view is made visible as its animation starts, so both animate in from their first
        // frame.
        rcvBuckets.setVisibility(View.VISIBLE);
        flBucketsBarrier.startAnimation(fadeInFrameLayout);
        flBucketsBarrier.setVisibility(View.VISIBLE);
    }

    private void hideBucketsListView() {
        tvBucketName.setSelected(false);

        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.anim_buckets_slide_in);
        Animation fadeOutFrameLayout = AnimationUtils.loadAnimation(this, R.anim.anim_buckets_barrier_fade_out);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list and barrier are hidden only after the slide ends so its fade-out stays visible.
                rcvBuckets.setVisibility(View.GONE);
                flBucketsBarrier.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Both animations start together, but only the slide carries the listener, so the barrier
        // is hidden on the slide's timing.
        rcvBuckets.startAnimation(slideOut);
        flBucketsBarrier.startAnimation(fadeOutFrameLayout);
    }

    /**
     * Callback from BucketAdapter to the activity when a bucket row is tapped.
     */
    public interface OnBucketSelectionChangeListener {
        /** When a bucket is selected. */
        void onBucketSelected(ImageBucket bucket);
    }

    /**
     * Keeps its own copy of the bucket list and uses itself as the click listener for every row. A
     * click is resolved to a position through the RecyclerView at click time.
     */
    public static class BucketAdapter extends RecyclerView.Adapter<BucketViewHolder> implements View.OnClickListener {

        private final RecyclerView recyclerView;

        private ArrayList<ImageBucket> buckets;

        private OnBucketSelectionChangeListener onBucketSelectionChangeListener;

        public BucketAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            buckets = new ArrayList<>();
        }

        @Override
        public BucketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_picker_bucket, parent, false);
            return new BucketViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BucketViewHolder holder, int position) {
            ImageBucket bucket = getItem(position);

            String bucketNameCount = holder.itemView.getResources()
                    .getString(R.string.bucket_name_count, bucket.getName(), bucket.getCount());
            holder.bucket.setText(bucketNameCount);

            // The position is not captured here, so a row that moves still reports its current
            // bucket when clicked.
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return buckets == null ? 0 : buckets.size();
        }

        public ImageBucket getItem(int position) {
            return buckets.get(position);
        }

        /**
         * Replaces the contents in place; null leaves the list unchanged. The caller must notify
         * the adapter afterwards, as the activity's updateBuckets does.
         */
        public void updateBuckets(ArrayList<ImageBucket> buckets) {
            if (buckets != null) {
                this.buckets.clear();
                this.buckets.addAll(buckets);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks with no containing holder, or on a holder whose adapter position is
            // NO_POSITION, are dropped.
            RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(v);
            if (holder != null) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    if (onBucketSelectionChangeListener != null) {
                        onBucketSelectionChangeListener.onBucketSelected(getItem(adapterPosition));
                    }
                }
            }
        }

        public void setOnBucketSelectionChangeListener(OnBucketSelectionChangeListener listener) {
            onBucketSelectionChangeListener = listener;
        }
    }

    /**
     * Caches the row's bucket-name TextView so binding does not look it up again.
     */
    static class BucketViewHolder extends RecyclerView.ViewHolder {

        TextView bucket;

        public BucketViewHolder(View itemView) {
            super(itemView);

            bucket = itemView.findViewById(R.id.bucket);
        }
    }
}
