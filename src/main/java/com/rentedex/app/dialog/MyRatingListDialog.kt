/*
 * Shows a list of rating items in a dialog. newInstance stores the list in the arguments bundle.
 * On first creation onCreate reads it back into ratingList, and after recreation StateSaver
 * refills ratingList from the saved state instead. Once the view exists, initViews gives the list
 * to a RatingAdapter on the rcvRating RecyclerView, and RatingAdapter binds each item through a
 * RatingViewHolder.
 */
package com.rentedex.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseDialog
import app.widget.decoration.GridSpacingItemDecoration
import app.ui.adapter.BaseRecyclerAdapter
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.rentedex.app.R
import com.rentedex.app.bean.RatingItem

class MyRatingListDialog : BaseDialog() {
    /**
     * StateSaver saves and restores this field. Because it is lateinit, onCreate must set it
     * before initViews reads it.
     */
    @State
    lateinit var ratingList: ArrayList<RatingItem>
    private lateinit var ratingAdapter: RatingAdapter

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null saved state means first creation, so the list comes from the arguments. Missing
        // arguments or a missing key give an empty list.
        if (savedInstanceState == null) {
            ratingList = arguments?.getParcelableArrayList(RATING_LIST_KEY) ?: arrayListOf()
        } else {
            StateSaver.restoreInstanceState(this, savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_my_rating_list, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the @State fields into outState before the base class saves its own state.
        StateSaver.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        ratingAdapter = RatingAdapter().apply {
            addAll(ratingList)
        }
        requireView().findViewById<RecyclerView>(R.id.rcvRating).adapter = ratingAdapter

        // The spacing sizes come from dimension resources and are converted to pixels for the
        // current display.
        val itemDecoration = GridSpacingItemDecoration(requireContext(), 3).apply {
            setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_8))
            setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_18))
        }
        requireView().findViewById<RecyclerView>(R.id.rcvRating).addItemDecoration(itemDecoration)
    }

    class RatingAdapter : BaseRecyclerAdapter<RatingItem>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_my_rating

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return RatingViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as RatingViewHolder
            val ratingItem = getItem(position)
            holder.countView.text = ratingItem.count.toString()
            // A count of 0 shows "0" with the view disabled, and any positive count enables it.
            holder.countView.isEnabled = ratingItem.count > 0
            holder.nameView.text = ratingItem.name
        }
    }


    class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(com.rentedex.app.R.id.name)
        val countView: TextView = itemView.findViewById(R.id.count)

    }

    companion object {
        /**
         * Puts the list under RATING_LIST_KEY, the key that onCreate reads on first creation.
         */
        fun newInstance(ratingList: ArrayList<RatingItem>): MyRatingListDialog {
            return MyRatingListDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(RATING_LIST_KEY, ratingList)
                }
            }
        }

        const val RATING_LIST_KEY = "ratingList"
    }
}
