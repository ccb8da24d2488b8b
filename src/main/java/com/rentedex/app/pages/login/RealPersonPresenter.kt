/*
 * Runs the real-person check behind RealPersonContract.View. It uploads the picked image, fetches
 * a verify token for the image URL, and starts the native verification SDK with that token. On the
 * SDK's audit callback it queries the server result and, on success, updates the profile with
 * isReal = 1. Each network step goes through submitRequest with its own observer, and loading is
 * shown before each wait and hidden on every branch that ends the flow early.
 */
package com.rentedex.app.pages.login

import android.net.Uri
import android.util.ArrayMap
import android.util.Log
import app.common.util.BatchImageUploader
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.login.ImageListObserver
import app.login.RealPersonContract
import app.login.RealPersonResultObserver
import app.login.RealPersonSubmitObserver
import app.login.RealPersonTokenObserver
import com.alibaba.security.cloud.CloudRealIdentityTrigger
import com.alibaba.security.realidentity.ALRealIdentityCallback
import com.alibaba.security.realidentity.ALRealIdentityResult
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.Observable
import app.util.ToastUtil2

class RealPersonPresenter : MyPresenterImpl<RealPersonContract.View>(), RealPersonContract.Presenter,
  ALRealIdentityCallback {

  /**
   * Nothing happens, not even loading, when the view or its context is gone.
   */
  override fun uploadImage(uri: Uri) {
    val context = view?.context
    if (context != null) {
      val uploader = BatchImageUploader(context, uri)
      val observable = Observable.create(uploader)
      submitRequest(observable, this, ImageListObserver(this))
      view?.showLoading()
    }
  }

  override fun submitRealName(imageUrl: String) {
    // The loading shown below is not cleared by this method; later branches in this class hide it.
    val observable = RetrofitClient.create(UserApi::class.java).getVerifyToken(imageUrl)
    submitRequest(observable, this, RealPersonTokenObserver(this))
    view?.showLoading()
  }

  /**
   * On success the profile is updated with isReal "1" and the toast text is handed to
   * RealPersonSubmitObserver; on failure loading ends and the toast is shown at once.
   */
  override fun onVerifyResult(success: Boolean, toast: String) {
    if (success) {
      val data = ArrayMap<String, String>()
      data["isReal"] = "1"
      val observable = RetrofitClient.create(UserApi::class.java).updateProfile(data)
      submitRequest(observable, this, RealPersonSubmitObserver(this, toast))
      view?.showLoading()
    } else {
      view?.hideLoading()
      ToastUtil2.show(toast)
    }
  }

  override fun requestVerifyCode(token: String) {
    val context = view?.context
    if (context != null) {
      // The presenter itself is the SDK callback, so the outcome arrives in onAuditResult.
      CloudRealIdentityTrigger.startVerifyByNative(context, token, this)
    } else {
      view?.hideLoading()
    }
  }

  override fun onAuditResult(auditResult: ALRealIdentityResult, code: String?) {
    Log.d("RPSDK", "ALRealIdentityResult:" + auditResult.audit + ", msg: " + code)
    // Pass and fail both go to checkVerifyResult so the server decides. Under AUDIT_NOT, code "-1"
    // ends quietly, "3104" is also checked with the server, and any other code is shown in a
    // toast.
    if (auditResult == ALRealIdentityResult.AUDIT_PASS) {
      //认证通过
      checkVerifyResult()
    } else if (auditResult == ALRealIdentityResult.AUDIT_FAIL) {
      //认证不通过
      Log.d(className, "认证不通过")
      checkVerifyResult()
    } else if (auditResult == ALRealIdentityResult.AUDIT_NOT) {
      //无认证结果
      when (code) {
        "-1" -> {
          view?.hideLoading()
          Log.d(className, "取消认证")
        }
        "3104" -> {
          checkVerifyResult()
        }
        else -> {
          view?.hideLoading()
          ToastUtil2.show("未认证：$code")
        }
      }
    } else {
      Log.d(className, "认证失败")
      view?.hideLoading()
      ToastUtil2.show("认证失败：$code")
    }
  }

  // 检查是否完成实人核验
  private fun checkVerifyResult() {
    // Without a user id there is nothing to query, so loading is hidden and the flow stops.
    val userInfo = UserInfoManager.get().userInfo
    val id = userInfo?.id
    if (id == null) {
      view?.hideLoading()
      return
    }

    val observable = RetrofitClient.create(UserApi::class.java).getVerifyResult(id)
    // Loading is left on here while the result request runs.
    submitRequest(observable, this, RealPersonResultObserver(this))
  }

  companion object {

    /**
     * Used as the log tag in onAuditResult.
     */
    val className: String = RealPersonPresenter::class.java.name
  }
}
