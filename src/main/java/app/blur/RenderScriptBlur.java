/*
 * Times one full create-and-destroy cycle of the RenderScript objects a blur needs, and logs the
 * elapsed milliseconds. A RenderScript context is opened, then an intrinsic blur script and a
 * BlurScriptKernel are built on it. All three are released in a finally block, so they are freed
 * even when creation fails part way.
 */
package app.blur;

import android.content.Context;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import f.q.a.e.b.BlurScriptKernel;

public class RenderScriptBlur {
    public static final String TAG = "RenderScriptHelper";

    /**
     * 计算创建并释放模糊所需RenderScript对象花费的时间
     * @param context 上下文
     */
    public static void measureBlurCost(Context context) {
        // The measured span covers creation and destruction together, so the logged figure is the
        // cost of one full setup and teardown, not of a blur pass.
        long time = System.currentTimeMillis();
        RenderScript rs = null;
        BlurScriptKernel blurScriptKernel = null;
        ScriptIntrinsicBlur blur = null;
        try {
            // 打开一个RenderScript
            rs = RenderScript.create(context);
            //创建ScriptIntrinsicBlur对象，该对象用于渲染blur效果的图像。
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //创建BlurScriptKernel脚本
            blurScriptKernel = new BlurScriptKernel(rs);
        } catch (RSRuntimeException e) {
            // Creation stops at the first failing step; the finally block then frees only what was
            // already built, and the cost is still logged.
            e.printStackTrace();
        } finally {
            // 释放ScriptIntrinsicBlur
            if (blur != null) {
                // Both scripts are destroyed before the RenderScript context they were created
                // from, which is released last.
                blur.destroy();
            }
            // 释放BlurScriptKernel（仅在创建成功时）
            if (blurScriptKernel != null) {
                blurScriptKernel.destroy();
            }
            // 关闭RenderScript
            if (rs != null) {
                rs.destroy();
            }
        }
        Log.d(TAG, "render blur cost: " +(System.currentTimeMillis() - time) + "ms");
    }
}
