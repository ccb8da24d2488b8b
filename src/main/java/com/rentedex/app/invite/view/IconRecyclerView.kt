/*
 * Shows a four-column grid of icon-and-title items and forwards taps to an optional listener. Each
 * constructor calls initView, which builds the adapter over iconList and adds a spacing
 * decoration, so the adapter and the click handler read the same list. Callers set size first and
 * then call setIconList, which copies the items in, passes size to the adapter as the item width
 * and refreshes the grid.
 */
package com.rentedex.app.invite.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class IconRecyclerView : GridAnimalRecyclerView {
    /**
     * Item width in pixels. It reaches the adapter only inside setIconList, so a later change has
     * no effect until the next setIconList call.
     */
    var size = 0
    private var iconAdapter: IconAdapter? = null
    val iconList = ArrayList<IconBeean>()
    var iconOnItemClick: IconOnItemClick? = null

    /**
     * Refills the existing list instead of reassigning it, because the adapter and the click
     * listener hold this same instance.
     */
    fun setIconList(iconList: ArrayList<IconBeean>) {
        this.iconList.clear()
        this.iconList.addAll(iconList)
        iconAdapter!!.setItemWidth(size)
        iconAdapter!!.notifyDataSetChanged()
    }

    /**
     * The iconOnItemClick property already generates a JVM setter named setIconOnItemClick, so
     * this function needs another JVM name to avoid a clashing signature.
     */
    @JvmName("bindIconOnItemClick")
    fun setIconOnItemClick(iconOnItemClick: IconOnItemClick?) {
        this.iconOnItemClick = iconOnItemClick
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        iconAdapter = IconAdapter(size, context, R.layout.icon_layout, iconList)
        setAdapter(iconAdapter)
        val gridLayoutManager = GridLayoutManager(context, 4)
        layoutManager = gridLayoutManager
        addItemDecoration(EvenItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_10), 4))
        iconAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                iconOnItemClick?.onItemClick(iconList[position], holder, position)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    interface IconOnItemClick {
        fun onItemClick(speedBean: IconBeean?, holder: RecyclerView.ViewHolder?, position: Int)
    }

    // Distributes the spacing so that every column ends up with the same width.
    class EvenItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
        /**
         * Each column's left and right offsets add up to itemSpace. With space 10 and spanCount 4,
         * totalSpace is 50 and itemSpace is 12 after integer division, so columns 0 to 3 get
         * left/right offsets of 10/2, 8/4, 6/6 and 4/8. Items in the first row get no top gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val totalSpace = space * (spanCount + 1)
            val itemSpace = totalSpace / spanCount
            val column = position % spanCount
            outRect.left = (column + 1) * space - column * itemSpace
            outRect.right = (column + 1) * itemSpace - (column + 1) * space
            if (position >= spanCount) {
                outRect.top = space
            }
        }
    }

    inner class IconAdapter(private var itemWidth: Int, context: Context?, layoutId: Int, list: List<IconBeean>?) : CommonAdapter<IconBeean>(context, layoutId, list) {
        fun setItemWidth(itemWidth: Int) {
            this.itemWidth = itemWidth
        }

        protected override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, iconBeean: IconBeean, position: Int) {
            holder.setText(R.id.txt, iconBeean.tittle)
            holder.setImageResource(R.id.image, iconBeean.iconRes)
        }

        /**
         * Width is applied only when a holder is created, so holders made before a later
         * setItemWidth call keep their old width.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.zhy.adapter.recyclerview.base.ViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = itemWidth
            holder.itemView.layoutParams = layoutParams
            return holder
        }
    }

    /**
     * Title text for R.id.txt and a drawable resource id for R.id.image.
     */
    class IconBeean(var tittle: String, var iconRes: Int)
}
