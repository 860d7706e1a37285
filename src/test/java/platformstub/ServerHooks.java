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

    public static String imageCode(PlatformServer server, String codeKey) {
        return server.imageCode(codeKey);
    }
}
