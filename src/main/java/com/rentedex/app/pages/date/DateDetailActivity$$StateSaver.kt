/*
 * Copies the activity's dateId string into a Bundle under the key "dateId" when state is saved,
 * and reads it back from that key on restore, through one shared InjectionHelper whose bundler map
 * starts empty.
 */
package com.rentedex.app.pages.date

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `DateDetailActivity$$StateSaver`<T : DateDetailActivity> : Injector.Object<T>() {

    /**
     * The [InjectionHelper] that takes care of storing and getting all the values into the bundle.
     */
    companion object {
        @JvmField
        val BUNDLERS: java.util.HashMap<String, Bundler<*>> = HashMap()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.date.DateDetailActivity\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // The key here must stay identical to the one save writes.
        target.dateId = HELPER.getString(state, "dateId")
    }

    override fun save(target: T, state: Bundle?) {
        HELPER.putString(state, "dateId", target.dateId)
    }
}
