// Stand-in for the in-app billing library's product-details callback wrapper (billing services
// are not rebuilt here): it hands each answer on to the listener it wraps.
package c.b.a.a.a;

import java.util.List;

public class j implements n.j {
    private final n.j listener;

    public j(n processor, n.j listener) {
        this.listener = listener;
    }

    @Override
    public void a(List<String> prices) {
        listener.a(prices);
    }

    @Override
    public void b(String error) {
        listener.b(error);
    }
}
