/*
 * Saves and restores TopicHomeActivity's @State field topicInfo as a Serializable under the key
 * "topicInfo", through an InjectionHelper registered under this class's name with an empty bundler
 * map.
 */
package com.rentedex.app.pages.topic

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.rentedex.app.bean.topic.TopicInfo

class `TopicHomeActivity$$StateSaver`<T : TopicHomeActivity> : Injector.Object<T>() {

    override fun restore(target: T, state: Bundle?) {
        // The non-null cast throws if the bundle holds no topicInfo.
        target.topicInfo = HELPER.getSerializable(state, "topicInfo") as TopicInfo
    }

    override fun save(target: T, state: Bundle?) {
        HELPER.putSerializable(state, "topicInfo", target.topicInfo)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()

        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.topic.TopicHomeActivity\$\$StateSaver", BUNDLERS)
    }
}
