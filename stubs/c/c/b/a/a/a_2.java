// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): an ad error.
package c.c.b.a.a;

public class a_2 {
}
