/*
 * Copies avatarUrl between a UserAvatarActivity and a Bundle under the key "avatarUrl", using
 * InjectionHelper. No custom bundlers are registered.
 */
package com.rentedex.app.pages.user

import com.evernote.android.state.Injector

// Saves and restores the @State fields of UserAvatarActivity.
class `UserAvatarActivity$$StateSaver` <T : UserAvatarActivity> : Injector.Object<T>() {
    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, com.evernote.android.state.Bundler<*>>()
        @JvmField
        val HELPER = com.evernote.android.state.InjectionHelper("com.rentedex.app.pages.user.UserAvatarActivity\$\$StateSaver", BUNDLERS)
    }
    override fun restore( target: T,  state: android.os.Bundle?) {
        target.avatarUrl = HELPER.getString(state, "avatarUrl")
    }

    override fun save( target: T?,  state: android.os.Bundle?) {
        // The !! means save throws if given a null target. It also requires avatarUrl to be
        // already set.
        HELPER.putString(state, "avatarUrl", target!!.avatarUrl)
    }

}
