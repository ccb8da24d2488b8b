/*
 * Lays children out for a grid layout animation whenever a GridLayoutManager is set, so each
 * cell's start delay can depend on its row and column. Under any other layout manager, or with no
 * adapter, the RecyclerView default runs unchanged.
 */
package com.rentedex.app.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose layout animation runs cell by cell when it is laid out as a grid.
 */
open class GridAnimalRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Called for each child as a layout animation starts; it fills in the grid position the
     * GridLayoutAnimationController reads.
     */
    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        val manager = layoutManager
        if (adapter != null && manager is GridLayoutManager) {
            var animationParams = params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
            // LayoutParams are kept per child, so the parameters object is created once and then
            // overwritten on later layouts.
            if (animationParams == null) {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }
            val columns = manager.spanCount
            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = columns
            // Rows round up, and cells fill row by row: with count 7 and 3 columns, rows = (7 + 2)
            // / 3 = 3, and index 4 lands on column 1, row 1.
            animationParams.rowsCount = (count + columns - 1) / columns
            animationParams.column = index % columns
            animationParams.row = index / columns
        } else {
            // The non-grid case uses the default list-style parameters.
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }
}
