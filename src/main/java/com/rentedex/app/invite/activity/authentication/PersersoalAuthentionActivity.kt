/*
 * Shows the real-name verification status fetched from the invite API and wires the two entry
 * points of the verification center. The status is requested again in every onResume, so it is
 * fetched afresh each time the screen comes back to the front. The reply arrives in
 * StatesObserver, which writes the status text and only then attaches the id-card click listener
 * with the fetched states.
 */
package com.rentedex.app.invite.activity.authentication

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.http.showError
import app.invite.api.InviteApi
import app.invite.authentication.ui.AuthAgreementClickListener
import app.invite.authentication.ui.AuthRouteClickListener
import com.rentedex.app.R
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.InviteStates
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 认证中心:实名认证状态(0 审核中,1 已认证,其他未认证)和真人认证入口
 */
class PersersoalAuthentionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_persersoal_authention)
        findViewById<TextView>(R.id.real_person).setOnClickListener(AuthAgreementClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // AutoDispose ties the subscription to the lifecycle, so a reply that arrives after the
        // screen has paused is disposed instead of touching the views.
        RetrofitClient.create(InviteApi::class.java).idCardStatus
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(this), StatesObserver())
    }

    private inner class StatesObserver : ApiResponseObserver<InviteStates>() {
        override fun onResponse(data: InviteStates?) {
            // A null body returns early and leaves the status text and the id-card listener as
            // they were.
            val states = data ?: return
            val status = findViewById<TextView>(R.id.id_card_status)
            status.text = when (states.code) {
                1 -> "已认证"
                0 -> "审核中"
                else -> "未认证"
            }
            findViewById<android.view.View>(R.id.id_card).setOnClickListener(AuthRouteClickListener(this@PersersoalAuthentionActivity, states))
        }

        override fun onError(e: ResponseException) {
            showError(e)
        }

        override fun onComplete() {
        }
    }
}
