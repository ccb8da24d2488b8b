/*
 * Copies LargeImageFragment's index into a Bundle under the key "Index" on save and back onto the
 * fragment on restore, through the state library's InjectionHelper with an empty Bundler map. Both
 * directions must use the same key for the value to round-trip.
 */
package com.rentedex.app.pages.album

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `LargeImageFragment$$StateSaver`<T : LargeImageFragment> : Injector.Object<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.rentedex.app.pages.album.LargeImageFragment\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, stateHolder: Bundle) {
        target.index = HELPER.getInt(stateHolder, "Index")


    }

    override fun save(target: T, stateHolder: Bundle) {
        HELPER.putInt(stateHolder, "Index", target.index)


    }
}
