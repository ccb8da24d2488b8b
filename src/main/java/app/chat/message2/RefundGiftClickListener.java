/*
 * Handles a click on a gift's refund button. It reads the position and UIMessage tags set by
 * FlowerGiftMessageProvider and posts a RefundGiftClickEvent on the default EventBus, taking every
 * value from the tagged message.
 */
package app.chat.message2;

import android.view.View;

import com.rentedex.app.R;
import com.rentedex.app.bean.event.RefundGiftClickEvent;

public class RefundGiftClickListener implements View.OnClickListener {
    public final FlowerGiftMessageProvider provider;

    public RefundGiftClickListener(FlowerGiftMessageProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        // A click without both the position tag and the message tag does nothing.
        Integer position = (Integer) v.getTag();
        io.rong.imkit.model.UIMessage clickMsg = (io.rong.imkit.model.UIMessage) v.getTag(R.id.refund);
        if (position != null && clickMsg != null) {
            com.rentedex.app.im.message.FlowerGiftMessage giftMessage = (com.rentedex.app.im.message.FlowerGiftMessage) clickMsg.getContent();
            if (giftMessage == null) {
                return;
            }
            // The UId, order id, target id and gift type all come from the tagged message.
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefundGiftClickEvent(clickMsg.getUId(), giftMessage.getOrderId(), clickMsg.getTargetId(), giftMessage.getGiftType()));
        }
    }
}
