/*
 * Runs the task centre: onCreate wires the task list, sign-in button and rules link to listeners
 * and asks the presenter for sign info and tasks. The presenter answers through showSignInfo,
 * showTaskList, showTaskStatus, updateSignDay and onSevenDaysComplete, which update the streak
 * text, the sign button and the adapter's rows. signInfo is shared between showSignInfo and
 * showSignViews, so the streak views can only be drawn after sign info has arrived.
 */
package com.rentedex.app.pages.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import app.user.profile.SignAwardDialog
import app.user.profile.SignInClickListener
import app.user.profile.TaskAnimationListener
import app.user.profile.UserTaskClickListener
import app.user.profile.UserTaskContract
import app.user.profile.UserTaskItemClickListener
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.TaskItem
import com.rentedex.app.bean.task.SignInfo

/**
 * Tasks and daily sign-in: the sign-in streak with its sign button, and the task list where a task
 * is done (go-do) or its reward claimed.
 */
class UserTaskActivity : MvpTitleBarActivity<UserTaskContract.View, UserTaskContract.Presenter>(), UserTaskContract.View {

    /** Called when the sign-in animation of a day has ended. */
    interface AnimationCallback {
        fun onAnimationFinished()
    }

    /**
     * Read by showSignViews; touching it before showSignInfo has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var signInfo: SignInfo

    /** The sign info once loaded; sign-in waits for it. */
    var loadedSignInfo: SignInfo? = null

    lateinit var adapter: TaskAdapter

    override fun createPresenter(): UserTaskPresenter = UserTaskPresenter()

    override fun getLayout(): Int = R.layout.activity_user_task

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("任务中心")
        val rcvTasks = findViewById<RecyclerView>(R.id.rcvTasks)
        adapter = TaskAdapter()
        adapter.setOnItemClickListener(UserTaskItemClickListener(this, rcvTasks))
        rcvTasks.adapter = adapter
        findViewById<View>(R.id.btnSignIn).setOnClickListener(SignInClickListener(this))
        findViewById<View>(R.id.tvRules).setOnClickListener(UserTaskClickListener(this))

        presenter.reloadSignInfo()
        presenter.refreshTasks()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from a task's screen (profile, album): its state may have changed.
        if (requestCode == 0x3f4) {
            presenter.refreshTasks()
        }
    }

    /**
     * Opens the rules as an in-app web page.
     */
    fun openTaskRules() {
        Navigator.startWebPage(this, "https://app.portal.example/static/task_rules.html")
    }

    override fun showTaskList(taskItems: List<TaskItem>?) {
        adapter.clear()
        // A null list leaves the adapter empty, the same as showEmpty.
        taskItems?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun showSignInfo(signInfo: SignInfo) {
        this.signInfo = signInfo
        loadedSignInfo = signInfo
        showSignViews()
    }

    /**
     * The streak text redrawn after the 300 ms fade comes from signInfo.
     */
    override fun updateSignDay(day: Int) {
        // The day just signed fades in, then the streak is shown again.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 300
        animation.setAnimationListener(TaskAnimationListener(object : AnimationCallback {
            override fun onAnimationFinished() {
                showSignViews()
            }
        }))
        findViewById<View>(R.id.tvSignDays).startAnimation(animation)
    }

    override fun showEmpty() {
        // Clears the rows without touching the sign views.
        adapter.clear()
        adapter.notifyDataSetChanged()
    }

    override fun showTaskStatus(taskId: Long, itemType: Int) {
        // Every row with a matching id is updated, not just the first, and positions without an
        // item are skipped. An itemType of 2, for example, turns that row's button into a disabled
        // done button.
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i) ?: continue
            if (item.id == taskId) {
                item.status = itemType
                adapter.notifyItemChanged(i)
            }
        }
    }

    override fun onSevenDaysComplete() {
        SignAwardDialog().show(supportFragmentManager)
    }

    private fun showSignViews() {
        findViewById<TextView>(R.id.tvSignDays).text = resources.getString(R.string.sign_day_desc, signInfo.day)
        // The button is enabled only when sign is 0; any other value disables it.
        findViewById<Button>(R.id.btnSignIn).isEnabled = signInfo.sign == 0
    }

    /**
     * Task rows: the name and the perform button (go-do, claim, or done).
     */
    class TaskAdapter : BaseRecyclerAdapter<TaskItem>() {

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_user_task

        /**
         * Rows use a plain holder, so onBindViewHolder looks up each view by id on every bind.
         */
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(itemView) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position) ?: return
            holder.itemView.findViewById<TextView>(R.id.name).text = item.name
            val perform = holder.itemView.findViewById<Button>(R.id.perform)
            // status 0: to do, 1: reward to claim, otherwise done.
            perform.text = when (item.status) {
                0 -> "去完成"
                1 -> "领取"
                else -> "已完成"
            }
            // Only statuses 0 and 1 leave the button tappable, so status 2 shows 已完成 and cannot be
            // pressed. Taps go to the adapter's item click listener.
            perform.isEnabled = item.status == 0 || item.status == 1
            perform.setOnClickListener(onItemClickListener)
        }
    }
}
