package com.rentedex.app.invite.activity.authentication

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `GameRealActivity$$StateSaver`<T : GameRealActivity> : Injector.Object<T>() {

  companion object {
    @JvmField
    val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()

    @JvmField
    val HELPER: InjectionHelper = InjectionHelper("com.rentedex.app.invite.activity.authentication.GameRealActivity\$\$StateSaver", BUNDLERS)
  }

  override fun save(target: T, state: Bundle) {
    // Each key must match the one restore reads. Step and the image slots are kept, not which
    // step layouts are visible.
    HELPER.putInt(state, "Step", target.step)
    HELPER.putInt(state, "Type", target.type)
    HELPER.putInt(state, "UploadType", target.uploadType)
  }

  override fun restore(target: T, state: Bundle) {
    target.step = HELPER.getInt(state, "Step")
    target.type = HELPER.getInt(state, "Type")
    target.uploadType = HELPER.getInt(state, "UploadType")
  }
}
