/*
 * Process-wide mutable values shared through static access: server URLs and query fragments, JSON
 * and preference key names, ad unit ids, reward amounts, and the task counts and tile size read by
 * the balloon grid. Both server roots can be overridden by system properties. Every endpoint URL
 * is built from the api base once, when the class initialises, so a property changed later has no
 * effect on them.
 */
package unnamed;

public class Constants {
    /**
     * Read once at class load; the default applies only when the ads.url system property is
     * absent.
     */
    public static String adsUrl = System.getProperty("ads.url", "https://ads.example/freeRecharge/getAds.php");
    /**
     * Fragments starting with & are meant to be appended after a query that already has a
     * parameter.
     */
    public static String amountParam = "&amount=";
    public static UserInfo currentUser = null;
    public static String currentValue = "";
    public static String taskNumber = "0";
    public static Boolean enabled = Boolean.valueOf(false);
    public static String errorCodeKey = "errorCode";
    public static String errorKey = "error";
    public static String interstitialAdKey = "interstitial_ad";
    public static String limitKey = "limit";
    public static String linkKey = "link";
    public static String messageKey = "msg";
    public static String referrerKey = "referrel";
    public static String successKey = "success";
    public static String typeParam = "&type=";
    public static String interstitialAdUnitId = "";
    public static String bannerAdUnitId = "";

    public static String bannerAdKey = "banner_ad";
    /**
     * Counts kept as doubles. BalloonAdapter adds this to viewCount and casts the sum to int for
     * its item count. BalloonClickListener treats positions at or above viewCount as click tasks.
     * With viewCount 5 and clickCount 3 there are 8 tiles, and positions 5 to 7 are clicks.
     */
    public static double clickCount = 0.0d;
    public static String checkboxKey = "checkbox";
    /**
     * Milliseconds, so 20 seconds.
     */
    public static long timeoutMillis = 20000;
    public static double viewCount = 0.0d;
    public static String taskNumKey = "tasknum";
    /**
     * Square tile side in pixels, written by each BalloonAdapter constructor; it stays 0 until one
     * is created.
     */
    public static int balloonSize = 0;
    public static String pendingBoxKey = "pendingbox";
    public static int lastCount = 0;
    public static double videoAmount = 0.4d;
    public static double clickAmount = 0.2d;
    public static double impressionAmount = 0.05d;
    public static String installKey = "install";
    public static String mobileKey = "mobile";
    public static String usernameKey = "username";
    public static String referrerIdKey = "referrel_id";
    public static String userIdKey = "userid";
    public static String userLabel = "User";
    public static String totalBalanceKey = "totalbalance";
    public static String clickKey = "click";
    public static String impressionKey = "impression";

    /**
     * Must stay above the URLs that use it. Static fields initialise in text order, so if it were
     * moved below them they would be built from null and start with the text "null".
     */
    private static String baseUrl = System.getProperty("api.base", "https://api.example/earntime/api/");

    public static String signInUrl = baseUrl + "signin.php";
    public static String signUpUrl = baseUrl + "signup.php";
    public static String generalUrl = baseUrl + "genral.php";
    public static String howToUseUrl = baseUrl + "howtouse.php";
    public static String welcomeUrl = baseUrl + "welcome.php";
    public static String notificationUrl = baseUrl + "notification.php";
    /**
     * URLs ending in = expect a value, such as a user id or version, appended directly.
     */
    public static String todayEarnUrl = baseUrl + "todayearn.php?user_id=";

    public static String boxUpdateUrl = baseUrl + "boxupdate.php";
    public static String checkTaskUrl = baseUrl + "ckecktask.php?user_id=";
    public static String checkTaskStatusUrl = baseUrl + "checktaskstatus.php";
    public static String checkUpdateUrl = baseUrl + "checkupdate.php?version=";
    public static String paytmRequestUrl = baseUrl + "paytmrequest.php";
    public static String paytmRequestUserUrl = baseUrl + "paytmrequest.php?user_id=";
    public static String myEarningUrl = baseUrl + "myearning.php?user_id=";
    public static String forgetPassUrl = baseUrl + "forgetpass.php";
    public static String updatePassUrl = baseUrl + "updatepass.php";
}
