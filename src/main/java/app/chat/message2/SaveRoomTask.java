/*
 * A Runnable, scheduled by SendStatusCallback on the TaskExecutor, that stores a private
 * true-words record for a conversation's target id. It inserts a record only when the database has
 * none yet for that target id.
 */
package app.chat.message2;

import com.rentedex.app.im.db.PxRongDatabase;

import com.rentedex.app.MyApp;
import com.rentedex.app.bean.Private_TrueRoomBean;

import io.rong.imlib.model.Message;

import java.util.Date;

public class SaveRoomTask implements Runnable {
    public final SendStatusCallback callback;
    public final Message message;

    @Override
    public void run() {
        // 该会话尚无私密真心话记录时写入一条
        if (PxRongDatabase.getInstance(MyApp.getAppContext()).privateTrueDao().getPrivateTrue(this.message.getTargetId()) == null) {
            Private_TrueRoomBean bean = new Private_TrueRoomBean();
            // The insert time is taken from the message's received time, in milliseconds, not from
            // the current clock.
            bean.setInsertTime(new Date(this.message.getReceivedTime()));
            bean.setPrivateTrue(true);
            bean.setSenderUserId(this.message.getSenderUserId());
            bean.setTargetId(this.message.getTargetId());
            PxRongDatabase.getInstance(MyApp.getAppContext()).privateTrueDao().insertPrivateTrue(bean);
        }
    }

    public SaveRoomTask(SendStatusCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }
}
