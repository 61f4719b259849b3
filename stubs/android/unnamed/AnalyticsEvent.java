// Stand-in for the analytics service's custom event: a named event for AdsHelper.logEvent.
package unnamed;

public class AnalyticsEvent {
    private final String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "name=" + name;
    }
}
