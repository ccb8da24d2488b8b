/*
 * Renders FlowerGiftMessage bubbles in the Rong chat list. newView inflates item_flower_gift once
 * and caches its child views in a ViewHolder stored as the view's tag. bindView reuses that holder
 * to set the bubble side, gift icon, amount and a title naming the gift's recipient.
 * getContentSummary supplies the conversation-list preview, and the icon, amount and description
 * come from FlowerGiftMessage static lookups keyed by the message's gift type.
 */
package com.rentedex.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentedex.app.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The tag binds this provider to FlowerGiftMessage content and asks the kit to show read state on
 * these bubbles.
 */
@ProviderTag(
    messageContent = FlowerGiftMessage.class,
    showReadState = true
)
public class FlowerGiftMessageItemProvider extends IContainerItemProvider.MessageProvider<FlowerGiftMessage> {


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating with attachToRoot false lets the list add the row itself; bindView casts the
        // tag set below back to ViewHolder, so the two methods must stay in step.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_flower_gift, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.img = convertView.findViewById(R.id.img);
        holder.title = convertView.findViewById(R.id.title);
        holder.amount = convertView.findViewById(R.id.amount);
        holder.gift = convertView.findViewById(R.id.gift);
        holder.layout = convertView.findViewById(R.id.layout);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View v, int position, FlowerGiftMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // 根据消息的发送方向布置背景
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.img.setBackgroundResource(R.drawable.ic_bubble_flower_gift_right);
        } else {
            holder.img.setBackgroundResource(R.drawable.ic_bubble_flower_gift_left);
        }

        int giftIco = FlowerGiftMessage.getGiftIco(content.getGiftType());
        holder.gift.setImageResource(giftIco);

        holder.amount.setText(FlowerGiftMessage.getGiftAmount(content.getGiftType()));
        String giftDesc = FlowerGiftMessage.getGiftDesc(content.getGiftType());
        UserInfo userinfo;
        // The title names the recipient: for a sent gift it is the conversation target, and for a
        // received one it is the current user.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            userinfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
        } else {
            userinfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
        }
        String title;
        // Falls back to 送TA when the user cache has no info or no name for that id.
        if (userinfo != null && userinfo.getName() != null) {
            title = "送@" + getSimpleName(userinfo.getName()) + " " + giftDesc;
        } else {
            title = "送TA " + giftDesc;
        }
        holder.title.setText(title);
    }


    @Override
    public Spannable getContentSummary(FlowerGiftMessage data) {
        // Every gift message shows the same [礼物] preview, whatever the gift type.
        return new SpannableString("[礼物]");
    }

    @Override
    public void onItemClick(View view, int position, FlowerGiftMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, FlowerGiftMessage content, UIMessage message) {

    }

    private String getSimpleName(String name)  {
        // Names longer than 5 chars keep their first 4 plus an ellipsis, e.g. ABCDEF becomes
        // ABCD...; a name of exactly 5 chars is kept whole.
        if (name.length() > 5) {
            return name.substring(0, 4) + "...";
        }
        return name;
    }

    private static class ViewHolder {
        ImageView img;
        ImageView gift;
        ViewGroup layout;
        TextView title;
        TextView amount;
    }
}
