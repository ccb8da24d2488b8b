/*
 * Shows a two-list profession picker, categories in one RecyclerView and the professions of one
 * category in the other. onCreate builds both adapters, binds each to a click listener tied to its
 * list, and asks the presenter to load the data. When the presenter calls showProfessions, both
 * lists are filled. The category adapter tracks a selected position and the profession adapter a
 * selected name. Both show the selection through the isSelected state of the same item layout.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.ProfessionCategory
import app.user.profile.SelectProfessionCategoryClickListener
import app.user.profile.SelectProfessionItemClickListener
import app.user.profile.SelectProfessionContract
import app.ui.adapter.BaseRecyclerAdapter

class SelectProfessionActivity :
    MvpTitleBarActivity<SelectProfessionContract.View, SelectProfessionContract.Presenter>(),
    SelectProfessionContract.View {

    companion object {
        const val EXTRA_PROFESSION = "profession"
    }

    lateinit var categoryAdapter: CategoryAdapter
    lateinit var professionAdapter: ProfessionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the left title button's text and puts the back icon at its start side instead.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.ic_title_nav_back, 0, 0, 0)

        categoryAdapter = CategoryAdapter()
        categoryAdapter.setOnItemClickListener(
            SelectProfessionCategoryClickListener(this,
                findViewById(R.id.rcvCategory)))

        professionAdapter = ProfessionAdapter()
        professionAdapter.setOnItemClickListener(
            SelectProfessionItemClickListener(this,
                findViewById(R.id.rcvProfession)))

        // The adapters stay detached from their lists until this load answers through
        // showProfessions.
        presenter.loadProfessions()
    }

    override fun getLayout(): Int {
        return R.layout.activity_select_profession
    }

    override fun createPresenter(): SelectProfessionPresenter {
        return SelectProfessionPresenter()
    }

    override fun showProfessions(list: List<ProfessionCategory>) {
        categoryAdapter.addAll(list)
        // Assumes at least one category, since index 0 is read without a check. Its children are
        // shown first to match the category adapter's starting selected position of 0.
        professionAdapter.addAll(list[0].children)
        // Adapters are attached only here, after their data is added.
        findViewById<RecyclerView>(R.id.rcvCategory).adapter = categoryAdapter
        findViewById<RecyclerView>(R.id.rcvProfession).adapter = professionAdapter
    }

    class CategoryAdapter : BaseRecyclerAdapter<ProfessionCategory>() {

        /**
         * Starts at 0, so the first category is highlighted when the list first appears.
         */
        private var selectedPosition: Int = 0

        override fun onCreateViewHolder(itemView: View, i: Int): RecyclerView.ViewHolder {
            return CityViewHolder(itemView)
        }

        fun setSelectedPosition(position: Int) {
            this.selectedPosition = position
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        /**
         * Returns null when the stored position is outside the data, for example before any
         * categories are added.
         */
        fun getSelectedCategory(): ProfessionCategory? {
            return dataSet.getOrNull(selectedPosition)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as CityViewHolder
            val category = getItem(position)
            val nameView = viewHolder.getNameView()
            // setSelectedPosition only stores the value, so a row's look changes only when that
            // row is bound again.
            nameView.isSelected = position == selectedPosition
            nameView.text = category.name

            // Every row shares the adapter's single listener, which receives the clicked itemView.
            viewHolder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_select_profession
        }
    }

    class ProfessionAdapter : BaseRecyclerAdapter<ProfessionCategory.ProfessionInfo>() {

        /**
         * Selection is kept by name rather than position and is null at first, so no profession
         * starts highlighted.
         */
        private var selectedName: String? = null

        override fun onCreateViewHolder(itemView: View, i: Int): RecyclerView.ViewHolder {
            return CityViewHolder(itemView)
        }

        fun setSelectedName(name: String?) {
            this.selectedName = name
        }

        fun getSelectedName(): String? {
            return selectedName
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as CityViewHolder
            val category = getItem(position)
            val nameView = viewHolder.getNameView()
            // Compared with TextUtils.equals, which accepts a null selected name, so rows are
            // matched by name and not by their position in the list.
            nameView.isSelected = TextUtils.equals(category.name, selectedName)
            nameView.text = category.name

            viewHolder.itemView.setOnClickListener(onItemClickListener)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_select_profession
        }
    }

    /**
     * Used by both adapters, since both inflate item_select_profession and need only its name
     * TextView.
     */
    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val name: TextView = itemView.findViewById(R.id.name)

        fun getNameView(): TextView = name
    }
}
