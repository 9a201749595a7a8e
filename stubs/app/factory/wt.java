// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the initialization listener the manager registers.
package app.factory;

public class wt {
    public final xt manager;

    public wt(xt manager) {
        this.manager = manager;
    }
}
