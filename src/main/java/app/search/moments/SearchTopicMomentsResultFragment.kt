/*
 * Shows moment search results for the keyword held by the hosting SearchResultActivity. The
 * keyword LiveData is observed through SearchTopicKeywordObserver and unobserved in onDestroyView.
 * Presenter results arrive in showMoments, which either replaces the list or appends only moments
 * whose id is not yet shown. stopRefreshing ends the swipe indicator and resets the scroll load
 * listener. EventBus events remove or update single items, and like changes are applied in place.
 */
package app.search.moments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.view.load.OnScrollLoadListener
import app.common.util.ImageListParser
import app.date.list.MomentItemContract
import app.moments.ui.MomentAdapter
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.pages.search.SearchResultActivity
import com.rentedex.app.pages.search.SearchTopicMomentsResultPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchTopicMomentsResultFragment()
    : BaseMvpFragment<MomentsResultContract.MomentsResultView, MomentsResultContract.MomentsResultPresenter>()
        , MomentsResultContract.MomentsResultView {

    /**
     * Kept in a field so onDestroyView removes the same instance that was registered.
     */
    private val keywordObserver: Observer<String?> = SearchTopicKeywordObserver(this)
    lateinit var adapter: MomentAdapter
    private lateinit var loadListener: OnScrollLoadListener

    override fun getLayoutRes(): Int = R.layout.fragment_search_topic_moments_result

    override fun createPresenter(): MomentsResultContract.MomentsResultPresenter = SearchTopicMomentsResultPresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onAfterViewCreated()
        // Runs after onAfterViewCreated, because the LiveData can deliver its current keyword at
        // once. If the host is not a SearchResultActivity, nothing is observed.
        getKeywordLiveData()?.observe(viewLifecycleOwner,keywordObserver)
    }

    /**
     * Delivered on the main thread because the handler changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(event: DeleteMomentEvent) {
        MomentItemContract.MomentItemHelper.removeMoment(adapter,event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(adapter,event)
    }

    fun  getKeywordLiveData() : LiveData<String>? {
        // The activity is copied into a local so the type check can smart-cast it. The result is
        // null when the fragment is detached or hosted elsewhere.
        val activity  = activity
        if (activity !is SearchResultActivity){
            return null
        }

        val searchResultActivity = activity
        return searchResultActivity.keyword
    }



    override fun onAfterViewCreated() {
        super.onAfterViewCreated()
        loadListener = MomentsLoadMoreListener(this@SearchTopicMomentsResultFragment)

        adapter = MomentAdapter()
        // Uses requireView, so this must run only after the fragment's view exists.
        adapter.setOnItemClickListener(MomentsItemClickListener(this, requireView().findViewById(R.id.rcvMoments)))
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).addOnScrollListener(loadListener)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
                .setOnRefreshListener(MomentsRefreshListener(this))
    }

    override fun onLikeChanged(momId: String, like: Boolean) {
        MomentItemContract.MomentItemHelper.updateLikeState(adapter, momId, like)
    }

    override fun showMoments(moments: List<Moment>?, refresh: Boolean) {
        moments?.let {
            // Every incoming moment gets its parsed image list before any duplicate filtering.
            for ( moment in moments){
                moment.imageListEx = ImageListParser.parse(moment.imgUrl)
            }
        }
        // A refresh replaces the whole list and redraws every row.
        if (refresh) {
            adapter.clear()

            moments?.let { adapter.addAll(it) }
            adapter.notifyDataSetChanged()
        } else {
            //排除重复数据
            moments?.let {
                // Duplicates are removed from the incoming list itself, which therefore must be
                // mutable. Each new moment is compared by id with every shown one. For example,
                // shown ids a and b with incoming b and c leave only c to append.
                val iterator = (it as MutableList<Moment>).iterator()
                while (iterator.hasNext()){
                    val moment  = iterator.next()
                    for (existedMoment in adapter.dataSet) {
                        if (TextUtils.equals(moment.id,existedMoment.id)){
                            iterator.remove()
                            break
                        }
                    }
                }
            }

            // The count is read before adding, so the inserted range starts at the old end. With
            // 10 rows shown and 3 new, positions 10 to 12 are reported.
            val count = adapter.itemCount
            val size = moments?.size ?: 0
            // When every incoming moment was a duplicate, nothing is added or notified.
            if (size == 0) {
                return
            }
            moments?.let { adapter.addAll(it) }
            adapter.notifyItemRangeInserted(count, size)
        }
    }

    override fun stopRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing = false
        loadListener.reset()
    }


    override fun onContentRefresh(view: View?) {
        val keywordLiveData = getKeywordLiveData()
        val keyword = keywordLiveData?.value
        // With no keyword there is nothing to search, so the content state is shown and the
        // presenter is not called.
        if (keyword == null) {
            showContent()
            return
        }
        super.onContentRefresh(view)
        // true asks for a refresh rather than a next page.
        presenter.searchMoments(keyword, true)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the host activity is still reachable for the same
        // lookup used at registration.
        getKeywordLiveData()?.let {
            it.removeObserver(keywordObserver)
        }
        super.onDestroyView()
    }


}
