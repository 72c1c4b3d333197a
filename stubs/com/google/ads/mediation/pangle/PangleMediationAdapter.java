/* Stand-in for the Pangle mediation adapter of Google Mobile Ads (not served here): with no Pangle network here, the consent it is given goes nowhere. */
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    public static void setGDPRConsent(int consent) {
    }
}
