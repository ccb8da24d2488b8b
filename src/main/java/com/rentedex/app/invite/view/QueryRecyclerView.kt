/*
 * Shows each filter group as a title over a wrapped row of option chips, drawn from a list that
 * setSerchData replaces. Binding marks selected options by colour and tags, then gives each chip
 * an AreaChildClickListener. SelectionHelper climbs the view tree from a chip to the nearest
 * QueryI and reports the group code, the option and whether it is checked.
 */
package com.rentedex.app.invite.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.invite.banner.AreaChildClickListener
import com.google.android.flexbox.FlexboxLayout
import com.rentedex.app.R
import com.rentedex.app.invite.bean.SeleteAreaItemBean

/**
 * 筛选条件列表:每组一个标题和一排可选项,选中结果交给外层的 [QueryI]
 */
class QueryRecyclerView : RecyclerView {

    /**
     * The view owns this list. setSerchData copies the incoming items into it, so later changes to
     * the caller's list do not show here.
     */
    private val data = ArrayList<SeleteAreaItemBean>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Each constructor calls this, so the list always has a vertical LinearLayoutManager and its
     * own adapter.
     */
    private fun initView() {
        layoutManager = LinearLayoutManager(context)
        adapter = QueryAdapter()
    }

    /**
     * A null argument leaves the list empty. The whole adapter is then redrawn.
     */
    fun setSerchData(data: ArrayList<SeleteAreaItemBean>?) {
        this.data.clear()
        if (data != null) {
            this.data.addAll(data)
        }
        adapter?.notifyDataSetChanged()
    }

    class QueryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val flexbox: FlexboxLayout = itemView.findViewById(R.id.flexbox)
    }

    inner class QueryAdapter : RecyclerView.Adapter<QueryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueryHolder {
            return QueryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_query_area, parent, false))
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: QueryHolder, position: Int) {
            val areaItem = data[position]
            holder.title.text = areaItem.name
            // Holders are recycled, so the old chips and the previous selection marker are cleared
            // before this group's options are added.
            holder.flexbox.removeAllViews()
            holder.flexbox.tag = null
            // A group with no children shows only its title.
            val children = areaItem.children ?: return
            for (index in children.indices) {
                val child = children[index]
                val view = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.item_query_option, holder.flexbox, false) as TextView
                view.text = child.name
                // A selected chip keeps its bean in its tag, and the flexbox tag points at that
                // chip. If several options are selected, the last one bound is the one the flexbox
                // tag holds.
                if (child.isSeleted) {
                    view.setTextColor(Color.parseColor("#4E92F7"))
                    view.tag = child
                    holder.flexbox.tag = view
                } else {
                    view.setTextColor(Color.parseColor("#1F1F1F"))
                }
                view.setOnClickListener(AreaChildClickListener(areaItem, index, holder.flexbox, view))
                holder.flexbox.addView(view)
            }
        }
    }

    /**
     * Passes a choice made in a group's option row up to the [QueryI] that holds the list.
     */
    class SelectionHelper {

        /**
         * Searches upward from layout. If no ancestor implements QueryI, the choice is dropped
         * without error.
         */
        fun select(layout: View, areaItem: SeleteAreaItemBean, childrenBean: SeleteAreaItemBean.ChildrenBean, isChecked: Boolean) {
            var parent = layout.parent
            while (parent != null && parent !is QueryI) {
                parent = parent.parent
            }
            (parent as? QueryI)?.onQuery(areaItem.code, childrenBean, isChecked)
        }

        companion object {
            /**
             * The helper holds no state, so one shared instance serves every group.
             */
            val helper = SelectionHelper()
        }
    }
}
