/*
 * Receives the topic detail fetched after a banner tap and opens the topic home screen with it,
 * using the banner listener's fragment context.
 */
package app.date.list

import app.launch.Navigator
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class TopicOpenObserver(
    private val bannerClickListener: BannerItemClickListener
) : ApiResponseObserver<TopicInfo?>() {

    override fun onResponse(topic: TopicInfo?) {
        // A null topic opens nothing.
        if (topic != null) {
            // context!! needs the fragment to still be attached when the response arrives.
            Navigator.startTopicHome(
                bannerClickListener.fragment.context!!,
                topic
            )
        }
    }

    override fun onError(e: ResponseException) {
        // Failures are only printed; the user sees nothing.
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}
