// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the initialization-complete listener.
package c.c.b.a.a.y;

public interface c_2 {
    void a(b_2 initializationStatus);
}
