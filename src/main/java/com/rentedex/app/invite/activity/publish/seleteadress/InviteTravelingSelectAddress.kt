/*
 * Lets the user pick a travel destination from a list of top-level areas beside a list of city
 * rows, where each row shows its child areas as wrapping labels. The presenter loads data and
 * calls back into showAreas, showAreaItems or showSelectedArea, which refill the shared cityData
 * list or post a province update, then notify the adapters. Search actions, the title-bar button
 * and province clicks go to imported listener classes that are given this activity. CityAdapter
 * keeps each row's FlexboxLayout children in step with that row's children list, reusing existing
 * TextViews and taking extra ones from the TextViewRecycler pool, which onDestroy empties.
 */
package com.rentedex.app.invite.activity.publish.seleteadress

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import app.util.ToastUtil2
import com.google.android.flexbox.FlexboxLayout
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.MyApp
import com.rentedex.app.R
import app.date.list.CityMapFragment
import com.rentedex.app.invite.bean.SeleteAreaBean
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import app.invite.contract.InviteTravelingSeleteAddressContract
import com.rentedex.app.invite.mvp.InviteTravelingSeleteAddressPresenter
import app.common.util.DensityUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.selete_traveling_adress.*

import java.util.LinkedList
import app.invite.address.AddressChildClickListener
import app.invite.address.AddressItemClickListener
import app.invite.address.AddressListUpdater
import app.invite.address.AreaItemClickHandler
import app.invite.address.ChildAddressClickListener
import app.invite.address.ChildAddressTextClickListener
import app.invite.address.ConfirmAddressClickListener
import app.invite.address.SearchClearListener
import app.invite.address.SearchEditorActionListener

/**
 * 旅行类约会请求区域选择
 */
class InviteTravelingSelectAddress : MvpTitleBarActivity<InviteTravelingSeleteAddressContract.View, InviteTravelingSeleteAddressContract.Presenter>(),
    InviteTravelingSeleteAddressContract.View {


    var provinceAdapter: ProvinceAdapter? = null
    /**
     * Cache of city lists keyed by the selected province's code as a string, filled only by
     * showAreaItems and never overwritten once a key exists.
     */
    var mapCity = ArrayMap<String, List<SeleteAreaItemBean>>()
    /**
     * Backing list handed to CityAdapter by reference, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged rather than replaced.
     */
    private val cityData = ArrayList<SeleteAreaItemBean>()
    var proceData = ArrayList<SeleteAreaBean>()


    override fun getLayout(): Int {
        return R.layout.selete_traveling_adress
    }

    /**
     * Retry from the error view repeats whichever load matches the search box: the top-level areas
     * when it is empty, otherwise a search for its text.
     */
    override fun onContentRefresh(errorView: View?) {
        super.onContentRefresh(errorView)
        val text: CharSequence? = edtTopSearch.text
        if (text == null || text.isEmpty()) {
            presenter.loadTopAreas()
        } else {
            presenter.loadAreaItems(edtTopSearch.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("选择目的地")
        titleBarHelper.leftBarButton.text = "取消"
        titleBarHelper.rightBarButton.text = "商议后决定"
        titleBarHelper.rightBarButton.setOnClickListener(ConfirmAddressClickListener(this))
        edtTopSearch.setOnDrawableClickListener(SearchClearListener(this))
        edtTopSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        provinceAdapter = ProvinceAdapter()
        rcvProvinces.adapter = provinceAdapter
        rcvCity.adapter = CityAdapter(this, R.layout.citydata, cityData)
        presenter.loadTopAreas()
        provinceAdapter?.setOnItemClickListener(AreaItemClickHandler(this, rcvProvinces))
    }

    override fun onDestroy() {
        // TextViewRecycler is a process-wide object, so its pooled views, built with this activity
        // as context, are dropped here rather than kept after the activity ends.
        TextViewRecycler.recycledViews.clear()
        super.onDestroy()
    }

    /**
     * Province list; each item's selected look comes from the bean's own isSeleted flag, while the
     * selected field only records which province showAreaItems caches under.
     */
    class ProvinceAdapter : BaseRecyclerAdapter<SeleteAreaBean>() {
        var selected: SeleteAreaBean? = null

        fun setData(items: List<SeleteAreaBean>) {
            clear()
            addAll(items)
        }

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_traveling_city
        }

        override fun onCreateViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
            return CityMapFragment.CityHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cityHolder = holder as CityMapFragment.CityHolder

            val seleteAreaItemBean = getItem(position)
            // Setting the selected state lets the item layout's state-dependent styling mark the
            // chosen province.
            cityHolder.textView.setSelected(seleteAreaItemBean!!.isSeleted)
            cityHolder.textView.setText(seleteAreaItemBean!!.getName())

            // Every item shares the one listener set in onCreate, so that listener must work out
            // which item was clicked on its own.
            holder.itemView.setOnClickListener(onItemClickListener)
        }

    }

    /**
     * The city list ends up holding either the one matched area or nothing at all; an empty result
     * also shows a toast.
     */
    override fun showSelectedArea(areaBean: SeleteAreaItemBean?) {
        cityData.clear()
        if (areaBean != null) {
            cityData.add(areaBean)
        } else {
            ToastUtil2.show("未搜到相关内容")
        }
        provinceAdapter?.notifyDataSetChanged()
        provinceAdapter?.notifyDataSetChanged()
        rcvCity.adapter?.notifyDataSetChanged()
    }


    override fun showAreaItems(areas: List<SeleteAreaItemBean>?) {
        cityData.clear()
        if (areas != null) {
            if (!areas.isEmpty()) cityData.addAll(areas)
            // Caching needs a selected province; with none, the list is shown but not stored.
            val selectedProvince: SeleteAreaBean? = provinceAdapter?.selected
            if (selectedProvince != null) {
                // Only the first list loaded for a province is kept; a later load for the same
                // code still updates the screen but not the cache. A null list clears the screen
                // and caches nothing.
                if (!mapCity.containsKey(selectedProvince.getCode().toString() + "")) mapCity.put(
                    selectedProvince.getCode().toString() + "", areas
                )
            }
        }
        rcvCity.adapter?.notifyDataSetChanged()
    }

    override fun showAreas(areas: List<SeleteAreaBean>?) {
        // Posted to the province RecyclerView, so the update runs on its message queue after any
        // pending layout instead of inside this callback.
        rcvProvinces.post(AddressListUpdater(this, areas))
    }

    override fun createPresenter(): InviteTravelingSeleteAddressContract.Presenter {
        return InviteTravelingSeleteAddressPresenter()
    }



    inner class CityAdapter(context: Context, layoutId: Int, datas: List<SeleteAreaItemBean>) : CommonAdapter<SeleteAreaItemBean>(context, layoutId, datas) {
        /**
         * Exposes the enclosing activity to the listeners, which receive this adapter rather than
         * the activity.
         */
        val host: InviteTravelingSelectAddress get() = this@InviteTravelingSelectAddress
        override fun convert(holder: ViewHolder, seleteAreaItemBean: SeleteAreaItemBean, position: Int) {
            holder.setText(R.id.areaTxt, seleteAreaItemBean.name)
            var flexBoxLayout: FlexboxLayout = holder.getView(R.id.flexBoxLayout)
            bindFlexBox(holder, flexBoxLayout, seleteAreaItemBean)
        }

        fun bindFlexBox(holder: ViewHolder, flexBoxLayout: FlexboxLayout, selectAreaItemBean: SeleteAreaItemBean) {
            val addressList: List<SeleteAreaItemBean.ChildrenBean?>? = selectAreaItemBean.children
            val count: Int = addressList?.size ?: 0
            // Difference between wanted and existing labels selects the branch: for example 2
            // children over 5 views gives -3 (shrink), 5 over 0 gives 5 (fill empty), 5 over 3
            // gives 2 (reuse 3, add 2).
            val size = count - flexBoxLayout.childCount
            // Shrink case: the first count views are rewritten in place, and the rest are offered
            // to the pool and then removed. A null children list counts as 0, so every view is
            // removed.
            if (size < 0) {
                //子项变少：覆盖已有 TextView 的数据，多余的回收后移除
                addressList?.forEachIndexed { index, childrenBean ->
                    run result@{
                        val childAt = flexBoxLayout.getChildAt(index)
                        if (childAt !is TextView) {
                            return@result
                        }
                        childAt.setText(addressList[index]!!.name)
                        childAt.setOnClickListener(
                            AddressChildClickListener(
                                index,
                                this,
                                flexBoxLayout,
                                selectAreaItemBean
                            )
                        )
                    }
                }

                run {
                    (count until flexBoxLayout.childCount).forEach {
                        // Pooling happens before removeViews; the pool takes at most MAX_POOL_SIZE
                        // views, and the rest are simply dropped when removed.
                        TextViewRecycler.recycleTextView(flexBoxLayout.getChildAt(it) as TextView)
                    }
                    //删除不再需要的 TextView
                    flexBoxLayout.removeViews(
                        count,
                        flexBoxLayout.childCount - count
                    )
                }
            } else if (count == size) {
                // count equals size only when the layout has no children yet, so every label is
                // new; this also covers 0 children over 0 views, where nothing is added.
                addressList?.forEach { addressBean ->
                    //通过复用清理集合中的 TextView来添加进 FlexBoxLayout
                    flexBoxLayout.addView(
                        TextViewRecycler.obtainTextView(
                            this@InviteTravelingSelectAddress, addressBean!!
                        )
                    )
                }

            } else {
                //给已存在的View保留并覆盖数据
                addressList?.forEachIndexed() { index, address ->
                    flexBoxLayout.children.forEachIndexed() { childIndex, child ->
                        var itemView: View = child

                        // Reached only when 0 < childCount <= count, which makes the list non-null
                        // for the later !!. The nested loop rewrites view i with item i, and the
                        // range after it appends views for items from childCount up to count.
                        if (childIndex == index && itemView is TextView) {
                            run {
                                itemView.setText(addressList[index]!!.name)
                                itemView.setOnClickListener(
                                    AddressItemClickListener(
                                        index,
                                        this,
                                        flexBoxLayout,
                                        selectAreaItemBean
                                    )
                                )
                            }
                        }
                    }
                }

                //添加新的Item TextView
                (flexBoxLayout.childCount until addressList!!.size).forEach { it1 ->
                    flexBoxLayout.addView(
                        TextViewRecycler.obtainTextView(
                            this@InviteTravelingSelectAddress, addressList[it1]!!
                        )
                    )
                }

            }
            // The row's area title is shown only when at least one child label is present.
            if (flexBoxLayout.childCount > 0) {
                holder.setVisible(R.id.areaTxt,true)
            } else {
                holder.setVisible(R.id.areaTxt,false)
            }
        }
    }

    object TextViewRecycler {
        /**
         * Upper bound on pooled TextViews; extra views passed to recycleTextView are not kept.
         */
        const val MAX_POOL_SIZE = 15
        /**
         * Pixel sizes are worked out once from the application context, when the object is first
         * used, and apply to every label it creates.
         */
        private var paddingVertical =
            DensityUtils.getInstance(MyApp.getAppContext()).dp2px(5f)
        private var paddingHorizontal =
            DensityUtils.getInstance(MyApp.getAppContext()).dp2px(15f)
        private var margin=
            DensityUtils.getInstance(MyApp.getAppContext()).dp2px(10f)
        /**
         * Used as a stack: push adds to the head and poll takes from the head, so the most
         * recently recycled view is handed out first.
         */
        var recycledViews = LinkedList<android.widget.TextView>()

        private fun createTextView(context: Context, data: SeleteAreaItemBean.ChildrenBean): android.widget.TextView {
            android.widget.TextView(context).apply {
                text = data.name
                setTextColor(Color.parseColor("#1F1F1F"))
                textSize = 15f
                val marginLayoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                marginLayoutParams.rightMargin = margin
                marginLayoutParams.topMargin = margin
                layoutParams = marginLayoutParams
                setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                setBackgroundResource(R.drawable.bg_white_round_dp15)
                // Newly built labels get a ChildAddressClickListener, while reused ones get a
                // ChildAddressTextClickListener in obtainTextView.
                setOnClickListener(ChildAddressClickListener(context, data))
                return this
            }
        }

        /**
         * 从回收池取出 TextView 并绑定数据，池为空时新建
         */
        public fun obtainTextView(
            context: Context,
            data: SeleteAreaItemBean.ChildrenBean
        ): android.widget.TextView {
            // A pooled view keeps the layout params, padding and background from its creation, so
            // only its text and click listener are rebound.
            val textView = recycledViews.poll()
            return if (textView != null) {
                textView.setText(data.name)
                //重新绑定点击事件
                textView.setOnClickListener(ChildAddressTextClickListener(textView, data, context))
                textView
            } else {
                createTextView(context, data)
            }
        }

        fun recycleTextView(textView: android.widget.TextView) {
            // Callers must remove the view from its parent as well, because a view in the pool
            // could otherwise be added to a new row while still attached to the old one.
            if (recycledViews.size < MAX_POOL_SIZE) recycledViews.push(textView)
        }
    }

    fun hideSoftKeyboard() {
        // Does nothing unless some view has focus and is attached to a window that provides a
        // token.
        window?.currentFocus?.let { currentFocusedView ->
            currentFocusedView.windowToken?.let {
                ((getSystemService(
                    Context.INPUT_METHOD_SERVICE
                )) as InputMethodManager?)?.apply {
                    hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }

    }
}
