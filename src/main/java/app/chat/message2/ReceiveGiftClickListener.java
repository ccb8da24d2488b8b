/*
 * Handles a click on a gift's receive button. It reads the position and UIMessage tags that
 * FlowerGiftMessageProvider set on the button, and posts a ReceiveGiftClickEvent on the default
 * EventBus.
 */
package app.chat.message2;

import android.view.View;

import com.rentedex.app.R;
import com.rentedex.app.bean.event.ReceiveGiftClickEvent;

public class ReceiveGiftClickListener implements View.OnClickListener {
    public final FlowerGiftMessageProvider provider;
    public final io.rong.imkit.model.UIMessage message;

    public ReceiveGiftClickListener(FlowerGiftMessageProvider provider, io.rong.imkit.model.UIMessage message) {
        this.provider = provider;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Both tags are set in bindView; if either is absent the click does nothing.
        Integer position = (Integer) v.getTag();
        io.rong.imkit.model.UIMessage clickMsg = (io.rong.imkit.model.UIMessage) v.getTag(R.id.receive);
        if (position != null && clickMsg != null) {
            com.rentedex.app.im.message.FlowerGiftMessage giftMessage = (com.rentedex.app.im.message.FlowerGiftMessage) clickMsg.getContent();
            // Non-gift or empty content stops the click without posting.
            if (giftMessage == null) {
                return;
            }
            // The UId and target id come from the message captured at construction, while the
            // order id and gift type come from the message stored in the tag.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReceiveGiftClickEvent(message.getUId(), giftMessage.getOrderId(), message.getTargetId(), giftMessage.getGiftType()));
        }
    }
}
