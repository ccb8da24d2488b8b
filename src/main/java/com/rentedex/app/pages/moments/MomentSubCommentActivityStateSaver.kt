/*
 * Copies the activity's parent comment and its id into a Bundle and back. Save and restore use the
 * same keys, so a recreated activity gets the values that onCreate skips reading from the intent.
 */
package com.rentedex.app.pages.moments

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.rentedex.app.bean.MomentComment

/**
 * Saves and restores the @State fields of [MomentSubCommentActivity].
 */
open class `MomentSubCommentActivity$$StateSaver`<T : MomentSubCommentActivity> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle) {
        // The value is cast back to MomentComment, so it must be the Serializable stored by save.
        target.parent = HELPER.getSerializable(state,"parent") as MomentComment
        target.parentId = HELPER.getString(state,"parentId")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state,"parent", target.parent)
        HELPER.putString(state,"parentId", target.parentId)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper(
                "com.rentedex.app.pages.moments.MomentSubCommentActivity\$\$StateSaver",
                BUNDLERS
        )
    }

}
