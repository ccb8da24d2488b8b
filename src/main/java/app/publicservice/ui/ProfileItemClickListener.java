/*
 * Click handler attached to one list row. It forwards the row's current profile to the screen's
 * listener.
 */
package app.publicservice.ui;

import android.view.View;

/**
 * 公众号列表item点击事件
 */

public class ProfileItemClickListener implements View.OnClickListener {

    public final ProfileViewHolder holder;
    public final ProfileClickListener listener;

    public ProfileItemClickListener(ProfileViewHolder holder, ProfileClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The profile is read at click time, so a recycled row reports whatever it was last
            // bound to. A null listener makes the click do nothing.
            listener.onProfileClick(ProfileViewHolder.getProfile(holder));
        }
    }
}
