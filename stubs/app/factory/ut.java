// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): hands the initialization status to the listener.
package app.factory;

import c.c.b.a.a.y.b_2;
import c.c.b.a.a.y.c_2;

public class ut implements Runnable {
    public final xt manager;
    public final c_2 listener;

    public ut(xt manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a((b_2) manager.g);
    }
}
