/*
 * Plain stand-in for the push notification client, which no registry serves: it keeps what it is
 * given and sends nothing.
 */
package notify.push;

import android.content.Context;

public class PushClient {
    public enum LogLevel { NONE, VERBOSE }

    public static LogLevel logLevel = LogLevel.NONE;
    public static LogLevel visualLogLevel = LogLevel.NONE;
    public static Context context;
    public static String appId;

    public static void setLogLevel(LogLevel logLevel, LogLevel visualLogLevel) {
        PushClient.logLevel = logLevel;
        PushClient.visualLogLevel = visualLogLevel;
    }

    public static void init(Context context) {
        PushClient.context = context;
    }

    public static void setAppId(String appId) {
        PushClient.appId = appId;
    }
}
