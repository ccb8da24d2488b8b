/*
 * Copies JoinVipActivity's backResult, showPxb and vipType into a Bundle when the activity saves
 * its state, and writes them back when it is recreated, all through one shared InjectionHelper.
 */
package com.rentedex.app.pages.vip

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `JoinVipActivity$$StateSaver` <T: JoinVipActivity> : Injector.Object<T>() {
    override fun save (target: T, state: Bundle) {
        // The string keys must match those read in restore exactly.
        `JoinVipActivity$$StateSaver`.HELPER.putBoolean(state, "BackResult", target.backResult)
        `JoinVipActivity$$StateSaver`.HELPER.putBoolean(state, "ShowPxb", target.showPxb)
        `JoinVipActivity$$StateSaver`.HELPER.putInt(state, "VipType", target.vipType)
    }

    override fun restore (target: T, state: Bundle) {
        // These restored values are the ones onCreate keeps when savedInstanceState is non-null.
        target.backResult = `JoinVipActivity$$StateSaver`.HELPER.getBoolean(state, "BackResult")
        target.showPxb = `JoinVipActivity$$StateSaver`.HELPER.getBoolean(state, "ShowPxb")
        target.vipType = `JoinVipActivity$$StateSaver`.HELPER.getInt(state, "VipType")
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.vip.JoinVipActivity\$\$StateSaver", BUNDLERS)
    }
}
