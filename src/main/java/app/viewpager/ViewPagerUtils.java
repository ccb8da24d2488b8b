/*
 * Sets a VerticalViewPager's current page by writing its private mCurItem field through
 * reflection. No scroll, layout or page-change callback is triggered, and any reflection failure
 * is silently ignored.
 */
package app.viewpager;

import android.util.Log;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;

public class ViewPagerUtils {

    /**
     * 通过反射去设置当前条目
     * @param vp ViewPager
     * @param postion 位置
     */
    public static final void setCurrentItem(VerticalViewPager vp,int postion){
        Class<?> aClass = vp.getClass();

        try {
            // getDeclaredField searches only the runtime class itself. If vp is an instance of a
            // subclass, the field is not found and nothing changes.
            Field mCurItem = aClass.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.set(vp, postion);
            Log.i("huoying","成功");
            Log.i("huoying",postion+"");
        } catch (Exception e) {
        }
    }
}
