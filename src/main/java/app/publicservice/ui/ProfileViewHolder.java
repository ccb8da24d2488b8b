/*
 * Row view for one public service. It shows the portrait through Glide and the name and
 * introduction as text, and keeps the bound profile for its click handler.
 */
package app.publicservice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.sight.R;

import app.publicservice.model.ProfileHolder;

/**
 * 公众号
 */

public class ProfileViewHolder extends BaseViewHolder<ProfileHolder> {

    public final AsyncImageView portraitView;
    public final TextView nameView, introView;
    public final ProfileClickListener listener;

    public PublicServiceProfile profile;

    public ProfileViewHolder(@NonNull View convertView, ProfileClickListener listener) {
        super(convertView);

        portraitView = convertView.findViewById(R.id.portrait);
        nameView = convertView.findViewById(R.id.name);
        introView = convertView.findViewById(R.id.introduction);

        this.listener = listener;

        // One click handler is attached per holder, not per bind. It reads the profile field when
        // clicked.
        convertView.setOnClickListener(new ProfileItemClickListener(this, listener));
    }

    @Override
    public void bind(ProfileHolder data) {
        // Replaced on every bind, so after recycling a click reports the newly bound profile.
        this.profile = data.getData();

        // A null portrait URI becomes an empty string, so toString is never called on null.
        String portraitUrl = profile.getPortraitUri() == null ? "" : profile.getPortraitUri().toString();
        com.bumptech.glide.Glide
                .with(portraitView)
                .load(portraitUrl)
                .into(portraitView);

        nameView.setText(profile.getName());
        introView.setText(profile.getIntroduction());
    }

    /**
     * Static accessor the click handler uses to read the current profile.
     */
    public static PublicServiceProfile getProfile(ProfileViewHolder o) {
        return o.profile;
    }
}
