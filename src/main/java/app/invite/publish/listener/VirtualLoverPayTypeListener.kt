/*
 * Switches the form when the pay-type radio changes. Both choices clear the amount fields and
 * reset the price-row icon. The paid choice re-enables the price row. The free choice disables and
 * greys it, and once both start and end times are filled it publishes a comment at once, with a
 * category set by the activity's pub type.
 */
package app.invite.publish.listener

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

class VirtualLoverPayTypeListener(private val activity: VirtualLoverPubActivity) : android.widget.RadioGroup.OnCheckedChangeListener{
    override fun onCheckedChanged(group: android.widget.RadioGroup, checkedId: Int) {
        when (checkedId) {
            // For the paid type the price row rel10 becomes tappable again and its title goes back
            // to the normal text colour.
            R.id.locationButton -> {
                activity.findViewById<RelativeLayout>(R.id.rel10).isEnabled=true
                activity.findViewById<TextView>(R.id.tittle10).setTextColor(Color.parseColor("#656565"))
                // The earlier amounts are cleared on every switch, so no stale price or delete
                // icon carries over to the new pay type.
                activity.findViewById<TextView>(R.id.money).text=""
                activity.findViewById<ImageView>(R.id.image_delete).visibility=View.GONE
                activity.findViewById<TextView>(R.id.txt10).text=""
                activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.mipmap.ic_item_arrow_right)


            }
            R.id.price_free_button -> {
                activity.findViewById<RelativeLayout>(R.id.rel10).isEnabled=false
                activity.findViewById<TextView>(R.id.tittle10).setTextColor(Color.parseColor("#B4B4B4"))
                activity.findViewById<TextView>(R.id.money).text=""
                activity.findViewById<ImageView>(R.id.image_delete).visibility=View.GONE
                activity.findViewById<TextView>(R.id.txt10).text=""
                activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.mipmap.ic_item_arrow_right)
                // Without both times there is nothing to publish yet. The fields are already
                // reset, so this early return only skips the request.
                if (activity.findViewById<TextView>(R.id.txt5_start).text.isNullOrEmpty() || activity.findViewById<TextView>(R.id.txt5_end).text.isNullOrEmpty()) {
                    return
                }
                var bean: CommonSubmitBean = CommonSubmitBean()

                // Pub type 0 gives category 2 and no title. Any other value gives category 7 and
                // copies txt1 as the title.
                if(VirtualLoverPubActivity.getPubType(activity)==0){
                    bean.category = 2
                }else{
                    bean.category = 7
                    bean.title=activity.findViewById<TextView>(R.id.txt1).text.toString()
                }
                // The times come from the activity's startTime and endTime, not from the txt5 text
                // views checked above.
                bean.beginTime = activity.startTime
                bean.endTime=activity.endTime
                VirtualLoverPubActivity.getPresenter(activity).publishComment(bean)
            }
            else -> {
            }
        }
    }
}
