// Stand-in for the analytics service's beta-distribution kit: only identifies itself.
package unnamed;

public class BetaKit extends Kit {
    @Override
    protected Object runInBackground() {
        return null;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getIdentifier() {
        return "unnamed:beta";
    }
}
