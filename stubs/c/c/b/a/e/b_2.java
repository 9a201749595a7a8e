// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): a wrapper that hands an object to the SDK.
package c.c.b.a.e;

public class b_2<T> {
    public final T wrapped;

    public b_2(T wrapped) {
        this.wrapped = wrapped;
    }
}
