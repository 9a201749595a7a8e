// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): a feature flag with its value.
package app.factory;

public class zu<T> {
    public final T value;

    public zu(T value) {
        this.value = value;
    }
}
