/*
 * Makes RadioButtons nested at any depth inside this layout act as one group. After inflation,
 * attach walks the tree and hooks each RadioButton to a shared listener. A check calls check,
 * which records the id, sets each button by comparing ids in setChecked, and then tells the
 * registered listener once.
 */
package com.rentedex.app.pages.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit inside nested layouts: checking one unchecks every
 * other RadioButton below this group.
 */
class XRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: XRadioGroup, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null

    private var checkedId = View.NO_ID

    /**
     * Unchecks are ignored, so the buttons that setChecked clears do not start another check.
     */
    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) check(button.id)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Hooking happens only here, so a RadioButton added after inflation is not part of the
        // group.
        attach(this)
    }

    private fun attach(view: View) {
        if (view is RadioButton) {
            view.setOnCheckedChangeListener(childListener)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) attach(view.getChildAt(i))
        }
    }

    fun check(id: Int) {
        // This guard ends the loop. setChecked marks the chosen button checked, which fires
        // childListener, which calls check with the same id and returns here, so the listener is
        // told exactly once.
        if (id == checkedId) return
        checkedId = id
        setChecked(this, id)
        listener?.onCheckedChanged(this, id)
    }

    private fun setChecked(view: View, id: Int) {
        if (view is RadioButton) {
            view.isChecked = view.id == id
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) setChecked(view.getChildAt(i), id)
        }
    }
}
