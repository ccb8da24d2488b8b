/*
 * Switches the reset-password field between plain and masked text when the check box changes. Each
 * branch sets the input type and the transformation method together, so the keyboard variation and
 * the drawn text stay in agreement.
 */
package app.user.profile

import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.EditText
import com.rentedex.app.R
import com.rentedex.app.pages.user.ResetPasswordActivity

class PasswordVisibilityListener(private val activity: ResetPasswordActivity) : CompoundButton.OnCheckedChangeListener {

    public override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {            //选中状态
            // The field is looked up by id on every call, so the listener keeps no view reference.
            activity.findViewById<EditText>(R.id.edtPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

            activity.findViewById<EditText>(R.id.edtPwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {                      //未选中
            // Set back to the password variation so the keyboard treats the input as a password
            // again.
            activity.findViewById<EditText>(R.id.edtPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            // Restores the default masking of each character.
            activity.findViewById<EditText>(R.id.edtPwd).transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

}
