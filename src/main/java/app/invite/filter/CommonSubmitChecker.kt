package app.invite.filter

import com.rentedex.app.invite.bean.CommonSubmitBean

/**
 * app添加通用游戏提交过滤规则
 */
interface CommonSubmitChecker {
    /**
     * 通用游戏提交检查
     */
    fun check(bean: CommonSubmitBean):Boolean
}
