/*
 * Returns the text on the title bar's right button as the "address" result and closes the address
 * picker.
 */
package app.invite.address

import android.app.Activity
import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress

/**
 * 标题栏右侧按钮点击监听
 */
class ConfirmAddressClickListener(
 val activity: InviteTravelingSelectAddress
) : View.OnClickListener

{
    override fun onClick(view: View?) {
        val backIntent = Intent()
        // Whatever the button currently shows is sent, even if it is empty.
        backIntent.putExtra("address", activity.titleBarHelper.rightBarButton.text.toString())
        activity.setResult(Activity.RESULT_OK, backIntent)
        activity.finish()
    }
}
