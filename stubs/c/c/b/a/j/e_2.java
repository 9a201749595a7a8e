// Stand-in for Google Play services' OnSuccessListener (its Tasks are not served here).
package c.c.b.a.j;

public interface e_2<T> {
    void a(T result);
}
