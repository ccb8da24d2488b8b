/*
 * Wraps a public service profile with the layout id that ProfileAdapter uses as its view type.
 */
package app.publicservice.model;

import io.rong.imlib.model.PublicServiceProfile;

public class ProfileHolder extends DataHolder<PublicServiceProfile> {


    public ProfileHolder(PublicServiceProfile profile, int layoutId) {
        super(profile, layoutId);
    }
}
