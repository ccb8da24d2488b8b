/*
 * Binds each game listing entry into a recycler row: the avatar image, nickname, game type and
 * level, price with its time unit, gender badge, age, online marker and served count. The
 * CommonAdapter base calls convert once per visible position with that row's ViewHolder. One image
 * options object is built per adapter and reused for every avatar load. When an entry's online
 * value is 0, its order button opens the confirm-order screen for that entry.
 */
package app.invite.reception;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rentedex.app.R;
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity;
import com.rentedex.app.invite.bean.GameList;

import app.common.util.InputValidator;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class GameInviteAdapter extends CommonAdapter<GameList.Data> {

    /**
     * Skips the disk cache and shows the error drawable when an avatar fails to load.
     */
    public final RequestOptions imageOptions = new RequestOptions()
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .dontAnimate()
            .dontTransform();

    public GameInviteAdapter(Context context, int layoutResId, List<GameList.Data> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(ViewHolder helper, GameList.Data item, int position) {
        ImageView avatar = helper.getView(R.id.avatar);
        Glide.with(helper.itemView)
                .load(item.getHeadUrl())
                .apply(imageOptions)
                .into(avatar);
        helper.setText(R.id.nickname, item.getNickName());
        // Type and level are joined with a vertical bar, so type A and level B show as "A|B".
        helper.setText(R.id.tittle_call, item.getGameType()+"|"+item.getGameLevel());
        helper.setText(R.id.price, item.getPrice()+"");
        helper.setText(R.id.price_type, "星禾币"+"/"+item.getTimeType());
        // Gender 0 picks the female icon and background; every other value picks the male ones.
        if (item.gender ==0) {
            helper.setImageResource(R.id.female_male, R.mipmap.ic_gender_female);
            helper.setBackgroundRes(R.id.ll_male_female, R.drawable.bg_gender_female);
        }else{
            helper.setImageResource(R.id.female_male, R.mipmap.ic_gender_male);
            helper.setBackgroundRes(R.id.ll_male_female, R.drawable.bg_gender_male);
        }
        helper.setText(R.id.online_age, item.age);
        // Rows are recycled, so both branches set the button visibility and the marker image to
        // keep state from a previous item from showing through.
        if (item.getOnline()==0) {
            // The order button is hidden when the entry's user id matches the current user.
            helper.setVisible(R.id.offline_price,!InputValidator.isCurrentUser(item.getUserId()+""));
            helper.setImageResource(R.id.online_img, R.drawable.online_circle);
            helper.setVisible(R.id.online_img, true);
            helper.setOnClickListener(R.id.offline_price, view -> {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                // Passes only the entry id, under the CONFIRMBEAN key.
                intent.putExtra("CONFIRMBEAN",item.getId());
                mContext.startActivity(intent);
            });
        }else{
            helper.setVisible(R.id.offline_price,false);
            helper.setImageResource(R.id.online_img, R.drawable.unonline_circle);
            helper.setVisible(R.id.online_img, true);
        }
        helper.setText(R.id.tv_describe,"已服务"+item.getServePerson()+"人");
    }

}
