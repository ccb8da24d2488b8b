/*
 * Shows one topic's header and its list of moments, with pull-to-refresh and scroll-to-load-more.
 * The topic comes from the launching intent on a fresh start, or from saved state after
 * recreation. The header is drawn from that cached TopicInfo at once, and then the presenter is
 * asked to reload the info and the first page of moments. The presenter answers through
 * showTopicInfo, showMoments and stopLoading. EventBus events keep the header and individual
 * moment items in step with changes made on other screens, and the activity is registered only
 * between onCreate and onDestroy.
 */
package com.rentedex.app.pages.topic

import com.rentedex.app.pages.moments.PostMomentActivity
import app.topic.ui.TopicHomeContract
import app.topic.ui.TopicHomeItemClickListener
import app.topic.ui.TopicHomeLoadMoreCallback
import android.os.Bundle
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil
import com.bumptech.glide.Glide
import com.evernote.android.state.State
import com.google.android.material.appbar.AppBarLayout
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.RefreshTopicEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.bean.topic.TopicInfo
import app.date.list.MomentItemContract
import app.moments.ui.MomentAdapter
import app.common.util.ImageListParser
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.activity_topic_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicHomeActivity : MvpActivity<TopicHomeContract.View, TopicHomeContract.Presenter>(), TopicHomeContract.View {

    companion object {
        /**
         * Intent 的 key，标识话题的 Id 。
         */
        const val EXTRA_TOPIC_ID = "topic_id"

        /**
         * Intent 的 key，标识话题的 Info 。
         */
        const val EXTRA_TOPIC_INFO = "topic_info"
    }

    @State lateinit var topicInfo: TopicInfo

    private lateinit var loadListener: OnScrollLoadListener

    lateinit var momentAdapter: MomentAdapter

    override fun createPresenter(): TopicHomePresenter = TopicHomePresenter()

    override fun getLayout(): Int = R.layout.activity_topic_home

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar styling is applied before super.onCreate.
        StatusBarHelper.translucent(this, true)
        StatusBarUtil.setLightMode(this, false)
        super.onCreate(savedInstanceState)

        // When savedInstanceState is non-null the intent is not read, so topicInfo must already
        // hold the restored value; otherwise accessing the lateinit field throws.
        if (savedInstanceState == null) {
            topicInfo = intent.getSerializableExtra(EXTRA_TOPIC_INFO) as? TopicInfo
                    ?: throw IllegalArgumentException("topic info is null.")
        }

        // The check keeps the activity from being registered twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initViews()

        showTopicInfo(topicInfo)

        presenter.loadTopicInfo(topicInfo.id)
        // true means a pull-down load, so the list starts from its first page and replaces any
        // content.
        presenter.loadMoments(topicInfo.id, true)
    }

    private fun initViews() {
        // Example: a 24px status bar plus a 48px title bar gives a 72px minimum, so the collapsed
        // toolbar still covers the status bar area.
        val toolbarMinHeight = StatusBarUtil.getStatusBarHeight(this) + resources.getDimensionPixelSize(R.dimen.cupertino_title_bar_height)

        toolbar_layout.minimumHeight = toolbarMinHeight

        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // When the header is partly collapsed, a downward drag cannot start a refresh.
                srlContent.isEnabled = verticalOffset == 0
            }

        })

        btnTitleBack.setOnClickListener { super.onBackPressed() }


        momentAdapter = MomentAdapter()
        momentAdapter.setOnItemClickListener(TopicHomeItemClickListener(this, rcvMoments))
        rcvMoments.adapter = momentAdapter

        // Kept in a field so stopLoading can end its load-more state.
        loadListener = TopicHomeLoadMoreCallback(this)
        rcvMoments.addOnScrollListener(loadListener)

        // Refreshing reloads both the header info and the first page of moments, like the initial
        // load.
        srlContent.setOnRefreshListener {
            presenter.loadTopicInfo(topicInfo.id)
            presenter.loadMoments(topicInfo.id, true)
        }

        btnPostTopic.setOnClickListener {
            PostMomentActivity.startFromTopic(this, topicInfo)
        }
    }

    override fun onLikeChanged(momId: String, like: Boolean) {
        MomentItemContract.MomentItemHelper.updateLikeState(momentAdapter, momId, like)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTopicEvent(event: RefreshTopicEvent) {
        // Events for other topics are ignored.
        if (event.topicId == topicInfo.id) {
            presenter.loadTopicInfo(topicInfo.id)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    override fun showTopicInfo(topic: TopicInfo) {
        // A null or blank URL falls back to the bundled background image.
        if (topic.backgroundUrl.isNullOrBlank()) {
            Glide.with(this).load(R.mipmap.bg_topic_info).into(ivTopicBackground)
        } else {
            Glide.with(this).load(topic.backgroundUrl).into(ivTopicBackground)
        }

        Glide.with(this).load(topic.headUrl).into(ivTopicIco)
        tvTopicName.text = topic.label
        tvCollapseTitle.text = topic.label
        tvTopicDesc.text = topic.description
        tvCount.text = resources.getString(R.string.topic_moments_count, topic.activityCount)
    }

    override fun showMoments(list: List<Moment>?, pullDown: Boolean) {
        // Each moment's imgUrl is parsed into imageListEx before the moment reaches the adapter.
        list?.forEach { it.imageListEx = ImageListParser.parse(it.imgUrl) }

        // A pull-down load replaces the list, and any other load appends to it. A null list on
        // pull-down leaves the adapter empty, and a null list on load-more leaves it unchanged.
        if (pullDown) {
            momentAdapter.clear()
            if (list != null) {
                momentAdapter.addAll(list)
            }
            momentAdapter.notifyDataSetChanged()
        } else {
            if (list != null) {
                momentAdapter.addAll(list)
            }
            momentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Ends both spinners, whichever kind of load finished.
     */
    override fun stopLoading() {
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(momentAdapter, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(event: DeleteMomentEvent) {

        MomentItemContract.MomentItemHelper.removeMoment(momentAdapter, event.id)
    }
}
