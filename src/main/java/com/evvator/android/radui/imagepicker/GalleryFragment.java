/*
 * Shows the device's photos in a grid from MediaStore cursors and lets the user pick some of them.
 * A SelectionSpec comes from saved state or arguments and sizes the grid. After the first layout
 * pass the adapter is built and the storage permission is checked, which either starts a loader
 * for all photos or one album, or shows a panel with a button to the app's settings page. Each
 * loaded cursor is swapped into ImageAdapter, and the all-photos load also passes its album list
 * up to the hosting GalleryActivity. The adapter keeps the selected image URIs and reports taps
 * through OnAlbumChangeListener.
 */
package com.evvator.android.radui.imagepicker;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvator.android.radui.R;
import com.evvator.android.radui.imagepicker.adapter.CursorAdapter;
import com.evvator.android.radui.imagepicker.entity.AlbumImage;
import com.evvator.android.radui.imagepicker.entity.ImageBucket;
import com.evvator.android.radui.imagepicker.imageloader.MyImageLoader;
import com.evvator.android.radui.imagepicker.loader.ImageCursorLoader;

import java.util.ArrayList;

/**
 * Serves as the callbacks for both loader IDs and as the click handler for the grant button; both
 * IDs share onCreateLoader, which builds the same loader type from the current bucket field.
 */
public class GalleryFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    // 是否启用文件观察者
    private static final boolean OBSERVE_ALBUM = false;

    // 文件系统读写权限
    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    // 请求码 RequestCode 读写文件
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    // 请求码 RequestCode 设置页面
    private static final int REQUEST_APP_SETTINGS = 2;
    // Loader ID 所有照片
    private static final int LOADER_ID_ALL = 1;
    // Loader ID 相册
    private static final int LOADER_ID_BUCKET = 2;

    // 配置参数
    private SelectionSpec selectionSpec;

    // 照片列表容器
    private RecyclerView rcvImages;
    // 权限提示页容器
    private LinearLayout llPermissions;
    // 相册文件监听者
    private ContentObserver observer;
    // 相册切换监听者
    private OnAlbumChangeListener onAlbumChangeListener;
    // Loader管理器
    private LoaderManager loaderManager;
    // 照片列表视图适配器
    private ImageAdapter imageAdapter;
    // 待显示的相册
    private ImageBucket bucket;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so
     * arguments must go through newInstance instead.
     */
    public GalleryFragment() {
    }

    /**
     * Only the spec is stored here, under the same "spec" key onCreate reads; no bucket is put in
     * the arguments, so onActivityCreated reads a null bucket, which loadImages treats like the
     * all-photos case.
     */
    public static GalleryFragment newInstance(SelectionSpec selectionSpec) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable("spec", selectionSpec);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is checked first, so after recreation the spec written by
        // onSaveInstanceState wins over the original arguments.
        if (savedInstanceState != null) {
            selectionSpec = savedInstanceState.getParcelable("spec");
        } else if (getArguments() != null) {
            selectionSpec = getArguments().getParcelable("spec");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The current bucket is saved too, so after recreation onActivityCreated restores the
        // album the user was viewing and not the default.
        outState.putParcelable("spec", selectionSpec);
        outState.putParcelable("bucket", bucket);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreate has already run, so initViews can read selectionSpec; a spec is required in
        // either arguments or saved state, since initViews uses it right away.
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 读取相册信息
        if (savedInstanceState != null) {
            // Same priority as the spec: restored bucket first, then arguments; ImageBucket.all()
            // is used only when neither saved state nor arguments exist.
            bucket = savedInstanceState.getParcelable("bucket");
        } else if (getArguments() != null) {
            bucket = getArguments().getParcelable("bucket");
        } else {
            // 默认显示全部照片
            bucket = ImageBucket.all();
        }

        // 监听视图加载完毕
        rcvImages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after rcvImages has been measured, because before that its width is 0. The tile
            // side subtracts the gaps between columns and the padding on both sides and splits the
            // rest evenly, e.g. width 1080, 3 columns, spacing 16, padding 0 gives (1080 - 2*16 -
            // 0) / 3 = 349 px, and integer division drops the leftover pixel.
            @Override
            public void onGlobalLayout() {
                // 初始化适配器
                int imageSize = (rcvImages.getWidth()
                        - (selectionSpec.getColumnCount() - 1) * selectionSpec.getHorizontalSpacing()
                        - selectionSpec.getHorizontalPadding() * 2) / selectionSpec.getColumnCount();
                // The adapter starts with no cursor; rows appear only once onLoadFinished swaps
                // one in.
                imageAdapter = new ImageAdapter(getContext(), null, selectionSpec, imageSize);
                // The adapter needs the RecyclerView to map a clicked view back to its ViewHolder
                // in onClick.
                imageAdapter.setRecyclerView(rcvImages);
                // 监听图片项目被点击
                FragmentActivity activity = getActivity();
                // A host activity that implements the interface replaces any listener given
                // earlier through setOnAlbumChangeListener; otherwise the earlier one is kept.
                if (activity instanceof OnAlbumChangeListener) {
                    onAlbumChangeListener = (OnAlbumChangeListener) activity;
                }
                // The layout listener then removes itself so later layouts don't rebuild the
                // adapter and lose the selection, and only after that is requireImages called,
                // since onLoadFinished writes into an adapter that must already exist.
                imageAdapter.setOnAlbumChangeListener(onAlbumChangeListener);
                // 设置适配器
                rcvImages.setAdapter(imageAdapter);

                // 移除回调
                rcvImages.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 检测权限
                requireImages();
            }
        });

        // Runs at once, before the layout callback, so loaderManager is set by the time
        // requireImages can reach loadImages.
        initLoader();
    }

    @Override
    public void onDestroyView() {
        // Both IDs are destroyed because either one may have been started, depending on which
        // bucket was last loaded.
        loaderManager.destroyLoader(LOADER_ID_ALL);
        loaderManager.destroyLoader(LOADER_ID_BUCKET);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode from the settings screen is not used; the permission state is checked
        // again through requireImages.
        if (requestCode == REQUEST_APP_SETTINGS) {
            // 如果从设置页返回，则重新检测获取权限
            requireImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only one permission is requested, so the value left after the loop is that permission's
        // result; if the request is interrupted and the arrays come back empty, granted stays
        // false and the permission panel is shown.
        if (requestCode == (REQUEST_PERMISSION_STORAGE)) {
            boolean granted = false;
            for (int i = 0; i < permissions.length; i++) {
                granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

            if (granted) {
                // 已获取权限，加载图片资源
                loadImages();
            } else {
                // 权限被拒绝，显示提示说明
                showPermissionView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the grant button registers this fragment as its listener (see initViews).
        if (v.getId() == R.id.btnGrant) {
            // 设置按钮被点击，跳转至系统权限设置页
            navToSettings();
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // For the album loader the bucket in args replaces the field, so the field matches what is
        // on screen; the all-photos loader uses the field as it is.
        if (LOADER_ID_BUCKET == id) {
            // 加载私有相册
            if (args != null) {
                bucket = args.getParcelable("bucket");
            }
        }
        // 执行加载
        return ImageCursorLoader.newInstance(getContext(), bucket, selectionSpec);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // 获取Bundle
        Bundle extras = data.getExtras();

        // The album list is taken only from the all-photos load, from the cursor extras under
        // "albums"; album loads refresh the grid only.
        if (loader.getId() == LOADER_ID_ALL && extras != null) {
            // 更新相册
            ArrayList<ImageBucket> buckets = extras.getParcelableArrayList("albums");
            updateBuckets(buckets);
        }

        // 更新适配器
        updateImageListView(data, true);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * 获取选择的照片
     *
     * @return uri列表
     */
    public ArrayList<Uri> getSelectedImages() {
        // Returns the adapter's own list object, so later selection changes show through it; valid
        // only after the first layout pass has created the adapter.
        return imageAdapter.getSelectedImages();
    }

    public OnAlbumChangeListener getOnAlbumChangeListener() {
        return onAlbumChangeListener;
    }

    /**
     * A listener set before the adapter exists is kept in the field and handed to the adapter in
     * onGlobalLayout.
     */
    public void setOnAlbumChangeListener(OnAlbumChangeListener onAlbumChangeListener) {
        this.onAlbumChangeListener = onAlbumChangeListener;
        if (imageAdapter != null) {
            imageAdapter.setOnAlbumChangeListener(onAlbumChangeListener);
        }
    }

    /**
     * 加载照片
     */
    public void requireImages() {
        // 检测是否已获取读取文件的权限
        if (ActivityCompat.checkSelfPermission(requireActivity(), STORAGE_PERMISSION)
                == PackageManager.PERMISSION_GRANTED) {
            // 已获取权限，加载图片资源
            loadImages();
        } else {
            // 请求权限
            requestPermissions(new String[]{STORAGE_PERMISSION}, REQUEST_PERMISSION_STORAGE);
        }
    }

    /**
     * 切换相册并加载图片
     *
     * @param bucket 相册
     */
    public void requireImages(ImageBucket bucket) {
        // The bucket is switched before the permission check so that loadImages, reached directly
        // or after the permission grant, queries the new album.
        changeBucket(bucket);
        requireImages();
    }

    /**
     * 切换待显示相册
     *
     * @param bucket 相册
     */
    public void changeBucket(ImageBucket bucket) {
        // Compares references, so an equal but separate ImageBucket instance, such as one read
        // back from a parcel, still fires onAlbumChanged; the listener receives the new bucket
        // while the field still holds the old one.
        if (this.bucket != bucket) {
            if (onAlbumChangeListener != null) {
                onAlbumChangeListener.onAlbumChanged(bucket);
            }
        }
        this.bucket = bucket;
    }

    /**
     * 初始化视图
     *
     * @param view 根视图
     */
    private void initViews(View view) {
        rcvImages = view.findViewById(R.id.rcvImages);
        // The tile size is computed from the spec's column count, so the grid must use the same count.
        ((GridLayoutManager) rcvImages.getLayoutManager()).setSpanCount(selectionSpec.getColumnCount());
        // The decoration gets the same spacing and padding the tile formula subtracts, so a full
        // row of tiles plus offsets fills the RecyclerView's width.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(
                selectionSpec.getColumnCount(),
                selectionSpec.getHorizontalSpacing(),
                selectionSpec.getVerticalSpacing(),
                selectionSpec.getHorizontalPadding(),
                selectionSpec.getVerticalPadding());
        rcvImages.addItemDecoration(itemDecoration);

        llPermissions = view.findViewById(R.id.llPermissions);
        Button btnGrant = view.findViewById(R.id.btnGrant);
        // Clicks reach onClick, which opens the system settings page.
        btnGrant.setOnClickListener(this);
    }

    /**
     * 初始化 Loader 管理器
     */
    private void initLoader() {
        // Scoped to this fragment, so loaders follow the fragment's lifecycle rather than the
        // activity's.
        loaderManager = LoaderManager.getInstance(this);
    }

    /**
     * 加载图片列表
     */
    private void loadImages() {
        // 加载图片
        if (bucket != null && !bucket.isAll()) {
            // A specific album goes to the bucket loader with the bucket in args; a null bucket or
            // the "all" bucket uses the all-photos loader, the one that also supplies the album
            // list.
            Bundle args = new Bundle();
            args.putParcelable("bucket", bucket);
            // restartLoader runs a fresh query on each call, so switching albums reloads instead
            // of reusing the old cursor.
            loaderManager.restartLoader(LOADER_ID_BUCKET, args, this);
        } else {
            loaderManager.restartLoader(LOADER_ID_ALL, null, this);
        }

        // 显示图片列表容器
        showImageListView();
    }

    /**
     * 显示权限提示页
     */
    private void showPermissionView() {
        // The permission panel and the grid are shown one at a time; each of the two methods sets
        // both views.
        llPermissions.setVisibility(View.VISIBLE);
        rcvImages.setVisibility(View.GONE);
    }

    /**
     * 显示图片列表视图
     */
    private void showImageListView() {
        llPermissions.setVisibility((View.GONE));
        rcvImages.setVisibility(View.VISIBLE);
    }

    /**
     * 更新图片列表
     *
     * @param cursor 指向数据的游标
     */
    private void updateImageListView(Cursor cursor) {
        updateImageListView(cursor, false);
    }

    /**
     * A full update reattaches the adapter after the swap, which makes RecyclerView drop its
     * existing holders and bind every row again; onLoadFinished always takes this path.
     */
    private void updateImageListView(Cursor cursor, boolean fullUpdate) {
        if (fullUpdate) {
            imageAdapter.swapCursor(cursor);
            rcvImages.setAdapter(imageAdapter);
        } else {
            // 更新数据
            imageAdapter.swapCursor(cursor);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新相册列表
     *
     * @param buckets 相册列表
     */
    private void updateBuckets(ArrayList<ImageBucket> buckets) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and the album list is dropped then;
        // otherwise the host is cast to GalleryActivity.
        if (activity != null) {
            ((GalleryActivity) activity).updateBuckets(buckets);
        }
    }

    /**
     * 跳转至系统权限设置页
     */
    private void navToSettings() {
        // Opens this app's details page in system settings using a package: URI built from the
        // context's package name.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Started only if some activity resolves the intent, which avoids
        // ActivityNotFoundException; the return lands in onActivityResult with
        // REQUEST_APP_SETTINGS.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_APP_SETTINGS);
        }

    }

    /**
     * 相册变化监听
     */
    public interface OnAlbumChangeListener {
        /**
         * 选中照片变化回调
         *
         * @param selectedImages 用户选择的照片列表
         * @param minSelectable  最小可选数量
         * @param maxSelectable  最大可选数量
         * @param clickPosition  被点击的照片的索引
         * @param isSelected     被点击的照片是否被选中
         */
        void onImageSelectionChanged(ArrayList<Uri> selectedImages, int minSelectable, int maxSelectable,
                                     int clickPosition, boolean isSelected);

        /**
         * Called by changeBucket when a different bucket object is set.
         */
        void onAlbumChanged(ImageBucket bucket);

        /**
         * Start camera to take photo.
         */
        void onTakePhoto();
    }

    /**
     * Equal spacing item decoration for a grid
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        // 列数
        private int columnCount;
        // 横向间距
        private int horizontalSpacing;
        // 纵向间距
        private int verticalSpacing;
        // 横向内边距
        private int horizontalPadding;
        // 纵向内边距
        private int verticalPadding;

        /**
         * Holds the same geometry values the fragment uses for its tile-size formula.
         */
        SpacesItemDecoration(int columnCount, int horizontalSpacing, int verticalSpacing,
                             int horizontalPadding, int verticalPadding) {
            this.columnCount = columnCount;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.horizontalPadding = horizontalPadding;
            this.verticalPadding = verticalPadding;
        }

        /**
         * Horizontal offsets depend on the item's column and vertical offsets on its row, with
         * padding at the outer edges and spacing between cells.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Index of the last row, e.g. 10 items in 3 columns gives (10 - 1) / 3 = 3; with no
            // adapter it is 0.
            int lastRow = parent.getAdapter() == null ? 0 : (parent.getAdapter().getItemCount() - 1) / columnCount;

            // 设置左右边距
            int columnIndex = position % columnCount;
            // With 3 columns, spacing 16 and padding 0: column 0 gets left 0 and right 16, column
            // 1 gets right 16, column 2 gets right 0, so a row uses 2*16 + 2*0 px, matching the
            // tile formula; with one column every item takes this first branch.
            if (columnIndex == 0) {
                // 第一列
                outRect.left = horizontalPadding;
                outRect.right = horizontalSpacing;
            } else if (columnIndex == columnCount - 1) {
                // 最后 1 列
                outRect.left = 0;
                outRect.right = horizontalPadding;
            } else {
                // 中间的列
                outRect.left = 0;
                outRect.right = horizontalSpacing;
            }

            int rowIndex = position / columnCount;
            // Row 0 is tested first, so with a single row those items get verticalSpacing below
            // them and not verticalPadding.
            if (rowIndex == 0) {
                // 第一行
                outRect.top = verticalPadding;
                outRect.bottom = verticalSpacing;
            } else if (rowIndex == lastRow) {
                // 最后一行
                outRect.top = 0;
                outRect.bottom = verticalPadding;
            } else {
                // 中间的行
                outRect.top = 0;
                outRect.bottom = verticalSpacing;
            }
        }
    }

    /**
     * 使用拍照的ViewHolder
     */
    static class CameraViewHolder extends RecyclerView.ViewHolder {
        // 拍照按钮
        ImageView camera;

        /**
         * Holds the camera tile's image view; the click is set on the whole item view in
         * onBindViewHolder.
         */
        CameraViewHolder(View itemView) {
            super(itemView);
            camera = itemView.findViewById(R.id.camera);
        }
    }

    /**
     * 图片列表的ViewHolder
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        // 缩略图
        ImageView thumbnail;
        // 选中标记
        ImageView check;

        ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            check = view.findViewById(R.id.check);
        }
    }

    /**
     * 图片列表适配器
     */
    static class ImageAdapter extends CursorAdapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {

        /**
         * View types that select between the photo layout and the camera tile layout.
         */
        private static final int ITEM_TYPE_IMAGE = 0;
        private static final int ITEM_TYPE_CAMERA = 1;

        private Context context;
        private RecyclerView recyclerView;
        private OnAlbumChangeListener onAlbumChangeListener;
        private ImagePicker.ImageLoader imageLoader;
        // 图片尺寸
        private int imageSize;
        // 用户所选的图片uri缓存
        private ArrayList<Uri> selectedImages;
        // 参数配置
        private SelectionSpec selectionSpec;

        public ImageAdapter(Context context, Cursor c, SelectionSpec spec, int imageSize) {
            this(context, c, spec, imageSize, 0);
        }

        public ImageAdapter(Context context, Cursor c, SelectionSpec spec, int imageSize, int flags) {
            // The base adapter gets the cursor and flags; the fragment passes null, and rows come
            // later through swapCursor.
            super(context, c, flags);

            this.context = context;
            selectionSpec = spec;
            this.imageSize = imageSize;

            // A loader from the spec is used if present; otherwise the built-in MyImageLoader is
            // used.
            if (spec.getImageLoader() != null) {
                imageLoader = spec.getImageLoader();
            } else {
                imageLoader = new MyImageLoader();
            }
            // The selection is kept as content URIs and is cleared only by resetSelectedImages.
            selectedImages = new ArrayList<>();
        }

        /**
         * Moves the cursor to the row and reads its _ID; a row whose _ID equals Long.MIN_VALUE is
         * treated as the camera tile, and any other row as a photo.
         */
        @Override
        public int getItemViewType(int position) {
            getCursor().moveToPosition(position);
            long id = getCursor().getLong(getCursor().getColumnIndex(MediaStore.Images.Media._ID));

            if (id == Long.MIN_VALUE) {
                return ITEM_TYPE_CAMERA;
            }

            return ITEM_TYPE_IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == ITEM_TYPE_CAMERA) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_image_picker_camera, parent, false);
                viewHolder = new CameraViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_image_picker_image, parent, false);
                viewHolder = new ImageViewHolder(view);
            }

            // 设置尺寸
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            params.height = imageSize;
            viewHolder.itemView.setLayoutParams(params);
            return viewHolder;
        }

        /**
         * Reads the row the cursor currently points to and uses the same Long.MIN_VALUE test as
         * getItemViewType, so each holder type matches its cast here.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     @NonNull Cursor cursor) {
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            if (id == Long.MIN_VALUE) {
                ((CameraViewHolder) holder).itemView.setOnClickListener(this);
            } else {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

                // Selection is matched by Uri equality, so URIs added and removed in onClick must
                // have this same form.
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                imageLoader.loadImage(context, imageViewHolder.thumbnail, contentUri);

                // Both branches set the check mark and the tint, so a recycled holder never keeps
                // another photo's selected look.
                if (selectedImages.contains(contentUri)) {
                    imageViewHolder.check.setSelected(true);
                    imageViewHolder.thumbnail.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else {
                    imageViewHolder.check.setSelected(false);
                    imageViewHolder.thumbnail.clearColorFilter();
                }

                // 图片点击事件
                imageViewHolder.thumbnail.setOnClickListener(this);
            }
        }

        /**
         * 根据索引获取Cursor指向的图片实体
         *
         * @param position 索引
         * @return 图片实体
         */
        public AlbumImage getItem(int position) {
            if (!mDataValid) {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
            if (!mCursor.moveToPosition(position)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }

            return AlbumImage.from(mCursor);
        }

        /**
         * Overridden with an empty body, so content-change callbacks do nothing here; new data
         * arrives only through swapCursor from the fragment.
         */
        @Override
        protected void onContentChanged() {
        }

        @Override
        public void onClick(View v) {
            // 根据ViewHolder的类型执行不同逻辑
            RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(v);
            // Returns early when the clicked view no longer sits inside any holder of the
            // RecyclerView.
            if (holder == null) return;

            if (holder instanceof CameraViewHolder) {
                // 点击了拍照按钮 执行拍照事件
                if (onAlbumChangeListener != null) {
                    onAlbumChangeListener.onTakePhoto();
                }
            } else if (holder instanceof ImageViewHolder) {
                // 点击了Image 执行选择事件
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

                int maxSelectable = selectionSpec.getMaxSelectable();
                int position = imageViewHolder.getAdapterPosition();
                AlbumImage image = getItem(position);

                // The toggle reads the current state from the check view, which onBindViewHolder
                // keeps in step with selectedImages.
                if (imageViewHolder.check.isSelected()) {
                    //  图片已被选中
                    imageViewHolder.check.setSelected(false);
                    imageViewHolder.thumbnail.clearColorFilter();
                    selectedImages.remove(image.buildContentUri());
                } else {
                    // 图片未被选中
                    // 判断用户选择的图片信息是否已达到最大数量
                    if (selectedImages.size() < maxSelectable) {
                        // 未满足最大可选数量条件，继续执行图片选择逻辑
                        imageViewHolder.check.setSelected(true);
                        imageViewHolder.thumbnail.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        selectedImages.add(image.buildContentUri());
                    }
                }

                // Runs on every photo tap, including a rejected one at the limit, which is
                // reported with isSelected false.
                changeAlbum(position, imageViewHolder.check.isSelected());
            }
        }

        /**
         * Passes the adapter's live list together with the spec's bounds so the listener can check
         * the count against the minimum and maximum.
         */
        private void changeAlbum(int position, boolean isSelected) {
            if (onAlbumChangeListener != null) {
                onAlbumChangeListener.onImageSelectionChanged(selectedImages,
                        selectionSpec.getMinSelectable(),
                        selectionSpec.getMaxSelectable(),
                        position,
                        isSelected);
            }
        }

        /**
         * Only empties the list; views that are already bound keep their check marks until they
         * are bound again.
         */
        public void resetSelectedImages() {
            selectedImages.clear();
        }

        public ArrayList<Uri> getSelectedImages() {
            return selectedImages;
        }

        /**
         * Read only in onCreateViewHolder, so only holders created after this call get the new
         * height.
         */
        public void setImageSize(int imageSize) {
            this.imageSize = imageSize;
        }

        /**
         * Required before any click is handled, since onClick uses it to find the holder.
         */
        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public void setOnAlbumChangeListener(OnAlbumChangeListener onAlbumChangeListener) {
            this.onAlbumChangeListener = onAlbumChangeListener;
        }
    }
}
