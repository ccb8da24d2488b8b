/*
 * Writes the activity's hotTopics list into the saved-state Bundle under "HotTopics" and reads it
 * back on recreation, through the State library's InjectionHelper.
 */
package com.rentedex.app.pages.topic

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.rentedex.app.bean.topic.TopicInfo
import java.util.ArrayList
import java.util.HashMap

open class `SelectMomentTopicActivity$$StateSaver`<T : SelectMomentTopicActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state, "HotTopics", target.hotTopics)
    }

    override fun restore(target: T, state: Bundle) {
        // The cast to a nullable list means a missing key restores null.
        target.hotTopics = HELPER.getSerializable(state, "HotTopics") as ArrayList<TopicInfo>?
    }

    companion object {

        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()

        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.topic.SelectMomentTopicActivity\$\$StateSaver", BUNDLERS)
    }
}
