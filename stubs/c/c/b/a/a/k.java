// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the full-screen ad's callback.
package c.c.b.a.a;

public abstract class k {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
