/*
 * Writes and reads UserAlbumActivity's @State fields to and from a Bundle under fixed keys. save
 * and restore must use identical keys and types.
 */
package com.rentedex.app.pages.album

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

// The state library looks this class up by its name, so it must stay UserAlbumActivity$$StateSaver.
class `UserAlbumActivity$$StateSaver`<T : UserAlbumActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "PhotoType", target.photoType)
        HELPER.putInt(state, "TempPrice", target.tempPrice)
        HELPER.putString(state, "userId", target.userId)

    }

    override fun restore(target: T, state: Bundle) {
        target.photoType = HELPER.getInt(state, "PhotoType")
        target.tempPrice = HELPER.getInt(state, "TempPrice")
        // userId is lateinit and cannot take null, so it is assigned only when the bundle holds a
        // string.
        HELPER.getString(state, "userId")?.let { target.userId = it }
    }

    companion object {

        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.album.UserAlbumActivity\$\$StateSaver", BUNDLERS)
    }
}
