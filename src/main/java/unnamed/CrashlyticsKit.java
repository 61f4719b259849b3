package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends bdr implements bds {
    public final sk answers;
    public final ql core;
    public final ru beta;
    public final Collection<? extends bdr> kits;

    @Override
    protected Object e() {
        return doInBackground();
    }

    @Override
    public String a() {
        return "2.7.1.19";
    }

    public CrashlyticsKit() {
        this(new ql(), new ru(), new sk());
    }

    CrashlyticsKit(ql core, ru beta, sk answers) {
        this.core = core;
        this.beta = beta;
        this.answers = answers;
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new bdr[]{core, beta, answers}));
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    protected Void doInBackground() {
        return null;
    }

    @Override
    public Collection<? extends bdr> c() {
        return this.kits;
    }
}
