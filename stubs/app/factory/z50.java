// Stand-in for the Mobile Ads SDK (ad services are not rebuilt here): the mediation adapter creator.
package app.factory;

public class z50 {
}
