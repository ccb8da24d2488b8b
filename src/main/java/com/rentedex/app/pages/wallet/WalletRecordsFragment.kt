/*
 * Shows a paged, pull-to-refresh list of wallet records for one record type. On view creation it
 * reads the type from its arguments, sets up the adapter, the swipe-refresh listener and the
 * scroll-load listener, and asks the presenter for the first page. The presenter answers through
 * updateRecordsListView: a pull-down page replaces the rows, and any other page is appended. It
 * then calls completeRefresh to stop both loading indicators. RecordAdapter binds each
 * WalletRecord into a RecordViewHolder.
 */
package com.rentedex.app.pages.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evernote.android.state.State
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.WalletRecord
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.fragment_wallet_records.*
import app.wallet.ui.RecordsLoadMoreListener
import app.wallet.ui.RecordsRefreshListener

class WalletRecordsFragment : BaseMvpFragment<WalletRecordsContract.View, WalletRecordsContract.Presenter>(), WalletRecordsContract.View {
    private lateinit var recordAdapter: RecordAdapter
    private lateinit var loadListener: OnScrollLoadListener

    /**
     * Kept across recreation by the state library, which is why onViewCreated reads the argument
     * only when savedInstanceState is null.
     */
    @State
    var type = 0


    companion object {
        const val TYPE_MEMBER = 0
        const val TYPE_ORDER = 1
        const val TYPE_TRANSFER = 2
        const val KEY_RECORD_TYPE = "recordType"

        /**
         * The type travels in the arguments bundle, so the framework can recreate the fragment
         * with the same type.
         */
        fun newInstance(type: Int): WalletRecordsFragment {
            val fragment = WalletRecordsFragment()
            val args = Bundle()
            args.putInt(KEY_RECORD_TYPE, type)
            fragment.arguments = args
            return fragment
        }

        /**
         * 流水类型名称
         */
        fun getRecordTypeName(type: Int) = when (type) {

            // Codes 0 to 7 map to display labels, and any other code gives an empty string.
            0 -> "充会员"
            1 -> "购买pxb"
            2 -> "购买小花"
            3 -> "购买礼物"
            4 -> "提现"
            5 -> "解锁相册"
            6 -> "解锁照片"
            7 -> "解锁用户"
            else -> ""
        }
    }

    override fun updateRecordsListView(
        records: List<WalletRecord>?,
        pullDown: Boolean
    ) {
        // A pull-down starts again from the first page, so old rows are cleared first. After two
        // load-more pages, a refresh leaves only the new first page.
        if (pullDown) {
            recordAdapter.clear()
        }
        // A null list adds nothing, but the adapter is still notified, so a refresh with null data
        // leaves the list empty.
        records?.apply(recordAdapter::addAll)
        recordAdapter.notifyDataSetChanged()
    }

    override fun completeRefresh() {
        // Both the swipe spinner and the scroll-load listener are reset, so either gesture can
        // start another fetch.
        srlContent.isRefreshing = false
        loadListener.completeScrollLoad()
    }

    override fun onContentRefresh(refreshLayout: View?) {
        super.onContentRefresh(refreshLayout)
        presenter.fetchRecords(type, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setInvisibleOnLoad(true)
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            // getInt returns 0 for a missing key, which equals TYPE_MEMBER, so a bundle without
            // the key and no bundle at all both give the member type.
            type = arguments?.getInt(KEY_RECORD_TYPE) ?: TYPE_MEMBER
        }

        recordAdapter = RecordAdapter()
        rcvRecords.adapter = recordAdapter
        srlContent.setOnRefreshListener(RecordsRefreshListener(this))

        loadListener = RecordsLoadMoreListener(this)
        rcvRecords.addOnScrollListener(loadListener)

        // pullDown is true so the first load starts from the first page, like a manual refresh.
        presenter.fetchRecords(type, true)
    }


    override fun createPresenter(): WalletRecordsPresenter =
        WalletRecordsPresenter()


    override fun getLayoutRes(): Int = R.layout.fragment_wallet_records

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val descView: TextView = itemView.findViewById(R.id.desc)
        val datetimeView: TextView = itemView.findViewById(R.id.datetime)
        val amountView: TextView = itemView.findViewById(R.id.amount)
    }

    class RecordAdapter : BaseRecyclerAdapter<WalletRecord>() {
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return RecordViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates RecordViewHolder.
            holder as RecordViewHolder

            val record = getItem(position)

            holder.titleView.text = record.title
            // Positive amounts get a "+" prefix and one colour, while zero and negatives show as
            // they are in the other colour: 5 gives "+5", -3 gives "-3" and 0 gives "0". The
            // colour is set on every bind because recycled holders keep the colour from their last
            // row.
            val amount = if (record.amount > 0) {
                holder.amountView.setTextColor(Color.parseColor("#FF5388"))
                "+${record.amount}${getKindSuffix(record.kind)}"
            } else {
                holder.amountView.setTextColor(Color.parseColor("#4B8FF7"))
                "${record.amount}${getKindSuffix(record.kind)}"
            }
            holder.amountView.text = amount
            holder.datetimeView.text = record.createTime
            holder.descView.text = record.content
        }

        private fun getKindSuffix(kind: Int): String = when (kind) {
            else -> ""
        }

        override fun getItemLayoutId(position: Int): Int = R.layout.item_wallet_record

    }
}
