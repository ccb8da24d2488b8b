/*
 * Shows a frameless, cancelable award dialog whose image pops in with an elastic scale animation
 * and dismisses the dialog when tapped. Fragment lifecycle order drives the setup. onCreate sets
 * the style, onCreateView inflates the layout, and onViewCreated binds awardImage and its click
 * listener. onStart then animates. Because onViewCreated runs before onStart, awardImage is bound
 * when the animation reads it. show registers the dialog under the fixed TAG.
 */
package app.user.profile;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentedex.app.R;

import app.anim.ElasticInterpolator;
import app.dialog.BaseDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import org.jetbrains.annotations.NotNull;

public class SignAwardDialog extends BaseDialog {

    public static final String TAG = "SignAwardDialog";
    public ImageView awardImage;

    private void initViews(View view) {
        awardImage = view.findViewById(R.id.ivAward);
        // dismissAllowingStateLoss lets a tap close the dialog even after the host's state has
        // been saved, where a plain dismiss would throw.
        awardImage.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * Both axes grow from 0 to 1 together over 800 ms, and the elastic interpolator at 0.42 makes
     * the image overshoot before settling.
     */
    private void playScaleAnimation() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(awardImage, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(awardImage, "scaleY", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.setInterpolator(new ElasticInterpolator(0.42f));
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.SignAwardDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sign_award, container, false);
    }

    /**
     * onStart fires each time the dialog becomes started, so the pop-in replays when the app
     * returns from the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        playScaleAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void show(@NotNull FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }
}
