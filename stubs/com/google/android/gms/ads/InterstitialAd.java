// Stand-in for the mobile ads service's interstitial: loadAd makes one ad ready; show() shows
// nothing, takes the ad away and reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String unit_id)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded) return;
		loaded = false;
		if (listener != null) listener.onAdClosed();
	}
}
