package app.ui;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * In-memory list of recent debug messages, each also written to logcat under the tag
 * "Pellanor-Debug".
 */
public abstract class DebugLogger {
    public static final ArrayList logs = new ArrayList();

    public static void log$app_debug(String type, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        StringBuilder sb = new StringBuilder();
        // Entries look like "14:03:07.215 [net] message". The timestamp uses the device default
        // locale.
        sb.append(new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date()));
        sb.append(" [");
        sb.append(type);
        sb.append("] ");
        String finalMessage = sb.append(msg).toString();
        ArrayList logList = logs;
        // The list is locked on itself, so readers should synchronize on the same list.
        synchronized (logList) {
            logList.add(finalMessage);
            // Keep only the most recent 200 entries
            if (logList.size() > 200) {
                // The size is checked after every add, so the list never holds more than 200
                // entries.
                logList.remove(0);
            }
        }
        Log.d("Pellanor-Debug", finalMessage);
    }

    /** The name the Java callers use. */
    public static void log(String type, String msg) {
        log$app_debug(type, msg);
    }
}
