// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the initialization status the manager reports.
package app.factory;

import c.c.b.a.a.y.b_2;

public class vt implements b_2 {
    public final xt manager;

    public vt(xt manager) {
        this.manager = manager;
    }
}
