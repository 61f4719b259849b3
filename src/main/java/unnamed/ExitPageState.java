package unnamed;

/**
 * State shared between the exit page screens. The "more apps" fields carry the tapped row's title
 * and raw JSON to MoreAppActivity; the extra value arrays are the pools each app's four extra
 * values are drawn from (rating, download count, size, price).
 */
public class ExitPageState {
    public static String moreAppsTitle = "";
    public static String moreAppsJson = "[]";

    // Must stay non-empty: callers pick with random.nextInt(length).
    public static String[] ratingValues = {"4.1", "4.2", "4.3", "4.4", "4.5", "4.6", "4.7"};
    public static String[] downloadValues = {"10K+", "50K+", "100K+", "500K+", "1M+", "5M+"};
    public static String[] sizeValues = {"4.2 MB", "8.7 MB", "12 MB", "18 MB", "25 MB", "33 MB"};
    public static String[] priceValues = {"Free"};
}
