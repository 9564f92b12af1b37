// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
// It fetches nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that keeps its size, unit id and last request. */
public final class AdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private AdRequest adRequest;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		this.adRequest = adRequest;
	}
}
