/*
 * Single-method functional interface for passing a yes/no result, so callers can supply a lambda.
 */
package app.permission.checker

fun interface BooleanCallback {

    fun onResult(boolean: Boolean)
}
