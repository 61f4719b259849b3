/*
 * Kit that groups three child kits and reports a fixed identifier and version string. The public
 * constructor creates new AdsHelper, BetaKit and AnswersKit instances, and the package-private one
 * accepts them ready-made. getKits exposes them in core, beta, answers order as an unmodifiable
 * collection. Its background work does nothing and returns null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends Kit implements KitGroup {
    public final AnswersKit answers;
    public final AdsHelper core;
    public final BetaKit beta;
    public final Collection<? extends Kit> kits;

    @Override
    protected Object runInBackground() {
        return doInBackground();
    }

    @Override
    public String getVersion() {
        return "2.7.1.19";
    }

    public CrashlyticsKit() {
        this(new AdsHelper(), new BetaKit(), new AnswersKit());
    }

    CrashlyticsKit(AdsHelper core, BetaKit beta, AnswersKit answers) {
        this.core = core;
        this.beta = beta;
        this.answers = answers;
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{core, beta, answers}));
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    protected Void doInBackground() {
        return null;
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return this.kits;
    }
}
