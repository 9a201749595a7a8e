// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the SDK's settings manager, a
// process-wide singleton that keeps the initialization state and the request configuration.
package app.factory;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import c.c.b.a.a.p;
import c.c.b.a.a.y.c_2;
import c.c.b.a.e.b_2;

public class xt {

    /** The settings service the manager talks to once it is created. */
    public interface SettingManager {
        void O2(ku configuration) throws RemoteException;
        void Z2(wt listener) throws RemoteException;
        void L4(z50 adapterCreator) throws RemoteException;
        void b() throws RemoteException;
        void I2(String applicationCode, b_2<?> wrapper) throws RemoteException;
    }

    private static xt instance;

    public final Object b_4 = new Object();
    public final List<c_2> a = new ArrayList<>();
    public boolean d;
    public boolean e;
    public p f = new p(-1, -1, null, new ArrayList<String>());
    public SettingManager c_4;
    public Object g;

    public static synchronized xt a() {
        if (instance == null) {
            instance = new xt();
        }
        return instance;
    }

    /** Creates the settings service, which keeps the last configuration it is sent. */
    public void d(Context context) {
        c_4 = new SettingManager() {
            @Override
            public void O2(ku configuration) {
                f = configuration.configuration;
            }

            @Override
            public void Z2(wt listener) {
            }

            @Override
            public void L4(z50 adapterCreator) {
            }

            @Override
            public void b() {
            }

            @Override
            public void I2(String applicationCode, b_2<?> wrapper) {
            }
        };
    }

    /** Marks the initialization done. */
    public void c() {
        e = true;
    }

    /** The SDK version; the stand-in has none that allows the full initialization. */
    public String b() {
        return "stand-in";
    }
}
