package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over its own data set: subclasses give the item layout and the holder, and bind the items. A click on an item,
 * or on any view of it that the subclass hands [onItemClickListener], reaches that listener with the item's position.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataSet: MutableList<T> = ArrayList()

    @JvmField
    var onItemClickListener: ClickableHolder? = null

    @LayoutRes
    abstract fun getItemLayoutId(viewType: Int): Int

    abstract fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(getItemLayoutId(viewType), parent, false)
        itemView.setOnClickListener(onItemClickListener)
        return onCreateViewHolder(itemView, viewType)
    }

    override fun getItemCount(): Int = dataSet.size

    fun getItem(position: Int): T? = dataSet.getOrNull(position)

    fun setOnItemClickListener(listener: ClickableHolder?) {
        onItemClickListener = listener
    }

    fun add(item: T) {
        dataSet.add(item)
    }

    fun addItem(item: T) {
        dataSet.add(item)
    }

    fun addAll(items: Collection<T>?) {
        if (items != null) dataSet.addAll(items)
    }

    fun clear() {
        dataSet.clear()
    }

    /**
     * Turns a click on an item of [recyclerView] (or on a view inside one) into that item's position: the item view itself goes to
     * [onItemClick], a view inside it to [onItemChildClick].
     */
    abstract class ClickableHolder(val recyclerView: RecyclerView?) : View.OnClickListener {

        override fun onClick(v: View) {
            val holder = recyclerView?.findContainingViewHolder(v)
            val position = holder?.adapterPosition ?: RecyclerView.NO_POSITION
            if (holder != null && holder.itemView === v) {
                onItemClick(v, position)
            } else {
                onItemChildClick(v, position)
            }
        }

        open fun onItemClick(view: View?, position: Int) {}

        open fun onItemChildClick(view: View?, position: Int) {}
    }
}
