// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
// No ad is fetched or shown: a load makes the ad ready at once, and showing it closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that can be shown once per load. */
public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows a loaded ad, which the user closes at once; an ad that is not loaded does nothing. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
