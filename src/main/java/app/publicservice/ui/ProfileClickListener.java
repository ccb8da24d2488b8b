/*
 * Callback that receives the public service profile of a tapped list row.
 */
package app.publicservice.ui;

import io.rong.imlib.model.PublicServiceProfile;

/**
 * 公众号点击
 */

public interface ProfileClickListener {

    public void onProfileClick(PublicServiceProfile profile);
}
