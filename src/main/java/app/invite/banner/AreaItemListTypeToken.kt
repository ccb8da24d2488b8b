/*
 * Captures the generic type ArrayList<SeleteAreaItemBean> so Gson can deserialize area item lists.
 */
package app.invite.banner

import com.google.gson.reflect.TypeToken
import com.rentedex.app.invite.bean.SeleteAreaItemBean

internal class AreaItemListTypeToken :TypeToken<ArrayList<SeleteAreaItemBean>>()
