package com.rentedex.app.invite.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rentedex.app.R
import com.rentedex.app.invite.bean.GameList
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 游戏陪玩列表:头像、昵称、游戏与段位、价格
 */
class GameAdapter(context: Context?, layoutId: Int, list: List<GameList.Data>?) :
    CommonAdapter<GameList.Data>(context, layoutId, list) {

    override fun convert(holder: ViewHolder, data: GameList.Data, position: Int) {
        Glide.with(mContext).load(data.headUrl).into(holder.getView<ImageView>(R.id.avatar))
        holder.setText(R.id.nick_name, data.nickName)
        holder.setText(R.id.game_type, listOfNotNull(data.gameType, data.gameLevel).joinToString(" "))
        holder.setText(R.id.price, "${data.price}/${data.timeType ?: ""}")
    }
}
