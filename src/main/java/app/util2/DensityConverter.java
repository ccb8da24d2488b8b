package app.util2;

import android.content.Context;

/**
 * <h5>Density转换相关类.</h5>
 */
public class DensityConverter {

    public Context context;

    // 屏幕密度
    public float density;

    // 字体缩放密度
    public float scaledDensity;

    /**
     * Only the application context of the first context passed to getInstance is kept; later calls reuse its densities
     * whatever context they pass.
     */
    public static DensityConverter instance;

    public DensityConverter(Context context) {
        this.context = context.getApplicationContext();
        density = this.context.getApplicationContext().getResources().getDisplayMetrics().density;
        scaledDensity = this.context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public static DensityConverter getInstance(Context context) {
        if (instance == null)
            instance = new DensityConverter(context);
        return instance;
    }

    /**
     * 将px值转换为dp值，保证尺寸大小不变
     *
     * @param pxValue 像素值
     * @return dp值
     */
    public int pxToDp(float pxValue) {
        // Example: with density 2.75, 10px gives 3.64, which returns 4.
        return roundHalfAway(pxValue / density);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue 像素值
     * @return sp值
     */
    public int pxToSp(float pxValue) {
        return roundHalfAway(pxValue / scaledDensity);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue sp值
     * @return px值
     */
    public int spToPx(float spValue) {
        return roundHalfAway(spValue * scaledDensity);
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     *
     * @param dpValue dp值
     * @return px值
     */
    public int dpToPx(float dpValue) {
        return roundHalfAway(dpValue * density);
    }

    // 四舍五入（远离零），非零值至少返回1或-1
    private int roundHalfAway(float v) {
        // The int cast truncates toward zero, so 0.5 is moved away from zero first: 27.5 gives 28
        // and -27.5 gives -28.
        int value = (int) (v >= 0 ? v + 0.5f : v - 0.5f);
        // Small non-zero values keep their sign, so 0.3 gives 1 and -0.3 gives -1, and a dimension
        // never collapses to zero.
        if(value == 0){
            if(v == 0){
                return 0;
            }else if(v > 0){
                return 1;
            }else {
                return -1;
            }
        }
        return value;
    }
}
