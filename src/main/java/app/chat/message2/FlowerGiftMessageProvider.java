/*
 * Renders flower-gift chat messages. newView inflates the item layout and caches its widgets in a
 * ViewHolder on the view's tag. bindView reads that holder back and fills the bubble side, gift
 * icon, name, amount and title line, all looked up from the gift type. The receive and refund
 * buttons are shown only to the receiving side of a gift that has an order id. Each button carries
 * the item position and the UIMessage as view tags; the click listeners read those tags and post
 * EventBus events.
 */
package app.chat.message2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentedex.app.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds this provider to FlowerGiftMessage content, so the chat list uses it for those messages.
 */
@ProviderTag(messageContent = com.rentedex.app.im.message.FlowerGiftMessage.class, showReadState = true)
public class FlowerGiftMessageProvider extends IContainerItemProvider.MessageProvider<com.rentedex.app.im.message.FlowerGiftMessage> {

    private static class ViewHolder {
        public ImageView bubble;          // 气泡
        public TextView titleText;        // 送@昵称 礼物名称
        public TextView nameText;        // 礼物名称
        public TextView amountText;         // 小桃花数
        public ImageView giftIcon;           // 礼物图标
        public android.view.ViewGroup layout;     // 未使用
        public android.view.ViewGroup actionContainer;     // ActionView(收礼，退礼按钮)
        public android.widget.Button receiveButton;        // 收礼按钮
        public android.widget.Button refundButton;         // 退礼按钮
    }

    /**
     * 绑定视图.
     */
    @Override
    public void bindView(android.view.View v, int position, com.rentedex.app.im.message.FlowerGiftMessage content, io.rong.imkit.model.UIMessage message) {

        // 取出xml View
        ViewHolder holder = (ViewHolder) v.getTag();

        // 设置气泡，发送放为右气泡，接受方左气泡
        // 右气泡
        if (message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
            // Outgoing gifts take the right-hand bubble.
            holder.bubble.setBackgroundResource(R.drawable.ic_bubble_flower_gift_right);
        }
        // 左气泡
        else {
            // Incoming gifts take the left-hand bubble.
            holder.bubble.setBackgroundResource(R.drawable.ic_bubble_flower_gift_left);
        }

        // 获取礼物本地图标资源ID
        int giftItemIcon = com.rentedex.app.im.message.FlowerGiftMessage.getGiftItemIco(content.getGiftType());
        // 获取礼物描述
        String giftItemDesc = com.rentedex.app.im.message.FlowerGiftMessage.getGiftDesc(content.getGiftType());

        // 设置礼物图标
        holder.giftIcon.setImageResource(giftItemIcon);
        // 设置礼物名称
        holder.nameText.setText(giftItemDesc);
        // 设置小桃花数
        holder.amountText.setText(com.rentedex.app.im.message.FlowerGiftMessage.getGiftAmount(content.getGiftType()) + "小桃花");

        // The name in the title depends on direction: the sender sees the recipient, and the
        // recipient sees themselves.
        io.rong.imlib.model.UserInfo userInfo = null;

        // 发送方显示被收礼人信息
        if (message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
            // For a sent gift the target id is the other user, so the title names the recipient.
            userInfo = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
        }
        // 接受方显示自己的信息
        else {
            // For a received gift the title names the current user, who is the one receiving it.
            userInfo = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(io.rong.imkit.RongIM.getInstance().getCurrentUserId());
        }
        String text;
        // When the user info or its name is not available yet, the title uses a generic
        // placeholder plus the gift description.
        if (userInfo == null || userInfo.getName() == null) {
            text = "送TA " + giftItemDesc;
        } else {
            // For example, a user named Amy gives "送@Amy " followed by the description;
            // normalizeName currently passes the name through unchanged.
            text = "送@" + normalizeName(userInfo.getName()) + " " + giftItemDesc;
        }

        holder.titleText.setText(text);

        // The actions are hidden on the sending side and whenever the order id is null or empty.
        // Only a received gift with an order id shows them, since the buttons need that id.
        if (TextUtils.isEmpty(content.getOrderId()) || message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
            holder.actionContainer.setVisibility(View.GONE);
        } else {
            holder.actionContainer.setVisibility(View.VISIBLE);
        }

        // 领取按钮和点击事件
        holder.receiveButton.setTag(position);
        // The keyed tags hold the UIMessage, and the plain tag holds the position. The click
        // listeners read both and ignore the click if either is missing.
        holder.receiveButton.setTag(R.id.receive, message);
        // A new listener is created on every bind, capturing this UIMessage, so a recycled row
        // never keeps the previous message.
        holder.receiveButton.setOnClickListener(new ReceiveGiftClickListener(this, message));
        // 退礼按钮和点击事件
        holder.refundButton.setTag(position);
        // The refund listener gets everything from these tags, because it captures only the
        // provider.
        holder.refundButton.setTag(R.id.refund, message);
        holder.refundButton.setOnClickListener(new RefundGiftClickListener(this));
    }

    @Override
    public void onItemClick(android.view.View v, int position, com.rentedex.app.im.message.FlowerGiftMessage content, io.rong.imkit.model.UIMessage message) {

    }

    @Override
    public void onItemLongClick(android.view.View v, int position, com.rentedex.app.im.message.FlowerGiftMessage content, io.rong.imkit.model.UIMessage message) {
    }

    /**
     * 构建View
     */
    @Override
    public android.view.View newView(Context context, android.view.ViewGroup group) {
        // Passing false means the row is not attached to the group here; the list adds it later.
        android.view.View result = LayoutInflater.from(context).inflate(R.layout.item_flower_gift, group, false);
        ViewHolder holder = new ViewHolder();
        holder.bubble = result.findViewById(R.id.bubble);
        // The title and name views are looked up with ids from the Rong library R classes, so the
        // layout must use those ids.
        holder.titleText = result.findViewById(io.rong.imlib.R.id.title);
        holder.nameText = result.findViewById(io.rong.sight.R.id.name);
        holder.amountText = result.findViewById(R.id.amount);
        holder.giftIcon = result.findViewById(R.id.gift);
        holder.actionContainer = result.findViewById(R.id.actionContainer);
        holder.receiveButton = result.findViewById(R.id.receive);
        holder.refundButton = result.findViewById(R.id.refund);

        holder.layout = result.findViewById(R.id.layout);

        // Stores the holder so bindView can fetch the widgets without new findViewById calls.
        result.setTag(holder);
        return result;
    }



    @Override
    public android.text.Spannable getContentSummary(com.rentedex.app.im.message.FlowerGiftMessage content) {
        // Every gift shows the same fixed summary text in the conversation list, whatever its
        // content.
        return new android.text.SpannableString("[礼物]");
    }

    /**
     * Returns the name unchanged.
     */
    private String normalizeName(String name) {
        return name;
    }
}
