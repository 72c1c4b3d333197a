/* Stand-in for the AdMob adapter class of Google Mobile Ads (not served here): it only names the network that a request's extras are for. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
