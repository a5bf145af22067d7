/*
 * Stand-in for the cocos2d-x engine's activity together with the 360 game SDK's login, pay and
 * quit screens, which are plain dialogs here. The billing answer is unpaid unless a test's own
 * call sets it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfo;

public abstract class Cocos2dxActivity extends Activity
{
	public enum PayAnswer { UNPAID, PAID, NEED_RELOGIN }

	private static PayAnswer payAnswer = PayAnswer.UNPAID;
	private static Context context;
	protected QihooUserInfo mQihooUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		// Sets the GL view directly as the content, with no engine set-up; cocos2d-x's own
		// activity puts it in a FrameLayout beside a text-input view and starts its helper.
		setContentView(onCreateView());
	}

	public static Context getContext()
	{
		return context;
	}

	// For tests only: what the billing service answers to the next payments.
	public static void setPayAnswer(PayAnswer answer)
	{
		payAnswer = answer;
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
	public abstract void onGotUserInfo(QihooUserInfo info);
	public abstract void purchaseSuccessCallback();
	public abstract void purchaseFailedCallback();
	public abstract void purchaseCancelCallback();
	public abstract void purchaseNeedLogin();
	public abstract void purchaseFailedNeedReLogin();
	public abstract void quitCancel();
	public abstract void quitApp();
	public abstract void quitLogin();

	// 360 SDK login screen: 登录 hands on the typed account, 取消 or back cancels.
	protected void doSdkLogin(boolean landscape)
	{
		final EditText account = new EditText(this);
		account.setHint("帐号");
		new AlertDialog.Builder(this).setTitle("360帐号登录").setView(account)
			.setPositiveButton("登录", (dialog, which) -> onGotUserInfo(new QihooUserInfo(account.getText().toString())))
			.setNegativeButton("取消", (dialog, which) -> dialog.cancel())
			.setOnCancelListener(dialog -> quitLogin())
			.show();
	}

	// 360 SDK pay screen: needs a user; 支付 gives the billing answer, 取消 or back cancels.
	protected void doSdkPay(QihooUserInfo info, boolean landscape, String price, String name, String id)
	{
		if (info == null)
		{
			purchaseNeedLogin();
			return;
		}
		new AlertDialog.Builder(this).setTitle("360支付").setMessage(name + "\n价格：" + price)
			.setPositiveButton("支付", (dialog, which) -> {
				if (payAnswer == PayAnswer.PAID)
					purchaseSuccessCallback();
				else if (payAnswer == PayAnswer.NEED_RELOGIN)
					purchaseFailedNeedReLogin();
				else
					purchaseFailedCallback();
			})
			.setNegativeButton("取消", (dialog, which) -> dialog.cancel())
			.setOnCancelListener(dialog -> purchaseCancelCallback())
			.show();
	}

	// 360 SDK quit screen: 退出 quits, 取消 or back stays.
	protected void doSdkQuit(boolean landscape)
	{
		new AlertDialog.Builder(this).setTitle("退出").setMessage("确定退出游戏吗？")
			.setPositiveButton("退出", (dialog, which) -> quitApp())
			.setNegativeButton("取消", (dialog, which) -> dialog.cancel())
			.setOnCancelListener(dialog -> quitCancel())
			.show();
	}
}
