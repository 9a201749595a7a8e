// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the request configuration parcel.
package app.factory;

import c.c.b.a.a.p;

public class ku {
    public final p configuration;

    public ku(p configuration) {
        this.configuration = configuration;
    }
}
