/*
 * Turns a city choice from the two-level district picker into a new space-separated expected-area
 * string, dropping the first stored name once three or more are held, and sends it to the
 * presenter.
 */
package app.user.profile

import android.view.View
import app.util.ToastUtil2
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.user.EditUserInfoActivity
import org.apache.commons.lang3.StringUtils

class DistrictPickerListener(private val activity: EditUserInfoActivity) :
    OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view: View?) {
        // options1 indexes cityData and options2 that entry's children; options3 is unused.
        val district = activity.cityData[options1]
        val city = district.children[options2]
        // districtInfo is stored on the activity even if the choice is rejected below.
        activity.districtInfo = DistrictInfo(district, city)
        val manager = UserInfoManager.get()
        val user = manager.userInfo
        val expectArea = user?.expectArea
        val areaList: MutableList<String> = ArrayList()
        // StringUtils.split returns null for a null expectArea and treats runs of spaces as one
        // separator, so no blank names are added.
        val demands = StringUtils.split(expectArea, " ")
        if (demands != null) {
            areaList.addAll(demands)
        }
        // A city already stored, e.g. "A B" with B picked, is refused with a toast and nothing is
        // sent.
        if (areaList.contains(city.name)) {
            ToastUtil2.show("不能选择相同城市")
            return
        }
        // With "A B C" stored, picking D gives "B C D": the oldest name is dropped before
        // appending.
        if (areaList.size >= 3) {
            areaList.removeAt(0)
        }
        areaList.add(city.name)
        val dstArea = StringUtils.join(areaList, " ")
        activity.presenter.updateExpectArea(dstArea)
    }

}
