// Stand-in for Google Play services' OnFailureListener (its Tasks are not served here).
package c.c.b.a.j;

public interface d_2 {
    void a(Exception exception);
}
