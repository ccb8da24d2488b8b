package app.chat.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

/**
 * Declares nothing of its own and only inherits loading and presenter binding.
 */
class TempConversationContract {

    /**
     * 临时会话 Activity 需要处理的交互
     */
    interface View : LoadingView

    /**
     * 临时会话 Activity 拥有的业务能力
     */
    interface Presenter : BoundPresenterHolder<View>
}
