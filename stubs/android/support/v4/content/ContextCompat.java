package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the Android support library's ContextCompat (served only as an AAR): asks the
 * platform whether this process holds the permission.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
