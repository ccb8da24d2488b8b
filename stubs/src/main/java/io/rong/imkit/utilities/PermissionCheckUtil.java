// Stand-in for the RongCloud IM SDK (not served by any registry): runtime permission helpers.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A message naming each permission whose result is not granted (by its label when the system has one). */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            String name = permissions[i];
            try {
                PermissionInfo info = context.getPackageManager().getPermissionInfo(permissions[i], 0);
                CharSequence label = info.loadLabel(context.getPackageManager());
                if (label != null) {
                    name = label.toString();
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return "需要以下权限：" + String.join("、", names);
    }
}
