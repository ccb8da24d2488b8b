/*
 * Builds the cover-picking screen: it inflates its layout, resets the editor duration, loads the
 * dynamic config and starts the phone listener, then wires the title bar, the TimeLineViewZ and
 * the shared PlayerManagerKit preview. Times chosen on the timeline, or reached by preview
 * playback, flow out through the TimeChanged callback. The back and confirm buttons go to the
 * OnVideoEffectListener. Playback starts once at construction and pauses at its first positive
 * progress report. After that, start and stop control it, and release detaches all player
 * listeners and the phone listener.
 */
package com.tencent.qcloud.ugckit;

import com.rentedex.app.R;
import android.app.KeyguardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.TimeLineViewZ;
import com.tencent.qcloud.ugckit.module.cut.VideoPlayLayout;
import com.tencent.qcloud.ugckit.module.effect.ConfigureLoader;
import com.tencent.qcloud.ugckit.module.effect.IVideoEffectKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.qcloud.ugckit.utils.UIAttributeUtil;

/**
 * Must be created with a FragmentActivity as its context, since initDefault casts getContext() to
 * one.
 */
public class SeleteCoverUGCKitVideoEffect extends RelativeLayout{
    public TitleBarLayout          mTitleBar;

    public int                     mConfirmIcon;

    public FragmentActivity        mActivity;
    public VideoPlayLayout mVideoPlayLayout;
    public TimeLineViewZ mTimeLineView;


    /**
     * Receives onEffectCancel from the back button and onEffectApply from the right button. It may
     * stay null, and then those taps do nothing.
     */
    public IVideoEffectKit.OnVideoEffectListener mOnVideoEffectListener;

    public SeleteCoverUGCKitVideoEffect(Context context) {
        super(context);
        initDefault();
    }

    public SeleteCoverUGCKitVideoEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefault();
    }

    public SeleteCoverUGCKitVideoEffect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefault();
    }

    /**
     * Every constructor runs this, and the order matters: findViewById works only after inflate,
     * and initTitlebar reads mActivity, which is set just before it.
     */
    private void initDefault() {
        inflate(getContext(), R.layout.selete_conver_layout, this);
        VideoEditerSDK.getInstance().resetDuration();
        ConfigureLoader.getInstance().loadConfigToDraft();//加载动态配置相关数据
        TelephonyUtil.getInstance().initPhoneListener();

        mTitleBar = (TitleBarLayout) findViewById(R.id.titleBar_layout);
        mVideoPlayLayout = (VideoPlayLayout)findViewById(R.id.video_play_layout);
        mTimeLineView = (TimeLineViewZ) findViewById(R.id.timeline_view);
        mTimeLineView.setOnTimeChangeListener(new TimeLineViewZ.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int page, long time) {
                // page is ignored here, so the 0, 1 and 2 codes sent by TimeLineViewZ all reach
                // the callback as plain times.
                if(timeChanged != null)
                    timeChanged.onTimeChanged(time);
            }
        });

        mActivity = (FragmentActivity) getContext();

        initTitlebar();

        preivewVideo();
    }

    private void initTitlebar() {
        mConfirmIcon = UIAttributeUtil.getResResources(mActivity, R.attr.editerConfirmIcon, R.drawable.ugckit_ic_edit_effect_confirm_selector);
        mTitleBar.getRightButton().setBackgroundResource(mConfirmIcon);
        mTitleBar.getRightButton().setText("");
        mTitleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnVideoEffectListener != null) {
                    mOnVideoEffectListener.onEffectCancel();
                }
            }
        });
        mTitleBar.setOnRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnVideoEffectListener != null) {
                    mOnVideoEffectListener.onEffectApply();
                }
            }
        });
    }

    private void preivewVideo(){
        mTimeLineView.initVideoProgressLayout();
        // TimeLineViewZ hides the progress view only for type 1, so 6 leaves it visible.
        mTimeLineView.updateUIByFragment(6);
        mVideoPlayLayout.initPlayerLayout();
        PlayerManagerKit.getInstance().startPlay();
        PlayerManagerKit.getInstance().addOnPreviewLitener(new PlayerManagerKit.OnPreviewListener() {
            @Override
            public void onPreviewProgress(int time) {
                // Playback stops at its first report with a positive time, which leaves the
                // preview on one frame. That time is passed on as the picked cover time.
                if(time > 0){
                    PlayerManagerKit.getInstance().pausePlay();

                    if(timeChanged != null)
                        timeChanged.onTimeChanged(time);
                }
            }

            @Override
            public void onPreviewFinish() {

            }
        });

    }

    public void release() {
        // Removes every listener on the shared player, including the one TimeLineViewZ added for
        // itself.
        PlayerManagerKit.getInstance().removeAllPreviewListener();
        PlayerManagerKit.getInstance().removeAllPlayStateListener();
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    public void start() {
        KeyguardManager mKeyguardManager = (KeyguardManager) UGCKit.getAppContext().getSystemService
                (Context.KEYGUARD_SERVICE);
        // Playback restarts only when the keyguard is not restricting input, so a locked screen
        // leaves the player stopped.
        boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();
        if(!flag) PlayerManagerKit.getInstance().restartPlay();
    }

    public void stop() {
        PlayerManagerKit.getInstance().stopPlay();
    }

    public TimeLineViewZ getmTimeLineView() {
        return mTimeLineView;
    }

    public TitleBarLayout getmTitleBar() {
        return mTitleBar;
    }


    public interface TimeChanged{
        void onTimeChanged(long time);
    }

    public void setTimeChanged(TimeChanged timeChanged) {
        this.timeChanged = timeChanged;
    }

    public TimeChanged timeChanged;
}
