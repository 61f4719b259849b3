// Stand-in for the analytics service's kit base: a component that AdsManager.init registers,
// runs and logs by identifier and version.
package unnamed;

public abstract class Kit {
    protected abstract Object runInBackground();

    public abstract String getVersion();

    public abstract String getIdentifier();
}
