/*
 * Clears the chosen reward coin on the synthesize publish screen, empties the coin text and puts
 * the arrow icon back.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

/**
 * 清除已选择悬赏币
 */
class ClearCoinClickListener(val activity: SynthesizePubActivity):View.OnClickListener{

    override  fun onClick(v: View?) {
     // Only image type 1, which GameCoinSelectListener sets after a coin is picked, triggers the
     // reset; with type 0 a click does nothing.
     if (SynthesizePubActivity.getImageType(activity)==1){
            SynthesizePubActivity.setImageType(activity,0)
            activity.findViewById<TextView>(R.id.txt10).text=""
            activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.mipmap.ic_item_arrow_right)
         }
    }
}
