// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/** Told when an ad closes. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
