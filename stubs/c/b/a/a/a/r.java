// Stand-in for the in-app billing library's purchase record (billing services are not rebuilt
// here): g holds the purchased product id (f) and the purchase time (g).
package c.b.a.a.a;

import java.util.Date;

public class r {
    public a g;

    // Purchase data; the build's name for it is not known
    public static class a {
        public String f;
        public Date g;
    }
}
