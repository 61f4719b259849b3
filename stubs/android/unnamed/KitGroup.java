// Stand-in for the analytics service's kit group: a kit bundling further kits, which
// AdsManager.init registers as well.
package unnamed;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
