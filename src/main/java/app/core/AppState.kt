package app.core

import androidx.lifecycle.MutableLiveData

/**
 * Whether a user is logged in, for the screens that follow it.
 */
class AppState private constructor() {

    val loginStatusLiveData = MutableLiveData<Boolean>()

    fun setLoginStatus(isLogin: Boolean) {
        loginStatusLiveData.postValue(isLogin)
    }

    companion object {
        private val instance = AppState()

        @JvmStatic
        fun getInstance() = instance
    }
}
