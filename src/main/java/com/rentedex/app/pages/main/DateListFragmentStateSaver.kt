/*
 * Writes the fragment's clickItem into a Bundle as a Serializable under the key "ClickItem" and
 * reads it back when the fragment is restored. A missing entry comes back as null, so clickItem
 * stays unset.
 */
package com.rentedex.app.pages.main

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.rentedex.app.bean.DateItem

class DateListFragmentStateSaver<T : DateListFragment> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle) {
        target.clickItem = HELPER.getSerializable(state, "ClickItem") as DateItem?
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state, "ClickItem", target.clickItem)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.main.DateListFragment\$\$StateSaver", BUNDLERS)
    }
}
