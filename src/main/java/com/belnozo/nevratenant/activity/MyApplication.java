/*
 * Sets up the application process. Multidex support is installed while the base context attaches,
 * and onCreate then runs the ads initialization under a lock and finally creates an
 * AppOpenManager.
 */
package com.belnozo.nevratenant.activity;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import androidx.multidex.MultiDex;

import b.x.t;

import c.c.b.a.a.p;
import c.c.b.a.a.y.b_2;
import c.c.b.a.a.y.c_2;
import app.factory.dr;
import app.factory.iv;
import app.factory.ku;
import app.factory.sf0;
import app.factory.ut;
import app.factory.v50;
import app.factory.vt;
import app.factory.wt;
import app.factory.xt;
import app.factory.z50;
import app.factory.zu;

public class MyApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files are available before the rest
        // of the app's code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An empty callback; it is only queued so the initialization has a listener to report to.
        c_2 listener = new c_2() {
            @Override
            public void a(b_2 initializationStatus) {

            }
        };

        // Mobile Ads SDK initialization
        xt manager = xt.a();
        // The lock covers the whole check and set of d. If d is already set, the listener is only
        // queued. If e is set, manager.c() runs instead. Only otherwise does this call set d and
        // carry out the steps below.
        synchronized (manager.b_4) {
            if (manager.d) {
                xt.a().a.add(listener);
            } else if (manager.e) {
                manager.c();
            } else {
                manager.d = true;
                xt.a().a.add(listener);
                try {
                    // Created once and kept in v50.b, so later passes reuse the same instance.
                    if (v50.b == null) {
                        v50.b = new v50();
                    }
                    v50.b.a(this, null);
                    manager.d(this);
                    manager.c_4.Z2(new wt(manager));
                    manager.c_4.L4(new z50());
                    manager.c_4.b();
                    manager.c_4.I2(null, new c.c.b.a.e.b_2<>(null));
                    // The configuration is passed on only when f.a or f.b differs from -1. A
                    // RemoteException at that step is logged and the remaining steps still run.
                    if (manager.f.a != -1 || manager.f.b != -1) {
                        p configuration = manager.f;
                        try {
                            manager.c_4.O2(new ku(configuration));
                        } catch (RemoteException e) {
                            t.L4("Unable to set request configuration parcel.", e);
                        }
                    }
                    iv.a(this);
                    zu<Boolean> flag = iv.j3;
                    // When both tests hold, the unavailable message is logged and the listener
                    // call is posted through sf0.b instead of being made here.
                    if (!dr.d.c.a(flag).booleanValue() && !manager.b().endsWith("0")) {
                        t.E4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.g = new vt(manager);
                        sf0.b.post(new ut(manager, listener));
                    }
                } catch (RemoteException e) {
                    t.d5("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        new AppOpenManager(this);
    }
}
