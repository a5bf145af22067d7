/*
 * Stand-in for the Domob ad SDK's interstitial: loading makes it ready at once, and showing it
 * opens a plain solid placeholder dialog. Closing that dialog dismisses the ad.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd
{
	private InterstitialAdListener listener;
	private boolean ready = false;

	/**
	 * The context and both ids are ignored here, whereas the SDK uses them to fetch a real ad.
	 */
	public InterstitialAd(Context context, String publisherId, String placementId)
	{
	}

	public void setInterstitialAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	public void loadInterstitialAd()
	{
		ready = true;
		listener.onInterstitialAdReady();
	}

	public boolean isInterstitialAdReady()
	{
		return ready;
	}

	public void showInterstitialAd(Activity activity)
	{
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(0, 120, 215));
		ad.setMinimumHeight((int) (250 * activity.getResources().getDisplayMetrics().density));
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(d -> listener.onInterstitialAdDismiss());
		ready = false;
		dialog.show();
		listener.onInterstitialAdPresent();
	}
}
