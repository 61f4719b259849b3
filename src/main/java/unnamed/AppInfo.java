/*
 * Plain holder for one promoted app's ten string values, filled once through the constructor and
 * read back through getters. Nothing in the class changes a value after construction.
 */
package unnamed;

/**
 * One promoted app on the exit page: the six fields read from the data file plus four extra
 * display values (rating, download count, size, price).
 */
public class AppInfo {
    private String appName;
    private String iconUrl;
    private String bannerUrl;
    private String packageName;
    private String description;
    private String tag;
    private String rating;
    private String downloads;
    private String size;
    private String price;

    /**
     * Stores every argument exactly as given, with no checks, so a null passed here comes back
     * unchanged from its getter; callers must pass the values in this order: the six data-file
     * fields, then rating, downloads, size and price.
     */
    public AppInfo(String appName, String iconUrl, String bannerUrl, String packageName, String description, String tag,
                   String rating, String downloads, String size, String price) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.packageName = packageName;
        this.description = description;
        this.tag = tag;
        this.rating = rating;
        this.downloads = downloads;
        this.size = size;
        this.price = price;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getRating() {
        return rating;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }
}
