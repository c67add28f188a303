/*
 * Checks a permission against this process's own pid and uid, the identity the grant applies to.
 */
package permissions;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    /**
     * PackageManager.PERMISSION_GRANTED when this process holds the permission, else
     * PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
