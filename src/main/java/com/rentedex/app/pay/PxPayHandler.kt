/*
 * Turns a payment ResponseException into a user reaction: error codes 2004 and 2005 first open the
 * wallet page with argument 1 or 0 when a context is present, and every error is then passed to
 * toast.
 */
package com.rentedex.app.pay

import android.content.Context
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.toast
import com.rentedex.app.pages.PageNavUtils

class PxPayHandler(private val context: Context?, private val e:ResponseException) {
    companion object {
        fun create(context: Context?,e: ResponseException):PxPayHandler {
            return PxPayHandler(context,e)
        }
    }
    fun handle() {
        when (e.code) {
            2004-> {
                context?.let { PageNavUtils.navToWallet(it,1) }
            }
            2005->{
                context?.let { PageNavUtils.navToWallet(it,0) }
            }

        }
        toast(e)
    }
}
