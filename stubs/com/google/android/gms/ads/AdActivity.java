/* Stand-in for the Google Mobile Ads SDK (not served here): initialisation completes, every ad load fails at once with no fill, nothing is shown. */
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad screen; the stand-in never opens it. */
public class AdActivity extends Activity {
}
