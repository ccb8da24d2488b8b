/*
 * Shows a list of rating names in a dialog and reports the one the user picks. newInstance puts
 * the list and title into the fragment arguments, and onCreate reads them back. onViewCreated then
 * fills the adapter and binds the views. Tapping an item marks it as the adapter's single
 * selection. OK passes that item's name, or the first item's name if none was picked, to callBack
 * and then closes the dialog. onStart widens the window to full width and centres it.
 */
package com.rentedex.app.invite.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.rentedex.app.R
import com.rentedex.app.bean.RatingItem
import app.widget.decoration.GridSpacingItemDecoration
import app.dialog.BaseDialog

class InviteRatingListDialog: BaseDialog() {

    /**
     * Set by the host after creating the dialog; while it is null, the choice is still made but
     * nobody is told.
     */
    var callBack: CallBack? = null

    /**
     * Assigned in initViews; the OK listener reads it, so it must not be used before the view
     * exists.
     */
    lateinit var ratingAdapter: RatingAdapter

    @State
    lateinit var ratingList: ArrayList<RatingItem>

    var tittle: String? = null

    companion object {
        const val KEY_RATING_LIST = "ratingList"
        const val KEY_TITTLE = "TITTLE"

        /**
         * Both values travel in the arguments Bundle, so they come back when the fragment is
         * recreated.
         */
        fun newInstance(list: ArrayList<RatingItem>, tittle: String): InviteRatingListDialog {
            val fragment = InviteRatingListDialog()
            val bundle = Bundle().apply {
                putString(KEY_TITTLE, tittle)
                putParcelableArrayList(KEY_RATING_LIST, list)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_ActionDialogG)
    }

    /**
     * Only inflates the layout; binding waits for onViewCreated, because initViews needs
     * requireView().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invite_rating_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments survive recreation, so both values are read from them every time. There is
        // no InviteRatingListDialog$$StateSaver, so StateSaver would restore nothing.
        ratingList = arguments?.getParcelableArrayList(KEY_RATING_LIST) ?: ArrayList()
        // Null if the title was never put into the arguments; the title view then shows nothing.
        tittle = arguments?.getString(KEY_TITTLE)
    }

    private fun initViews() {
        // A fresh adapter is built each time the view is created, so any earlier selection is
        // dropped.
        ratingAdapter = RatingAdapter()
        ratingAdapter.addAll(ratingList)
        requireView().findViewById<RecyclerView>(R.id.rcvRating1).adapter = ratingAdapter
        val gridSpacingItemDecoration = GridSpacingItemDecoration(requireContext(), 3)
        gridSpacingItemDecoration.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_8))
        gridSpacingItemDecoration.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_18))
        requireView().findViewById<RecyclerView>(R.id.rcvRating1).addItemDecoration(gridSpacingItemDecoration)
        requireView().findViewById<TextView>(R.id.tvTitle1).text = tittle
        requireView().findViewById<Button>(R.id.ok).setOnClickListener(RatingConfirmClickListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        StateSaver.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // The attributes are changed in place and then assigned back to the window, which
                // makes the new width, height and gravity take effect.
                attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                    alpha = 1F
                    window?.attributes = this
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    interface CallBack {
        fun onSelected(rating: String)
    }

    private class RatingItemClickListener(private val adapter: RatingAdapter, private val item: RatingItem) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Clears the old selection first, so at most one item is marked. Tapping the item that
            // is already selected clears it and then toggles it back to selected, so a tap never
            // leaves the list with nothing chosen.
            if (adapter.selectedItem != null) {
                adapter.selectedItem?.isSeleted = false
            }
            adapter.selectedItem = item
            item.isSeleted = !item.isSeleted
            // Rebinds every row so that each button's isSelected matches its item's flag again.
            adapter.notifyDataSetChanged()
        }
    }

    private class RatingConfirmClickListener(private val dialog: InviteRatingListDialog) : View.OnClickListener {

        override fun onClick(view: View?) {
            val selectedItem = dialog.ratingAdapter.selectedItem
            // With nothing tapped, the first item's name is reported as the default. For an empty
            // list no callback fires, and the dialog still closes.
            if (selectedItem != null) {
                dialog.callBack?.onSelected(selectedItem.name)
                dialog.dismiss()
            } else {
                if (dialog.ratingAdapter.dataSet.isNotEmpty()) {
                    dialog.callBack?.onSelected(dialog.ratingAdapter.dataSet[0].name)
                }
                dialog.dismiss()
            }
        }
    }

    class RatingAdapter : BaseRecyclerAdapter<RatingItem>() {

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_in_rating
        }

        var selectedItem: RatingItem? = null

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return RatingViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val ratingItem = getItem(position)
            (holder as RatingViewHolder).button.apply {
                text = ratingItem.name
                isSelected = ratingItem.isSeleted
                // A new listener is made on each bind, so it holds the item now at this position
                // rather than one from a recycled row.
                setOnClickListener(RatingItemClickListener(this@RatingAdapter, ratingItem))
            }
        }
    }

    class RatingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val button: Button = itemView.findViewById(R.id.content)
    }
}
