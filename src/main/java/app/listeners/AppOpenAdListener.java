/*
 * Keeps AppOpenManager's shared showing state in step with callbacks. Callback c raises the static
 * isShowingAd flag. Callback a drops the held ad, lowers the flag and starts a new load.
 */
package app.listeners;

import c.c.b.a.a.a_2;
import c.c.b.a.a.k;

import com.belnozo.nevratenant.activity.AppOpenManager;

public class AppOpenAdListener extends k {
    public final AppOpenManager manager;

    public AppOpenAdListener(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void b(a_2 adError) {}

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
