/*
 * Boolean callback that only logs the result at error level under the "Test" tag.
 */
package app.chat.message

import android.util.Log
import app.permission.checker.BooleanCallback

internal class LogResultListener : BooleanCallback {

    override fun onResult(value: Boolean) {
        Log.e("Test", "result: $value")
    }
}
