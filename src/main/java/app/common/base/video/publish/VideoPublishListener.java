/*
 * Both the completion and the cancellation of the publish kit run the same static exit on the
 * activity given at construction. The screen therefore closes the same way whichever outcome
 * arrives.
 */
package app.common.base.video.publish;

import com.rentedex.app.video.videopublish.TCVideoPublisherActivity;
import com.tencent.qcloud.ugckit.module.upload.IVideoPublishKit;

/**
 * Closes the publish screen once the upload is done or cancelled.
 */
public class VideoPublishListener implements IVideoPublishKit.OnPublishListener {
    /**
     * A strong reference that is kept for as long as the publish kit holds this listener.
     */
    private final TCVideoPublisherActivity activity;

    public VideoPublishListener(TCVideoPublisherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPublishCompleted() {
        TCVideoPublisherActivity.exit(activity);
    }

    @Override
    public void onPublishCanceled() {
        TCVideoPublisherActivity.exit(activity);
    }
}
