/*
 * Copies the activity's targetId into a Bundle under the key "targetId" when state is saved, and
 * reads it back on restore, through the evernote state library's InjectionHelper.
 */
package com.rentedex.app.pages.gift

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

public open class `SelectFlowerGift_VideoActivity$$StateSaver`<T : SelectFlowerGift_VideoActivity> : Injector.Object<T>() {

  public override fun restore(target: T, state: Bundle) {
    target.targetId = HELPER.getString(state, "targetId")
  }

  public override fun save(target: T, state: Bundle) {
    HELPER.putString(state, "targetId", target.targetId)
  }

  public companion object {
    @JvmField
    public val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()

    @JvmField
    public val HELPER: InjectionHelper = InjectionHelper("com.rentedex.app.pages.gift.SelectFlowerGift_VideoActivity\$\$StateSaver", BUNDLERS)
  }
}
