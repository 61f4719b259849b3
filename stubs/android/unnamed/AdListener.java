// Stand-in for the ad service's listener: receives ad events. The methods do nothing here;
// callers override the ones they need.
package unnamed;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
