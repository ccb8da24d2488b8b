/*
 * Shows a dialog listing the themes from the date_themes string array and lets the user pick up to
 * a cap, then reports the picks on confirm. newInstance puts the cap in the arguments, and
 * onCreate reads it back, preferring saved state. onAttach adopts the host as listener if it
 * implements OnDateThemeSelectedListener. initViews builds ThemeAdapter, whose selectedThemes list
 * holds the whole selection. Item taps toggle entries in that list and redraw. The confirm button
 * dismisses the dialog, then hands the same list to the listener.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.widget.decoration.GridSpacingItemDecoration
import com.rentedex.app.R
import app.ui.adapter.BaseRecyclerAdapter

/**
 * 选择约会主题
 *
 */
class DateThemeDialog : BaseDialog() {

    private lateinit var rcvPrices: RecyclerView

    // 约会主题列表适配器
    private lateinit var themeAdapter: ThemeAdapter

    // 确定按钮
    private lateinit var btnEnter: Button

    var listener: OnDateThemeSelectedListener? = null

    /**
     * Cap on how many themes can be picked. A value of 1 switches ThemeAdapter to single-choice
     * replacement, and 0 or less lets nothing be added.
     */
    private var selectSize = 1

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked first so a recreated dialog keeps its cap. A missing key or
        // missing arguments falls back to 1.
        if (savedInstanceState != null) {
            selectSize = savedInstanceState.getInt(ARG_COUNT, 1)
        } else {
            selectSize = arguments?.getInt(ARG_COUNT, 1) ?: 1
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements the interface, so a value assigned
        // from outside is overwritten in that case and kept otherwise.
        if (context is OnDateThemeSelectedListener) {
            this.listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pick_date_theme, container, false)
    }

    /**
     * Only the cap is saved; initViews builds a new adapter with an empty selection, so picks made
     * before recreation are not restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(ARG_COUNT, selectSize)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * 初始化视图
     */
    private fun initViews(view: View) {
        rcvPrices = view.findViewById(R.id.rcvPrices)
        btnEnter = view.findViewById(R.id.btnEnter)

        // 初始化约会主题列表
        val themes = this.resources.getStringArray(R.array.date_themes)
        // The adapter starts with no selection, and this ArrayList instance is the one later
        // passed to the listener.
        themeAdapter = ThemeAdapter(selectSize, ArrayList())
        themeAdapter.setOnItemClickListener(ThemeItemClickListener(this, rcvPrices))
        for (value in themes) {
            themeAdapter.addItem(value)
        }
        rcvPrices.adapter = themeAdapter

        // 主题列表设置分隔线
        val itemDecoration = GridSpacingItemDecoration(requireContext(), 3,
                android.R.color.transparent)
        itemDecoration.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_10))
        itemDecoration.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_14))
        rcvPrices.addItemDecoration(itemDecoration)

        btnEnter.setOnClickListener(DateThemeConfirmListener(this))
    }

    /**
     * 约会主题项点击事件
     */
    private class ThemeItemClickListener(private val dialog: DateThemeDialog,
                                         recyclerView: RecyclerView)
        : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

        override fun onItemClick(v: View?, position: Int) {
            // The whole list is redrawn because, in single-choice mode, one tap can deselect an
            // item at any other position.
            dialog.themeAdapter.toggleThemeAt(position)
            dialog.themeAdapter.notifyDataSetChanged()

        }

    }

    class DateThemeConfirmListener(private val dialog: DateThemeDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            // dismissAllowingStateLoss does not throw if the host state is already saved. The
            // listener receives the adapter's own list, not a copy.
            dialog.dismissAllowingStateLoss()

            dialog.listener?.onThemesSelected(dialog.themeAdapter.selectedThemes)
        }
    }

    /**
     * 约会主题列表适配器
     */
    class ThemeAdapter(private val maxSelect: Int,
                       var selectedThemes: ArrayList<String>)
        : BaseRecyclerAdapter<String>() {

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ThemeHolder(itemView)
        }

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_pick_date_theme

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val themeHolder = holder as ThemeHolder
            val value = getItem(i)
            // The selected flag comes from a lookup by string, not by position. Every row also
            // gets the adapter's onItemClickListener, which here is ThemeItemClickListener.
            themeHolder.priceView.isSelected = this.isPositionSelected(i)
            themeHolder.priceView.text = value
            themeHolder.priceView.setOnClickListener(onItemClickListener)
        }

        /**
         * 切换选中项
         */
        fun toggleTheme(value: String) {
            // With a cap of 1, the list is cleared and the value is re-added. Tapping the selected
            // theme keeps it selected rather than clearing it.
            if (maxSelect == 1) {
                selectedThemes.clear()
                selectedThemes.add(value)
            } else {
                // With a cap of 3 and [A, B, C] selected, tapping D changes nothing, while tapping
                // B leaves [A, C].
                if (isSelected(value)) {
                    selectedThemes.remove(value)
                } else if (selectedThemes.size < maxSelect) {
                    selectedThemes.add(value)
                }
            }
        }

        fun toggleThemeAt(position: Int) {
            toggleTheme(getItem(position))
        }

        /**
         * Matching uses string equality, so duplicate strings in the array share one selected
         * state.
         */
        private fun isSelected(value: String): Boolean {
            return selectedThemes.contains(value)
        }

        private fun isPositionSelected(position: Int): Boolean {
            return isSelected(getItem(position))
        }
    }

    class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val priceView = itemView.findViewById<TextView>(R.id.price)

    }

    interface OnDateThemeSelectedListener {

        /**
         * 当选择了主题时回调
         */
        fun onThemesSelected(themes: List<String>)
    }

    companion object {
        const val ARG_COUNT = "count"

        /**
         * The count goes into the arguments bundle, where onCreate reads it under ARG_COUNT.
         */
        fun newInstance(count: Int): DateThemeDialog {
            val f = DateThemeDialog()
            val bundle = Bundle()
            bundle.putInt(ARG_COUNT, count)
            f.arguments = bundle

            return f
        }
    }
}
