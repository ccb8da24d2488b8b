/*
 * Routes a tap on a home-feed banner by the banner's type. It fetches topic details and lets
 * TopicOpenObserver open the topic, opens the user task screen, or opens the banner's URL as a web
 * page.
 */
package app.date.list

import com.evvator.android.radwidget.BannerView
import com.rentedex.app.pages.user.UserTaskActivity
import app.http.RetrofitClient
import app.http.api.TopicApi
import app.http.autoDisposeSubscribe
import app.launch.Navigator
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class BannerItemClickListener(val fragment: HomeRecommendFragment) : BannerView.OnBannerClickListener {

    override fun onItemClick(bannerView: BannerView?, position: Int) {
        fragment.banners?.let {
            // A null banner list, or a position outside it, ignores the tap.
            it.getOrNull(position)?.let { banner ->
                // 1: topic, 2: user tasks, otherwise a web page
                if (banner.type == 1) {
                    // The request goes with the fragment's lifecycle scope, and targetId is sent
                    // as a string. The observer holds this listener so it can reach the fragment's
                    // context.
                    autoDisposeSubscribe(
                        RetrofitClient.service(TopicApi::class.java)
                            .getLabelDetail(banner.targetId.toString()),
                        AndroidLifecycleScopeProvider.from(fragment.lifecycle),
                        TopicOpenObserver(this)
                    )
                } else if (banner.type == 2) {
                    // No request is made here; the screen opens straight away.
                    Navigator.startActivity(
                        fragment.requireContext(),
                        UserTaskActivity::class.java
                    )
                } else {
                    // Every type other than 1 and 2 lands here, including unknown ones.
                    Navigator.startWebPage(fragment.requireContext(), banner.adUrl)
                }
            }
        }
    }
}
