/*
 * Drives BounceSpace under Robolectric as the native layer and a user would, and checks through
 * ShadowBounceSpace.calls which native callbacks it makes and in what order. The helpers act on
 * whatever dialog is latest and still showing, so each step presses the screen that the previous
 * step opened. After a click the main looper is idled so that dismissals and posted callbacks
 * settle before asserting.
 */
package com.obritix.spaceship;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.obritix.spaceship.ShadowBounceSpace.calls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.domob.android.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxActivity.PayAnswer;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BounceSpaceTest
{
	private BounceSpace activity;

	@Before
	public void launch()
	{
		// calls and the stub's pay answer are both static, so without this reset a test would see
		// the previous test's calls, or its PAID or NEED_RELOGIN answer.
		calls.clear();
		Cocos2dxActivity.setPayAnswer(PayAnswer.UNPAID);
		activity = Robolectric.buildActivity(BounceSpace.class).setup().get();
	}

	/**
	 * A latest dialog that has been dismissed counts as none, so null means no screen is up.
	 */
	private static Dialog shown()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Casts to AlertDialog, so the interstitial placeholder dialog cannot be read this way.
	 */
	private static String screen()
	{
		AlertDialog dialog = (AlertDialog) shown();
		return shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage();
	}

	private static void press(int which)
	{
		((AlertDialog) shown()).getButton(which).performClick();
		// AlertDialog dismisses itself after a click through a posted message, so without idling
		// the old dialog would still be showing when the next step looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The login screen, which must be on screen: types the account and presses 登录.
	private static void enter(String account)
	{
		((EditText) shadowOf((AlertDialog) shown()).getView()).setText(account);
		press(BUTTON_POSITIVE);
	}

	@Test
	public void launchShowsLowProfileGlViewAndLoadsInterstitial()
	{
		// The GL view must be the content's direct first child.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, content.getSystemUiVisibility());
		assertTrue(activity.mInterstitialAd.isInterstitialAdReady());

		// Clearing the flag and then regaining focus must bring low profile back.
		content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		activity.onWindowFocusChanged(true);
		assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, content.getSystemUiVisibility());
	}

	@Test
	public void loginWithAccountReportsSuccess()
	{
		BounceSpace.login();
		enter("42");
		assertEquals(List.of("loginSuccess"), calls);
	}

	@Test
	public void loginInvalidCancelledOrOfflineStillReportsSuccess()
	{
		BounceSpace.login();
		// An empty account still reports loginSuccess, yet the purchase after it opens the login
		// screen instead of the pay screen, and cancelling that screen reports payCancelToC.
		enter("");
		BounceSpace.purchase("consumble00");
		assertTrue(screen().startsWith("360帐号登录"));
		press(BUTTON_NEGATIVE);
		assertEquals(List.of("loginSuccess", "payCancelToC consumble00"), calls);
		calls.clear();

		BounceSpace.login();
		press(BUTTON_NEGATIVE);
		assertEquals(List.of("loginSuccess"), calls);

		// Offline, login shows no screen and reports success at once.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		BounceSpace.login();
		assertNull(shown());
		assertEquals(List.of("loginSuccess", "loginSuccess"), calls);
	}

	@Test
	public void purchaseShowsProductOfIdAndReportsUnpaid()
	{
		BounceSpace.login();
		enter("42");
		calls.clear();
		BounceSpace.purchase("consumble06");
		// consumble06 is 30000 gold coins at 1800; the stub builds the message as name, newline,
		// 价格： and price.
		assertEquals("360支付 30000个金币\n价格：1800", screen());
		press(BUTTON_POSITIVE);
		assertEquals(List.of("payFailedToC consumble06"), calls);
	}

	@Test
	public void purchaseReportsPaidAndCancelled()
	{
		BounceSpace.login();
		enter("42");
		calls.clear();
		// PAID holds for both purchases; 取消 cancels the dialog, and its cancel listener reports
		// payCancelToC.
		Cocos2dxActivity.setPayAnswer(PayAnswer.PAID);
		BounceSpace.purchase("consumble02");
		press(BUTTON_POSITIVE);
		BounceSpace.purchase("consumble03");
		press(BUTTON_NEGATIVE);
		assertEquals(List.of("paySuccessToC consumble02", "payCancelToC consumble03"), calls);
	}

	@Test
	public void purchaseNotLoggedInLogsInThenPaysCancelsOrFails()
	{
		// While logged out, purchase first opens the login screen. A valid account then goes on to
		// the pay screen for the same id, and no loginSuccess is reported.
		BounceSpace.purchase("consumble07");
		enter("42");
		assertEquals("360支付 30颗钻石\n价格：1800", screen());
		press(BUTTON_POSITIVE);
		assertEquals(List.of("payFailedToC consumble07"), calls);

		BounceSpace.login();
		press(BUTTON_NEGATIVE);
		BounceSpace.purchase("consumble05");
		press(BUTTON_NEGATIVE);
		// An empty account typed at a purchase's login screen reports payFailedToC for that id.
		BounceSpace.purchase("consumble00");
		enter("");
		BounceSpace.login();
		enter("42");
		assertEquals(List.of("payFailedToC consumble07", "loginSuccess", "payCancelToC consumble05",
				"payFailedToC consumble00", "loginSuccess"), calls);
	}

	@Test
	public void purchaseLoginExpiredAsksToLogInAgain()
	{
		BounceSpace.login();
		enter("42");
		calls.clear();
		Cocos2dxActivity.setPayAnswer(PayAnswer.NEED_RELOGIN);
		BounceSpace.purchase("consumble00");
		// Under NEED_RELOGIN, 支付 opens a relogin prompt instead of reporting a result.
		press(BUTTON_POSITIVE);
		assertEquals("登录 登录状态已失效，请重新登录", screen());
		press(BUTTON_NEGATIVE);
		assertNull(shown());

		BounceSpace.purchase("consumble00");
		press(BUTTON_POSITIVE);
		// Accepting the prompt opens the login screen, and a valid account returns to the same
		// product's pay screen.
		press(BUTTON_POSITIVE);
		enter("42");
		assertEquals("360支付 10000个金币\n价格：600", screen());
		// Offline, 支付 asks for a relogin again, and accepting leaves nothing on screen, since
		// offline login shows no screen.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		press(BUTTON_POSITIVE);
		press(BUTTON_POSITIVE);
		assertNull(shown());
		assertEquals(List.of("payCancelToC consumble00", "payFailedToC consumble00"), calls);
	}

	@Test
	public void showDialogPositiveReportsTagNegativeCloses()
	{
		BounceSpace.showDialog("message", "title", "yes", "no", 7);
		assertEquals("title message", screen());
		// The negative button only closes the dialog; only the positive button reports, with the
		// tag that was given.
		press(BUTTON_NEGATIVE);
		assertNull(shown());
		BounceSpace.showDialog("message", "title", "yes", "no", 8);
		press(BUTTON_POSITIVE);
		assertEquals(List.of("onDialogButtonClicked 8"), calls);
	}

	@Test
	public void showDialogNoCancelReportsTag()
	{
		BounceSpace.showDialogNoCancel("message", "title", "ok", 9);
		press(BUTTON_POSITIVE);
		assertEquals(List.of("onDialogButtonClicked 9"), calls);
	}

	@Test
	public void quitReportsQuitOrCancel()
	{
		BounceSpace.quit();
		press(BUTTON_POSITIVE);
		BounceSpace.quit();
		press(BUTTON_NEGATIVE);
		assertEquals(List.of("userQuitApp", "userQuitCancel"), calls);
	}

	@Test
	public void sdPathIsExternalFilesFolder()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The path is the external files folder only while storage is mounted; otherwise it is the
		// empty string.
		assertEquals(activity.getExternalFilesDir(null).toString(), BounceSpace.SDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", BounceSpace.SDPath());
	}

	@Test
	public void copyToSdcardCopiesAssetOnceAndSkipsMissing() throws Exception
	{
		File copy = new File(activity.getExternalFilesDir(null), "share.png");
		byte[] asset;
		try (InputStream in = activity.getAssets().open("images/share.png"))
		{
			asset = in.readAllBytes();
		}
		BounceSpace.copyToSdcard("images/", "share.png");
		assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));

		// Overwriting the copy with one byte shows that a second copy keeps an existing file.
		Files.write(copy.toPath(), new byte[] {1});
		BounceSpace.copyToSdcard("images/", "share.png");
		assertArrayEquals(new byte[] {1}, Files.readAllBytes(copy.toPath()));

		// A missing asset creates no file and throws nothing.
		BounceSpace.copyToSdcard("images/", "missing.png");
		assertFalse(new File(activity.getExternalFilesDir(null), "missing.png").exists());
	}

	@Test
	public void chapingShowsAdAndReportsTagWhenClosedOrNotReady()
	{
		BounceSpace.playYoumiChaping(5);
		Dialog ad = shown();
		assertEquals(List.of(), calls);
		// Cancelling the placeholder fires the stub's dismiss listener through a posted message,
		// so tag 5 is reported only after idling. A new ad is then loaded and ready.
		ad.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("youmiChapingCallback 5"), calls);
		assertTrue(activity.mInterstitialAd.isInterstitialAdReady());

		// 6 shows the reloaded ad and stays unreported while that ad is up; 7 finds none ready and
		// is reported at once.
		BounceSpace.playYoumiChaping(6);
		BounceSpace.playYoumiChaping(7);
		assertEquals(List.of("youmiChapingCallback 5", "youmiChapingCallback 7"), calls);
	}

	@Test
	public void bannerAddsAdViewAndZeroRemovesIt()
	{
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's child count is taken first, so the test can check that removing the banner
		// twice leaves it as it was at launch.
		int children = decor.getChildCount();
		BounceSpace.playYoumiBanner(1);
		ViewGroup container = activity.findViewById(R.id.adcontainer);
		assertTrue(container.getChildAt(0) instanceof AdView);

		BounceSpace.playYoumiBanner(0);
		// 0 removes the whole container, and a second 0 with none present changes nothing.
		assertNull(activity.findViewById(R.id.adcontainer));
		BounceSpace.playYoumiBanner(0);
		assertEquals(children, decor.getChildCount());
	}
}
