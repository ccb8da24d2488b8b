/*
 * Registers the app with the vendor push channels through HuaWeiRegister, MiPushRegistar,
 * OppoRegister and VivoRegister. The platform labels and app credentials are kept as constants.
 */
package app.push;

import android.app.Application;

import androidx.annotation.NonNull;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushRegistry {
    public static final String PLATFORM_UMENG        = "UMENG";
    public static final String PLATFORM_XIAOMI = "Xiaomi";
    public static final String PLATFORM_HUAWEI       = "HUAWEI";
    public static final String PLATFORM_MEIZU        = "MEIZU";
    public static final String PLATFORM_OPPO         = "OPPO";
    public static final String PLATFORM_VIVO         = "vivo";

    public static final String XIAOMI_APP_ID  = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    public static final String OPPO_APP_KEY_DUPLICATE = "YOUR_OPPO_APP_KEY";



    /**
     * Calls the four registrars in order. The Huawei and Vivo registrars take only the
     * Application; the Xiaomi and Oppo registrars also take their id and key pairs from the
     * constants above.
     */
    public static void registerAll(@NonNull Application app) {
        HuaWeiRegister.register(app);
        MiPushRegistar.register(app, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        OppoRegister.register(app, OPPO_APP_KEY, OPPO_APP_SECRET);
        VivoRegister.register(app);
    }
}
