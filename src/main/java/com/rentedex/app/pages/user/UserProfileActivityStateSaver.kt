/*
 * Saves the activity's userId into a Bundle under "userId" on save and writes it back on restore,
 * through an InjectionHelper given an empty bundler map.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `UserProfileActivity$$StateSaver` <T : UserProfileActivity> : Injector.Object<T>() {

    override fun restore(copy: T, bundle: Bundle) {
        // The key must match the one used in save, or restore gets nothing back for userId.
        copy.userId = HELPER.getString(bundle, "userId")
    }

    override fun save(copy: T, bundle: Bundle) {
        HELPER.putString(bundle, "userId", copy.userId)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()

        @JvmField
        val HELPER = InjectionHelper(
            "com.rentedex.app.pages.user.UserProfileActivity\$\$StateSaver",
            BUNDLERS
        )
    }
}
