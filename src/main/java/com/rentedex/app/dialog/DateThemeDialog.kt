/*
 * Shows a frameless dialog that lists the themes from the date_themes string array in a
 * RecyclerView and lets the user pick up to a given number of them. The limit comes from the
 * newInstance arguments or from saved state in onCreate, before onViewCreated builds the adapter
 * with it. Taps on items go to ThemeAdapter, which keeps the chosen theme strings in its selects
 * list. The enter button dismisses the dialog and passes that list to the listener, which is
 * either assigned directly or taken from the host context in onAttach.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.view.recycler.GridItemDecoration

class DateThemeDialog : DialogFragment() {

    private lateinit var rcvPrices: RecyclerView
    private lateinit var btnEnter: Button

    /**
     * Maximum number of themes that may be chosen at once; a value of 1 puts ThemeAdapter into
     * single-choice mode, where each tap replaces the current choice.
     */
    private var selectSize: Int = 1

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    var listener: OnDateThemeSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments so the limit survives recreation; both paths
        // fall back to 1 when the key is absent.
        if (savedInstanceState != null) {
            selectSize = savedInstanceState.getInt(EXTRA_SELECT_COUNT, 1)
        } else {
            selectSize = arguments?.getInt(EXTRA_SELECT_COUNT, 1) ?: 1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_SELECT_COUNT, selectSize)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 这个属性需要设置为 FALSE LayoutParams 对象才能生效（布局居中才能正常显示）
        return inflater.inflate(R.layout.dialog_pick_date_theme, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host that implements the interface is picked up here, and it overwrites any
        // listener assigned before attach.
        if (context is OnDateThemeSelectedListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private lateinit var themeAdapter: ThemeAdapter

    private fun initViews(contentView: View) {
        rcvPrices = contentView.findViewById(R.id.rcvPrices)
        btnEnter = contentView.findViewById(R.id.btnEnter)

        val themes = resources.getStringArray(R.array.date_themes)
        themeAdapter = ThemeAdapter(selectSize, arrayListOf())
        themeAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvPrices) {
            override fun onItemClick(v: View, position: Int) {
                themeAdapter.toggleItem(position)
                // toggleItem only changes selects, and rows read their selected state when they
                // are bound. A full refresh is needed because in single-choice mode a tap also
                // deselects the previously chosen row.
                themeAdapter.notifyDataSetChanged()
            }
        })

        // Themes are added in array order, so an adapter position equals the index in date_themes.
        for (item in themes) {
            themeAdapter.add(item)
        }
        rcvPrices.adapter = themeAdapter

        val decoration = GridItemDecoration(requireContext(), 3, android.R.color.transparent)
        decoration.height = resources.getDimensionPixelSize(R.dimen.dp_10)
        decoration.width = resources.getDimensionPixelSize(R.dimen.dp_14)
        rcvPrices.addItemDecoration(decoration)

        // The dialog is dismissed first, then the listener gets the adapter's selects list as it
        // stands, which is empty if nothing was tapped.
        btnEnter.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onDateThemeSelected(themeAdapter.selects)
        }
    }

    class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price = itemView.findViewById<TextView>(R.id.price)
    }

    /**
     * Selection is kept by string value in selects, not by position, so two equal strings in the
     * array would show as selected together.
     */
    class ThemeAdapter(private val selectSize: Int, var selects: ArrayList<String>) : RecyclerAdapter<String>() {

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ThemeHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ThemeHolder

            val theme = getItem(position)
            // The selected flag is recomputed from selects on every bind, and the item click
            // listener is attached to the TextView, so taps arrive through it.
            holder.price.isSelected = itemSelected(position)
            holder.price.text = theme
            holder.price.setOnClickListener(onItemClickListener)
        }

        fun toggleItem(position: Int) {
            val theme = getItem(position)
            toggleTheme(theme)
        }

        /**
         * Example with selectSize 2 and selects [A, B]: tapping C is ignored because the list is
         * full, and tapping A removes it, leaving [B]. A later tap on C then gives [B, C]. With
         * selectSize 0 or less, nothing can ever be added.
         */
        fun toggleTheme(theme: String) {
            // Single selection replaces the current choice
            if (selectSize == 1) {
                // Tapping the theme that is already chosen clears it and adds it back, so a tap
                // can never leave single-choice mode with no selection.
                selects.clear()
                selects.add(theme)
                return
            }
            if (itemSelected(theme)) {
                selects.remove(theme)
            } else {
                if (selects.size < selectSize) {
                    selects.add(theme)
                }
            }
        }

        private fun itemSelected(theme: String): Boolean {
            return selects.contains(theme)
        }

        private fun itemSelected(position: Int): Boolean {
            val item = getItem(position)
            return itemSelected(item)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_pick_date_theme
        }
    }

    interface OnDateThemeSelectedListener {
        fun onDateThemeSelected(selects: MutableList<String>)
    }

    companion object {

        const val EXTRA_SELECT_COUNT = "count"

        /**
         * The limit is stored in arguments so onCreate can read it again after the framework
         * recreates the fragment.
         */
        fun newInstance(count: Int): DateThemeDialog {
            val fragment = DateThemeDialog()
            val args = Bundle()
            args.putInt(EXTRA_SELECT_COUNT, count)
            fragment.arguments = args
            return fragment
        }
    }
}
