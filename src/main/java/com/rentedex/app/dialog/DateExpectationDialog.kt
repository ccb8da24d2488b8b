/*
 * A picker dialog that shows feature strings chosen by gender in a grid and returns the picks to a
 * listener when confirmed. Gender and the selection limit come from the factory arguments or from
 * saved state. The ThemeAdapter owns the selection list, and every tap goes through toggleTheme
 * and then redraws all rows. The picks themselves are not saved, so a recreated dialog starts with
 * nothing selected. If the host context implements the listener interface, it becomes the listener
 * on attach.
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
import kotlinx.android.synthetic.main.item_pick_date_theme.view.*

class DateExpectationDialog : DialogFragment() {

    interface OnDateExpectationSelectedListener {
        fun onDateExpectationSelected(selects: List<String>)
    }

    // A value of 0 loads female_features; any other value loads male_features.
    private var gender: Int = 0
    // This is the maximum number of picks; 1 switches the adapter to single choice, where each tap
    // replaces the previous pick.
    private var selectSize: Int = 1

    private lateinit var rcvPrices: RecyclerView
    private lateinit var btnEnter: Button

    var listener: OnDateExpectationSelectedListener? = null

    private lateinit var themeAdapter: ThemeAdapter

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
        selectSize = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            this.gender = savedInstanceState.getInt("gender", 0)
            this.selectSize = savedInstanceState.getInt(EXTRA_SELECT_COUNT, 1)
        } else {
            // With no arguments, the defaults are gender 0 and a single pick.
            this.gender = arguments?.getInt("gender", 0) ?: 0
            this.selectSize = arguments?.getInt(EXTRA_SELECT_COUNT, 1) ?: 1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("gender", gender)
        outState.putInt(EXTRA_SELECT_COUNT, selectSize)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pick_date_exception, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host context implements the interface, it replaces any listener assigned before
        // attach.
        if (context is OnDateExpectationSelectedListener) {
            this.listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(contentView: View) {
        rcvPrices = contentView.findViewById(R.id.rcvPrices)
        btnEnter = contentView.findViewById(R.id.btnEnter)

        val features = if (gender == 0) {
            resources.getStringArray(R.array.female_features)
        } else {
            resources.getStringArray(R.array.male_features)
        }

        // The adapter gets a new empty list every time the view is built, so earlier picks are
        // lost.
        themeAdapter = ThemeAdapter(selectSize, ArrayList())
        themeAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvPrices) {
            override fun onItemClick(v: View, position: Int) {
                themeAdapter.toggleItem(position)
                // The whole list is redrawn because in single-choice mode one tap also clears the
                // highlight on another row.
                themeAdapter.notifyDataSetChanged()
            }
        })

        for (feature in features) {
            themeAdapter.add(feature)
        }
        rcvPrices.adapter = themeAdapter

        val decoration = GridItemDecoration(requireContext(), 3, android.R.color.transparent)
        decoration.setHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
        decoration.setWidth(resources.getDimensionPixelSize(R.dimen.dp_14))
        rcvPrices.addItemDecoration(decoration)

        btnEnter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // dismissAllowingStateLoss does not throw if state is already saved. The listener
                // then receives the adapter's own list object, not a copy.
                dismissAllowingStateLoss()
                listener?.onDateExpectationSelected(themeAdapter.selects)
            }
        })
    }

    // The default limit of 3 is never used here, because initViews always passes selectSize.
    internal class ThemeAdapter(private val selectSize: Int = 3, var selects: ArrayList<String>) : RecyclerAdapter<String>() {

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ThemeHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val theme = getItem(position)
            val price = (holder as ThemeHolder).price

            // The highlight comes from whether the string is in selects, so duplicate strings
            // share one selected state.
            price.isSelected = itemSelected(position)
            price.text = theme

            price.setOnClickListener(onItemClickListener)
        }

        fun toggleItem(position: Int) {
            val theme = getItem(position)
            toggleTheme(theme)
        }

        /**
         * With a limit of 1, tapping the current pick keeps it selected, because the list is
         * cleared and the item re-added. Otherwise a tap removes the item if it is present, or
         * adds it if there is room. For example, with a limit of 3 and [a, b, c] chosen, tapping d
         * is ignored and tapping b leaves [a, c].
         */
        fun toggleTheme(theme: String) {
            if (selectSize == 1) {
                selects.clear()
                selects.add(theme)
            } else {
                if (itemSelected(theme)) {
                    selects.remove(theme)
                } else {
                    if (selects.size < selectSize) {
                        selects.add(theme)
                    }
                }
            }
        }

        private fun itemSelected(theme: String): Boolean {
            return selects.contains(theme)
        }

        /**
         * The row position is turned into its string first, so the selection is tracked by value,
         * not by index.
         */
        private fun itemSelected(position: Int): Boolean {
            return itemSelected(getItem(position))
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_pick_date_theme
        }
    }

    internal class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price: TextView = itemView.price
    }

    companion object {

        const val EXTRA_SELECT_COUNT = "count"

        /**
         * This variant allows only one pick.
         */
        fun newSingle(gender: Int): DateExpectationDialog {
            val dialog = DateExpectationDialog()
            dialog.arguments = Bundle().apply {
                putInt("gender", gender)
                putInt(EXTRA_SELECT_COUNT, 1)
            }
            return dialog
        }

        /**
         * This variant allows up to three picks.
         */
        fun newInstance(gender: Int): DateExpectationDialog {
            val dialog = DateExpectationDialog()
            dialog.arguments = Bundle().apply {
                putInt("gender", gender)
                putInt(EXTRA_SELECT_COUNT, 3)
            }
            return dialog
        }
    }
}
