// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the SDK's client singletons, of which the code reads the flag reader.
package app.factory;

public class dr {

    public static class FlagReader {
        public <T> T a(zu<T> flag) {
            return flag.value;
        }
    }

    public static final dr d = new dr();

    public final FlagReader c = new FlagReader();
}
