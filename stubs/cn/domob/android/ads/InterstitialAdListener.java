/*
 * Stand-in for the Domob ad SDK's interstitial listener.
 */
package cn.domob.android.ads;

public interface InterstitialAdListener
{
	void onInterstitialAdReady();
	void onLandingPageOpen();
	void onLandingPageClose();
	void onInterstitialAdPresent();
	void onInterstitialAdDismiss();
	void onInterstitialAdFailed(AdManager.ErrorCode errorCode);
	void onInterstitialAdLeaveApplication();
	void onInterstitialAdClicked(InterstitialAd interstitialAd);
}
