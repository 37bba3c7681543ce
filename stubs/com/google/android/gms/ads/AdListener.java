// Stand-in for the mobile ads service's listener: the game overrides onAdClosed.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
