/*
 * Presents a selectable grid of feature strings and tracks which ones the user picks. onCreate
 * fixes gender and the selection limit from saved state or arguments, then initViews loads the
 * matching string array into a ThemeAdapter. Each row click goes through ThemeClickListener to
 * toggle a selection and redraw the list. Selections live only in the adapter's selectedThemes
 * list and are compared by text. A host whose context implements OnDateExpectationSelectedListener
 * is captured on attach, and the enter button is handed to SelectConfirmClickListener.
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

class DateExpectationDialog : BaseDialog() {
    /**
     * 0 picks the female feature array; any other value picks the male array.
     */
    var gender = 0
    lateinit var rcvPrices: RecyclerView
    lateinit var themeAdapter: ThemeAdapter
    private lateinit var btnEnter: Button
    var listener: OnDateExpectationSelectedListener? = null
    /**
     * Maximum number of simultaneous selections, passed to ThemeAdapter; a value of 1 switches it
     * to single-select replacement.
     */
    private var count = 1

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pick_date_exception, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(contentView: View) {
        this.rcvPrices = contentView.findViewById<RecyclerView>(R.id.rcvPrices)
        btnEnter = contentView.findViewById<Button>(R.id.btnEnter)

        // Runs after onCreate, so gender already reflects arguments or restored state here.
        val resId = if (gender == 0) R.array.female_features else R.array.male_features
        val features = resources.getStringArray(resId)

        // Starts with no selections each time the view is built.
        themeAdapter = ThemeAdapter(count, arrayListOf<String>())
        // Assigned before any row is bound, because onBindViewHolder attaches this same listener
        // to every row.
        themeAdapter.onItemClickListener = ThemeClickListener(this, rcvPrices)

        for (feature in features) {
            themeAdapter.addItem(feature)
        }

        rcvPrices.adapter = themeAdapter

        val decoration = GridSpacingItemDecoration(requireContext(), 3, android.R.color.transparent).apply {
            horizontalSpacing = resources.getDimensionPixelSize(R.dimen.dp_10)
            verticalSpacing = resources.getDimensionPixelSize(R.dimen.dp_14)
        }
        rcvPrices.addItemDecoration(decoration)
        btnEnter.setOnClickListener(SelectConfirmClickListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a context implementing the interface becomes the listener; otherwise any listener
        // set directly is left unchanged and may be null.
        if (context is OnDateExpectationSelectedListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments so the same list and limit come back after
        // recreation; defaults are gender 0 and a limit of 1.
        if (savedInstanceState != null) {
            this.gender = savedInstanceState.getInt("gender", 0)
            this.count = savedInstanceState.getInt("count", 1)
        } else {
            this.gender = arguments?.getInt("gender", 0) ?: 0
            this.count = arguments?.getInt("count", 1) ?: 1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("gender", this.gender)
        outState.putInt("count", this.count)
        super.onSaveInstanceState(outState)
    }

    interface OnDateExpectationSelectedListener {
        fun onExpectationsSelected(expectations: List<String>)
    }

    /**
     * maxSelect defaults to 3, but initViews always passes count.
     */
    class ThemeAdapter(private val maxSelect: Int = 3,
                       var selectedThemes: ArrayList<String>) : BaseRecyclerAdapter<String>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_pick_date_theme
        }

        /**
         * Matching is by string value, so two identical feature strings would highlight and toggle
         * together.
         */
        private fun isThemeSelected(theme: String): Boolean {
            return selectedThemes.contains(theme)
        }

        private fun isItemSelected(position: Int): Boolean {
            return isThemeSelected(getItem(position))
        }

        fun toggleItem(position: Int) {
            val theme = getItem(position)
            toggleTheme(theme)
        }

        // Single-select replaces the current choice; multi-select toggles up to maxSelect items
        fun toggleTheme(theme: String) {
            // Example with maxSelect 1: with [A] selected, tapping B gives [B]; tapping A again
            // leaves [A], so the single choice cannot be cleared.
            if (maxSelect == 1) {
                selectedThemes.clear()
                selectedThemes.add(theme)
            } else if (isThemeSelected(theme)) {
                selectedThemes.remove(theme)
            } else if (selectedThemes.size < maxSelect) {
                selectedThemes.add(theme)
            }
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ThemeHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val themeHolder = holder as ThemeHolder
            val item = getItem(position)
            // Sets the selected state from the current list on every bind, so a row recycled for
            // another position does not keep a stale highlight.
            themeHolder.price.isSelected = isItemSelected(position)
            themeHolder.price.text = item
            // One listener instance serves all rows; it receives the position and toggles that
            // item.
            themeHolder.price.setOnClickListener(onItemClickListener)
        }
    }

    class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price = itemView.findViewById<TextView>(R.id.price)
    }

    companion object {
        const val COUNT_KEY = "count"

        /**
         * 创建期望约会弹窗（单选）
         * @param gender 性别，决定显示的特征列表
         */
        fun createSingleSelect(gender: Int): DateExpectationDialog {
            return DateExpectationDialog().apply {
                arguments = Bundle().apply {
                    putInt("gender", gender)
                    putInt("count", 1)
                }
            }
        }

        /**
         * 创建期望约会弹窗（最多选三项）
         * @param gender 性别，决定显示的特征列表
         */
        fun createMultiSelect(gender: Int): DateExpectationDialog {
            return DateExpectationDialog().apply {
                arguments = Bundle().apply {
                    putInt("gender", gender)
                    putInt("count", 3)
                }
            }
        }
    }
}
