package app.date.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshListener(private val fragment: FollowFragment) : SwipeRefreshLayout.OnRefreshListener {

	override fun onRefresh() {
		fragment.presenter.refreshMoments(null, true)
		
		val parentFragment = fragment.parentFragment
		// Message counts are refreshed only when hosted inside a HomeFragment.
		if (parentFragment is HomeFragment)
			parentFragment.refreshMsgCountInfo()
	}
}
