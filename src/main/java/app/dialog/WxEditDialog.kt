/*
 * Edit dialog variant that, after the base binding, limits input to a length and a set of
 * characters taken from resources.
 */
package app.dialog

import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View
import com.rentedex.app.R

/**
 * { 编辑资料 }
 */
class WxEditDialog : EditDialog() {

    override fun initViews(contentView: View) {
        super.initViews(contentView)

        // 最小长度
        val minLength = resources.getInteger(R.integer.wx_id_min_len)
        // 最大长度
        val maxLength = resources.getInteger(R.integer.wx_id_max_len)
        // 数字
        val digits = resources.getString(R.string.wx_input_digits)
        // This replaces the base class's filter, so wx_id_max_len overrides any maxLength
        // argument. The DigitsKeyListener acts here as a filter that drops characters outside
        // wx_input_digits.
        edtContent.filters = arrayOf(InputFilter.LengthFilter(maxLength), DigitsKeyListener.getInstance(digits))
    }

    companion object {

        /**
         * No maxLength is stored, because initViews takes the length from resources.
         */
        fun newInstance(title: String, hint: String, blankHint: String?): EditDialog {
            val dialog = WxEditDialog()
            dialog.arguments = Bundle().also {
                it.putString(TITLE_KEY, title)
                it.putString(HINT_KEY, hint)
                it.putString(BLANK_HINT_KEY, blankHint)
            }
            return dialog
        }
    }
}
