/*
 * Shows a snapping strip of video thumbnails with a slider, and turns drags and preview playback
 * into current-time updates. initVideoProgressLayout must run before the time and slider methods,
 * since it creates the VideoProgressController they all use. It sizes the strip to the display
 * width, reads the duration of the editor's video path, and fills the strip either from cached
 * thumbnails or by generating them with its own TXVideoEditer. Seeks on the strip and moves of the
 * two optional sliders go to one OnTimeChangeListener with page codes 0, 1 and 2, while preview
 * progress from the shared PlayerManagerKit moves the strip.
 */
package com.tencent.qcloud.ugckit.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.LinearSnapHelper;

import com.rentedex.app.R;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.component.timeline.SliderViewContainer;
import com.tencent.qcloud.ugckit.component.timeline.VideoProgressController;
import com.tencent.qcloud.ugckit.component.timeline.VideoProgressView;
import com.tencent.qcloud.ugckit.component.timeline.VideoProgressViewZ;
import com.tencent.qcloud.ugckit.module.effect.ITimeLineView;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.List;

/**
 * 时间轴控件：展示视频缩略图，可拖动选择时间
 */
public class TimeLineViewZ extends RelativeLayout implements ITimeLineView, VideoProgressController.VideoProgressSeekListener, PlayerManagerKit.OnPreviewListener {
    public final static String                  TAG = "TimeLineView";

    public FragmentActivity                     mActivity;

    public VideoProgressController              mVideoProgressController;
    public VideoProgressViewZ                   mVideoProgressView;
    public ImageView                            mImageSlider;

    public TXVideoEditer                        mTXVideoEditer;
    /**
     * Optional. Each report carries a page code: 0 for strip seeks, 1 for the speed slider and 2
     * for the repeat slider.
     */
    public OnTimeChangeListener                 mListener;

    /**
     * Null until onAddSlider creates them. Each is reset to null on removal, so a later add builds
     * a fresh slider.
     */
    public SliderViewContainer mSpeedSlider;
    public SliderViewContainer mRepeatSlider;

    public int startProgressIcon = R.drawable.ugckit_ic_repeate_range;

    public interface OnTimeLineListener {
        long getCurrentTime();
        void setCurrentTime(long time);
        void onAddSlider(int type, long time);
        void onRemoveSlider(int type);
    }

    public interface OnTimeChangeListener {
        void onTimeChange(int page, long currentTime);
    }

    public TimeLineViewZ(Context context) {
        super(context);
        initViews();
    }

    public TimeLineViewZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeLineViewZ(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        initViews();
    }

    /**
     * Runs from every constructor, so the context must be a FragmentActivity. The view also
     * registers itself as a preview listener on the shared PlayerManagerKit.
     */
    private void initViews() {
        mActivity = (FragmentActivity) this.getContext();
        mTXVideoEditer = new TXVideoEditer(mActivity);

        inflate(getContext(), R.layout.ugckit_video_timelinez, this);

        mImageSlider = (ImageView) findViewById(R.id.iv_player_slider);
        mVideoProgressView = (VideoProgressViewZ) findViewById(R.id.video_progress_view);

        PlayerManagerKit.getInstance().addOnPreviewLitener(TimeLineViewZ.this);
    }

    private void addSpeedSliderView(long startTime) {
        // Adding does nothing while a speed slider exists, so repeated type-1 adds keep the first
        // start time.
        if (mSpeedSlider != null) return;

        mSpeedSlider = new SliderViewContainer(getContext());

        mSpeedSlider.setSliderIcon(startProgressIcon);
        mSpeedSlider.setStartTimeMs(startTime);
        mSpeedSlider.setOnStartTimeChangedListener(new SliderViewContainer.OnStartTimeChangedListener() {
            @Override
            public void onStartTimeMsChanged(long startTimeMs) {
                if (mListener != null) {
                    mListener.onTimeChange(1, startTimeMs);
                }
                // Dragging the slider reports the time with page 1 and also sets the strip's
                // current time to it.
                mVideoProgressController.setCurrentTimeMs(startTimeMs);
            }
        });
        mVideoProgressController.addSliderView(mSpeedSlider);
    }

    private void removeSpeedSliderView() {
        if (mSpeedSlider != null) {
            mVideoProgressController.removeSliderView(mSpeedSlider);
        }
        // Cleared unconditionally, so repeating the removal has no further effect.
        mSpeedSlider = null;
    }

    private void addRepeatSliderView(long startTime) {
        // Same rule as the speed slider: a second type-2 add is ignored until
        // removeRepeatSliderView runs.
        if (mRepeatSlider != null) return;

        mRepeatSlider = new SliderViewContainer(getContext());

        mRepeatSlider.setSliderIcon(startProgressIcon);
        mRepeatSlider.setStartTimeMs(startTime);
        mRepeatSlider.setOnStartTimeChangedListener(new SliderViewContainer.OnStartTimeChangedListener() {
            @Override
            public void onStartTimeMsChanged(long startTimeMs) {
                if (mListener != null) {
                    mListener.onTimeChange(2, startTimeMs);
                }
                mVideoProgressController.setCurrentTimeMs(startTimeMs);
            }
        });
        mVideoProgressController.addSliderView(mRepeatSlider);
    }

    private void removeRepeatSliderView() {
        if (mRepeatSlider != null) {
            mVideoProgressController.removeSliderView(mRepeatSlider);
        }
        mRepeatSlider = null;
    }

    public long getCurrentTime() {
        return mVideoProgressController.getCurrentTimeMs();
    }

    public void setCurrentTime(long time) {
        mVideoProgressController.setCurrentTimeMs(time);
    }

    @Override
    public void initVideoProgressLayout() {
        Point outSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(outSize);
        int displayWidth = outSize.x;

        TXVideoInfoReader txVideoInfoReader = TXVideoInfoReader.getInstance(UGCKit.getAppContext());
        TXVideoEditConstants.TXVideoInfo videoInfo = txVideoInfoReader.getVideoFileInfo(VideoEditerSDK.getInstance().getmVideoPath());
        long duration =  videoInfo.duration;

        mVideoProgressController = new VideoProgressController(duration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setVideoProgressSeekListener(this);
        mVideoProgressController.setVideoProgressDisplayWidth(displayWidth);

        // Snaps the strip's RecyclerView so that a fling comes to rest with a thumbnail centred.
        LinearSnapHelper helper=new LinearSnapHelper();
        helper.attachToRecyclerView(mVideoProgressController.getmVideoProgressView().getRecyclerView());

        List<Bitmap> bitmaps=VideoEditerSDK.getInstance().getAllThumbnails();

        mVideoProgressView.setViewWidth(displayWidth);
        mVideoProgressView.setThumbnailData(bitmaps);

        mTXVideoEditer.setVideoPath(VideoEditerSDK.getInstance().getmVideoPath());
        mTXVideoEditer.setRenderRotation(0);
        // One thumbnail per whole second, truncated: a 12,500 ms video asks for 12.
        int thumbCount = (int)(duration / 1000);
        // Cuts from the editor's stored cutter start to the full file duration.
        mTXVideoEditer.setCutFromTime(VideoEditerSDK.getInstance().getCutterStartTime(), videoInfo.duration);

        //如果没有已生成好的缩略图

        if (bitmaps.size() <= 0) {
            // Thumbnails are generated only when the shared cache is empty. Each one is stored in
            // VideoEditerSDK as it arrives, at the video's own width and height.
            mTXVideoEditer.getThumbnail(thumbCount, videoInfo.width, videoInfo.height, true, new TXVideoEditer.TXThumbnailListener() {
                @Override
                public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
                    VideoEditerSDK.getInstance().addThumbnailBitmap(timeMs, bitmap);
                    // The strip and the preview image are updated once, when the last expected
                    // index arrives, and post moves that work onto the view's UI thread.
                    if (index >= thumbCount - 1) {
                        mVideoProgressView.post(new Runnable() {
                            @Override
                            public void run() {
                                List<Bitmap> bitmapList=VideoEditerSDK.getInstance().getAllThumbnails();
                                // The first thumbnail also fills the image passed to setImage,
                                // which both branches expect to be set.
                                image.setImageBitmap(bitmapList.get(0));
                                mVideoProgressView.setThumbnailData(bitmapList);
                            }
                        });
                    }
                }
            });
        }else {
            image.setImageBitmap(bitmaps.get(0));
        }
    }

    @Override
    public void onPreviewProgress(int time) {
        // The strip follows playback only while the player state is 1 or 2. Other states leave the
        // strip unchanged.
        int currentState = PlayerManagerKit.getInstance().getCurrentState();
        if(currentState == 1
            || currentState == 2) {
            mVideoProgressController.setCurrentTimeMs(time);
        }
    }

    @Override
    public void onPreviewFinish() {

    }

    @Override
    public void onVideoProgressSeek(long currentTimeMs) {
        // Both the ongoing seek and its end report page 0, so a listener cannot tell them apart by
        // the code.
        if (mListener != null) mListener.onTimeChange(0, currentTimeMs);
    }

    @Override
    public void onVideoProgressSeekFinish(long currentTimeMS) {
        if (mListener != null) mListener.onTimeChange(0, currentTimeMS);
    }

    @Override
    public void setCurrentProgessIconResource(int id) {
        mImageSlider.setImageResource(id);
    }

    public VideoProgressController getVideoProgressController() {
        return mVideoProgressController;
    }

    public VideoProgressView getVideoProgressView() {
        return mVideoProgressView;
    }

    /**
     * Type 1 adds the speed slider and type 2 the repeat slider, and any other type does nothing.
     * onRemoveSlider uses the same codes.
     */
    public void onAddSlider(int type, long time) {
        switch (type){
            case 1:
                addSpeedSliderView(time);
                break;
            case 2:
                addRepeatSliderView(time);
                break;
        }
    }

    public void onRemoveSlider(int type) {
        switch (type){
            case 1:
                removeSpeedSliderView();
                break;
            case 2:
                removeRepeatSliderView();
                break;
        }
    }

    /**
     * 根据点击的tab的fragment位置，更新界面
     * @param currentFragmentType
     */
    @Override
    public void updateUIByFragment(int currentFragmentType) {
        // Type 1 hides the thumbnail strip, and every other type, such as the 6 used by the cover
        // screen, shows it.
        if(currentFragmentType == 1) {
            mVideoProgressView.setVisibility(GONE);
        }else
            mVideoProgressView.setVisibility(VISIBLE);
    }

    public ImageView image;

    public void setImage(ImageView image) {
        this.image = image;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the editor when the view is attached again after onDetachedFromWindow released
        // it.
        if (mTXVideoEditer == null) {
            mTXVideoEditer = new TXVideoEditer(mActivity);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTXVideoEditer != null) {
            // Frees the SDK editor whenever the view leaves the window. The field is nulled so
            // onAttachedToWindow knows to rebuild it.
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        mListener = listener;
    }
}
