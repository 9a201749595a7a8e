// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the initialization status.
package c.c.b.a.a.y;

public interface b_2 {
}
