package platformstub;

/** Test-only access to the platform server stand-in's package-private state (no request can do these). */
public final class ServerHooks {
    private ServerHooks() {
    }

    public static void credit(PlatformServer server, String mobile, double amount) {
        server.credit(mobile, amount);
    }

    public static double balance(PlatformServer server, String mobile) {
        return server.balance(mobile);
    }

    public static void setInitAd(PlatformServer server, String adImg, String adType, String adData) {
        server.setInitAd(adImg, adType, adData);
    }

    public static void setNewVersion(PlatformServer server, boolean newVersion) {
        server.newVersion = newVersion;
    }

    public static void setSmsWay(PlatformServer server, String way) {
        server.smsWay = way;
    }

    /** Gives (or, negative, takes) the member points: a "系统赠送" ("系统扣除") record in the points history. */
    public static void creditJf(PlatformServer server, String mobile, int points) {
        server.creditJf(mobile, points);
    }

    /** Records a prize the member won on an activity's lucky-draw page. */
    public static void prize(PlatformServer server, String mobile, String activityNo, String prizeName) {
        server.prize(mobile, activityNo, prizeName);
    }

    public static String imageCode(PlatformServer server, String codeKey) {
        return server.imageCode(codeKey);
    }

    /** The parameters of the last request to an API path ("api/..."), or null. */
    public static java.util.Map<String, String> lastParams(PlatformServer server, String path) {
        synchronized (server) {
            return server.lastParams.get(path);
        }
    }
}
