// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The mediation adapter creator: there are no mediation adapters here.
package ads.rewarded;

public final class AdapterCreator {
}
