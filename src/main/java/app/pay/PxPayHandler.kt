/*
 * Reacts to a failed payment's ResponseException. Code 2004 opens the wallet at index 1, code 2005
 * opens wallet charging, and any other code opens nothing. In all cases the error is then shown.
 */
package app.pay

import android.content.Context
import app.http.showError
import app.launch.Navigator
import com.rentedex.app.http.exception.ResponseException

class PxPayHandler(private val context: Context?, private val e: ResponseException) {

    fun handle() {
        when (e.code) {
            2004 -> {
                // With a null context no screen opens, but showError below still runs.
                context?.let {
                    Navigator.startWalletWithIndex(it, 1)
                }
            }
            2005 -> {
                context?.let {
                    Navigator.startWalletCharge(it, true)
                }
            }
        }
        e.showError()
    }

    companion object {
        fun create(context: Context?, e: ResponseException): PxPayHandler {
            return PxPayHandler(context, e)
        }
    }
}
