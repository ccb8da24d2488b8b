/*
 * Supplies the chat tab's six category titles and six pages, one per title; every page is a fresh
 * ChatListPage with no arguments, so the pages differ only in their position.
 */
package app.invite.home

import androidx.fragment.app.Fragment
import app.invite.offline.ChatListPage

class ChatTabFragment : BaseTabFragment() {
    override fun getTitles(): ArrayList<String> {
        return arrayListOf<String>().apply {
            add("陪聊")
            add("叫醒")
            add("哄睡")
            add("虚拟恋人")
            add("点歌")
            add("情感咨询")
        }
    }

    /**
     * A new list of new instances is built on every call.
     */
    override fun getFragments(): ArrayList<Fragment> {
        return arrayListOf<Fragment>().apply {
            add(ChatListPage())
            add(ChatListPage())
            add(ChatListPage())
            add(ChatListPage())
            add(ChatListPage())
            add(ChatListPage())
        }
    }


}
