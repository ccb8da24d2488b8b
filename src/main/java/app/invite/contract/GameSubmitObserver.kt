/*
 * Handles the result of a game submission for GameDetailsPresenter. Progress is hidden on either
 * outcome. A success passes the bean to showSubmitResult, while a failure shows the error through
 * showError. For error code 2004 it also starts MyWalletActivity with the "index" extra set to 1.
 */
package app.invite.contract

import android.app.Activity
import android.content.Intent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameSubmitBean
import com.rentedex.app.invite.mvp.GameDetailsPresenter
import com.rentedex.app.pages.wallet.MyWalletActivity
import app.http.showError

class GameSubmitObserver(
    val presenter: GameDetailsPresenter
) : ApiResponseObserver<GameSubmitBean>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideProgress()
       e.showError()
        // error code 2004 opens the wallet screen
        if (e.code==2004){
            (presenter.view as? Activity?)?.let {
                val intent= Intent(it,MyWalletActivity::class.java)
                intent.putExtra("index",1)
                it.startActivity(intent)
            }
        }
    }


    override fun onComplete() {

    }

    override fun onResponse(bean: GameSubmitBean?) {
        presenter.view?.hideProgress()
        // This requires a non-null bean; a null response body makes !! throw.
        presenter.view?.showSubmitResult(bean!!)
    }

}
