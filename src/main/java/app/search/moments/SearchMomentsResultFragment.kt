/*
 * Shows moment search results in a swipe-refreshable list whose keyword lives in the hosting
 * SearchResultActivity's LiveData. A keyword change or a content refresh loads a fresh page
 * through the presenter's loadMoments, while scroll loading and swipe refresh are handed to
 * listener objects. showMoments either replaces the adapter contents or appends only moments not
 * already shown, and like changes and the subscribed update and delete events patch the adapter in
 * place. onAfterViewCreated must build the adapter and load listener before the keyword is
 * observed, since showMoments and finishLoading use both.
 */
package app.search.moments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.view.load.OnScrollLoadListener
import app.common.util.ImageListParser
import app.date.list.MomentItemContract
import app.moments.ui.MomentAdapter
import app.ui.base.fragment.BaseMvpFragment
import androidx.lifecycle.MutableLiveData
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.pages.search.SearchMomentsResultPresenter
import com.rentedex.app.pages.search.SearchResultActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchMomentsResultFragment : BaseMvpFragment<
        SearchMomentsResultContract.View,
        SearchMomentsResultContract.Presenter>(),
    SearchMomentsResultContract.View
{
    // Public and lateinit: it exists only after onAfterViewCreated, so showMoments and the event
    // handlers must not run before that.
    lateinit var adapter:MomentAdapter
    private lateinit var loadListener: OnScrollLoadListener
    // Kept as one instance so the exact observer added in onActivityCreated can be removed in
    // onDestroyView.
    private val searchObserver: Observer<String?> = SearchKeywordConsumer(this)
    // Null when the host is not a SearchResultActivity, which makes observing, content refresh and
    // observer removal do nothing.
    val searchLiveData: MutableLiveData<String>? get(){
        val activity=activity
        return if(activity is SearchResultActivity) activity.keyword else
            null
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_moments_result
    }

    override fun onAfterViewCreated() {
        super.onAfterViewCreated()
        // Created first because the RecyclerView setup below and finishLoading both use it.
        loadListener = SearchMomentsResultLoadTask(this)
        adapter = MomentAdapter()
        adapter.setOnItemClickListener(
            SearchMomentsResultItemClickListener(
                this,
                requireView().findViewById(R.id.rcvMoments)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rcvMoments).apply {


            // The label is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@SearchMomentsResultFragment.adapter
            itemAnimator = null
            addOnScrollListener(loadListener)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
            .setOnRefreshListener(SearchMomentsResultRefreshListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Builds the views before observing, because a LiveData that already holds a keyword
        // delivers it to the new observer once it is active, starting a load whose results need
        // the adapter.
        onAfterViewCreated()
        // Bound to viewLifecycleOwner so keyword changes stop arriving once the view is destroyed.
        searchLiveData?.observe(viewLifecycleOwner,searchObserver)
    }

    override fun onContentRefresh(contentView: View?) {
        val keyword=searchLiveData?.value
        // With no keyword there is nothing to search, so the content state is shown directly and
        // the base refresh is skipped.
        if(keyword!=null){
            super.onContentRefresh(contentView)
            presenter.loadMoments(keyword,true)
        }else
            showContent()
    }

    override fun onDestroyView() {
        searchLiveData?.removeObserver(searchObserver)
        super.onDestroyView()
    }

    override fun createPresenter(): SearchMomentsResultPresenter {
        return SearchMomentsResultPresenter()
    }

    override fun showMoments(list: List<Moment>?, refresh: Boolean){
        // Each incoming moment has its image URL string parsed before the adapter sees it.
        list?.forEach {
            it.imageListEx= ImageListParser.parse(it.imgUrl)
        }
        if(refresh){
            // A refresh replaces everything, and a null list leaves the adapter empty.
            adapter.clear()
            list?.let {
                adapter.addAll(it)
            }
            adapter.notifyDataSetChanged()
        }else{
            // 去掉列表中已经显示过的动态
            (list as MutableList<Moment>?)?.iterator()?.let { iterator ->
                while (iterator.hasNext()){
                    val items = iterator.next()
                    // Each new moment is checked by id against every displayed one, e.g. 20 new
                    // against 100 shown costs up to 2000 comparisons.
                    if (adapter.dataSet.any { TextUtils.equals(items.id, it.id) }) {
                        // Removes from the incoming list object itself, so the caller's list
                        // shrinks too.
                        iterator.remove()
                    }
                }
            }
            // Taken before adding, so the inserted range starts right after the old last row, e.g.
            // 20 shown plus 5 new notifies positions 20 to 24.
            val oldSize=adapter.itemCount;
            // A null list returns here, and a page made only of duplicates returns at the next
            // check without notifying.
            val newSize=list?.size?:return
            if(newSize==0)
                return
            adapter.addAll(list!!)
            adapter.notifyItemRangeInserted(oldSize,newSize)
        }
    }

    override fun onLikeChanged(momId: String, like: Boolean) {
        MomentItemContract.MomentItemHelper.updateLikeState(adapter,momId,like)
    }
    // Both handlers run on the main thread because they change adapter data.
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun updateMomentItemView(event: UpdateMomentItemEvent) {
        MomentItemContract.MomentItemHelper.updateMomentItems(adapter, event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun deleteMomentItemView(event: DeleteMomentEvent) {
        MomentItemContract.MomentItemHelper.removeMoment(adapter, event.getId());
    }

    override fun finishLoading() {
        // Ends the swipe spinner and tells the scroll listener its load finished, whatever the
        // result.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isRefreshing=false
        loadListener.completeScrollLoad()
    }
}
