/*
 * Displays a single avatar image and closes when the image is tapped. The URL comes from the
 * launching intent on first creation. Because of the @State annotation, it is saved and restored
 * across recreation. The gender extra is passed to ImageLoader alongside the URL.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import android.view.View
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import app.user.profile.UserAvatarContract
import app.common.util.ImageLoader
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import kotlinx.android.synthetic.main.activity_user_avatar.*

class UserAvatarActivity : MvpActivity<UserAvatarContract.View, UserAvatarContract.Presenter>(), UserAvatarContract.View {

    companion object {
        const val AVATAR_URL_KEY = "avatarUrl";
        /**
         * Callers must put the gender extra under exactly this string.
         */
        const val GENDER_KEY = "GENTER"
    }

    // The value is restored from the saved bundle rather than re-read from the intent, so it must
    // be set before onCreate loads the image.
    @State
    lateinit var avatarUrl: String

    override fun createPresenter(): UserAvatarPresenter {
        return UserAvatarPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_avatar
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.pvAvatar -> finish()
            else -> super.onClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setLightMode(this, true)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A missing URL extra becomes an empty string, so the lateinit property is always
            // initialised on first launch.
            avatarUrl = intent.getStringExtra(AVATAR_URL_KEY) ?: ""
        }
        pvAvatar.setOnClickListener(this)
        // If no gender extra is present, 0 is passed.
        ImageLoader.loadAvatarImage(pvAvatar.context, pvAvatar, avatarUrl,intent.getIntExtra(GENDER_KEY,0))
        pvAvatar.enable()
    }
}
