/*
 * Bridges a Cocos2d-x game's native code to the Android side: login, payment and quit through a
 * game-center SDK, modal dialogs, copying assets to external storage, and interstitial and banner
 * ads. Native code calls the static entry points, which reach this activity through the static me
 * set in onCreate and post the private p-prefixed methods to the UI thread. Results go back
 * through the runNativeCallback methods, which queue calls to the native methods on the GL thread.
 * The fields bPurchaseLogin, mProductId, mProductName and mPrice link SDK login callbacks to a
 * pending purchase, and interstitialAdCallback holds the native tag for the interstitial ad.
 */
package com.obritix.spaceship;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.AdView;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.InterstitialAdListener;
import cn.sharesdk.ShareSDKUtils;

import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfo;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BounceSpace extends Cocos2dxActivity
{
	private Cocos2dxGLSurfaceView glSurfaceView;
	
	/**
	 * Static handle to the running activity, assigned in onCreate; the static entry points that
	 * check it for null do nothing before then.
	 */
	private static BounceSpace me = null;
	/**
	 * These identifiers are passed to the AdView and InterstitialAd constructors.
	 */
	public final static String InlinePPID = "YOUR_INLINE_PPID";
	public final static String InterstitialPPID = "YOUR_INTERSTITIAL_PPID";
	public final static String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobClickCppHelper.init(this);
        // Assigned only after super.onCreate and before any ad or SDK setup, so static calls from
        // native code can reach this instance from here on.
        me = this;
        // 创建广告容器
        group = (ViewGroup)getWindow().getDecorView();
        
        // 获得Android平台分享所需的Context
        ShareSDKUtils.prepare();
        
        // Domob代码
      //Demostrating how to load an interstitial ad.
        mInterstitialAd = new InterstitialAd(this,PUBLISHER_ID,
    			InterstitialPPID);
        // Of these callbacks, only the dismiss one does more than log.
        mInterstitialAd.setInterstitialAdListener(new InterstitialAdListener() {
	
				@Override
				public void onInterstitialAdReady() {
					Log.i("DomobSDKDemo", "onAdReady");
				}
				
				@Override
				public void onLandingPageOpen() {
					Log.i("DomobSDKDemo", "onLandingPageOpen");
				}
				
				@Override
				public void onLandingPageClose() {
					Log.i("DomobSDKDemo", "onLandingPageClose");
				}
				
				@Override
				public void onInterstitialAdPresent() {
					Log.i("DomobSDKDemo", "onInterstitialAdPresent");
				}
				
				@Override
				public void onInterstitialAdDismiss() {
					// Hands native code the tag stored by pplayYoumiChaping so it can tear down
					// its ad screen, then starts loading the next ad so a later show can find one
					// ready.
					runNativeCallbackYoumichaping(interstitialAdCallback);
					mInterstitialAd.loadInterstitialAd();
					Log.i("DomobSDKDemo", "onInterstitialAdDismiss");
				}
				
				@Override
				public void onInterstitialAdFailed(AdManager.ErrorCode arg0) {
					Log.i("DomobSDKDemo", "onInterstitialAdFailed");
				}
				
				@Override
				public void onInterstitialAdLeaveApplication() {
					Log.i("DomobSDKDemo", "onInterstitialAdLeaveApplication");
				}
				
				@Override
				public void onInterstitialAdClicked(InterstitialAd interstitialAd) {
					Log.i("DomobSDKDemo", "onInterstitialAdClicked");
				}
			});
        
        // Loading at startup lets the first pplayYoumiChaping call find an ad ready instead of
        // failing at once.
        mInterstitialAd.loadInterstitialAd();
	}

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or it is not
     * connected; callers use this to choose between an SDK login and an immediate reply to native
     * code.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm;
        cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }
	@Override
	public Cocos2dxGLSurfaceView onCreateView() 
    {
		// The view is stored before hideSystemUI runs because that method dereferences
		// glSurfaceView; the config chooser below asks for 5-6-5 RGB, no alpha, a 16-bit depth
		// buffer and an 8-bit stencil buffer.
		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// must call hideSystemUI again 
		hideSystemUI();
		
		// create a stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
        return glSurfaceView;
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The low-profile flag is reapplied on every focus gain, since the system bars can come
		// back while the window is unfocused.
		if (hasFocus)
			hideSystemUI();
	}

	private void hideSystemUI() {
		// setSystemUiVisibility and SYSTEM_UI_FLAG_LOW_PROFILE exist from API 14; on older
		// versions nothing changes, and the flag only dims the bars rather than removing them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
	    {
			glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	    }
	}
	
    // 回调
	public static native void loginSuccess();
	/**
	 * These native methods are called only from runnables queued on the GL thread by the
	 * runNativeCallback methods below; the String argument is the product ID.
	 */
	public static native void paySuccessToC(String id);
	public static native void payFailedToC(String id);
	public static native void payCancelToC(String id);
	/**
	 * Receives the long tag that native code passed to showDialog or showDialogNoCancel.
	 */
	public static native void onDialogButtonClicked(long tag);
	public static	native	void	youmiChapingCallback(long	tag);
	
	//user quit game
	public static native void userQuitApp();
	public static native void userQuitCancel();
	
	/**
	 * True while a login is running on behalf of a purchase; onGotUserInfo and quitLogin read it
	 * to either resume or settle the purchase, or report a plain login, and clear it in every
	 * purchase branch.
	 */
	private boolean bPurchaseLogin = false;
	/**
	 * Set by ppurchase and read again when a purchase-triggered login finishes; every pay callback
	 * reports mProductId.
	 */
	private String mProductName = null;
	private String mPrice = null;
	private String mProductId = null;
	// 广告布局
	 private View layoutAd = null;
    /**
     * The window's decor view; banner layouts are added to it and removed from it.
     */
    ViewGroup group;
    /**
     * Native tag from the last playYoumiChaping call, reported back when the interstitial is
     * dismissed.
     */
    long interstitialAdCallback;
    /**
     * Created once in onCreate and reused for every load and show.
     */
    InterstitialAd mInterstitialAd;
    
    //支付回调id
	 private static         String consumble00     = "consumble00";
	 /**
	  * ppurchase matches the incoming purchase ID against these strings exactly, by value.
	  */
	 private static         String consumble01     = "consumble06";
	 private static         String consumble02     = "consumble02";
	 private static         String consumble03     = "consumble03";
	 private static         String consumble04     = "consumble07";
	 private static         String consumble05     = "consumble05";
	 
	 
	 /**
	  * Not cancelable, so the prompt can only close through a button, and either button sends a
	  * reply to native code: the positive one starts a purchase login or reports payFailed when
	  * offline, and the negative one reports payCancel.
	  */
	 protected void dialog(String message, String title, String positive, String negative)
	 {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(message).setTitle(title).setCancelable(false)
		 .setPositiveButton(positive, new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id)
			 {
				 // The flag is set before the login starts so that onGotUserInfo resumes the
				 // payment with the stored product instead of reporting a plain login.
				 bPurchaseLogin = true;
				 clearLoginResult();
	             if (isNetworkConnected())
	                 doSdkLogin(true);
	             else
	             {
	                 // When offline, the pending purchase fails, so native is never left without a
	                 // reply and a later plain login is not taken for a purchase.
	                 bPurchaseLogin = false;
	                 runNativeCallback("payFailed", mProductId);
	                 clearLoginResult();
	             }
			 }
		 })
		 .setNegativeButton(negative, new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id)
			 {
				 dialog.cancel();
				 // Reports the cancel with the ID stored by the last ppurchase.
				 runNativeCallback("payCancel", mProductId);
			 }
		 });
		 
		 builder.show();
}
	 
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
	}
	
	// 登陆触发
	private void plogin() {	
		// Cached user info is cleared so a fresh login is needed; when offline, loginSuccess is
		// still reported so native code is not left waiting.
		clearLoginResult();
        if (isNetworkConnected())
            doSdkLogin(true);
        else
        {
            runNativeCallback("logSus", "");
            clearLoginResult();
        }
	}
	
	// 购买触发
	private void ppurchase(String purchaseID) {	
		// The ID is stored first because every pay callback reports it; for example, "consumble02"
		// sets name "100000个金币" and price "5000". An ID matching no branch leaves name and price
		// as the previous purchase set them (null the first time), and doSdkPay is still called
		// with mQihooUserInfo, which is null after clearLoginResult until a valid login stores it.
		mProductId = purchaseID;
        if(purchaseID.compareTo(consumble00) == 0){
        	mProductName = "10000个金币";
        	mPrice = "600";
        }else if (purchaseID.compareTo(consumble01) == 0) {
			 mProductName = "30000个金币";
			 mPrice = "1800";
		}else if (purchaseID.compareTo(consumble02) == 0) {
			 mProductName ="100000个金币";
			 mPrice = "5000";
		}else if (purchaseID.compareTo(consumble03) == 0) {
			 mProductName = "10颗钻石";
			 mPrice = "600";
		}else if (purchaseID.compareTo(consumble04) == 0) {
			 mProductName = "30颗钻石";
			 mPrice = "1800";
		}else if (purchaseID.compareTo(consumble05) == 0) {
			 mProductName = "100颗钻石";
			 mPrice = "5000";
		}
	    // 调起360SDK的支付功能
        doSdkPay(mQihooUserInfo, true, mPrice, mProductName, purchaseID);
	}
	
	// 创建对话框
	private void pshowDialog(String message, String title, String positive, String negative, long pCallback)
	{
		 // Only the positive button reports the tag to native code; the negative button just
		 // closes the dialog, so native code hears nothing in that case.
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(message).setTitle(title).setCancelable(false)
		 .setPositiveButton(positive, new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id)
			 {
				 runNativeCallbackDialog(pCallback);
			 }
		 })
		 .setNegativeButton(negative, new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id)
			 {
				 dialog.cancel();
			 }
		 });
		 
		 builder.show();
	}
	
	// 退出SDK
	private void pquit()
	{
		// The user's choice comes back through quitCancel or quitApp.
		doSdkQuit(true);
	}
	
	// 创建无取消按钮的对话框
	private void pshowDialogNoCancel(String message, String title, String positive, long pCallback)
	{
		// With a single button and cancelling turned off, the dialog can only close through the
		// positive button, so native code always receives the tag.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(message).setTitle(title).setCancelable(false)
		 .setPositiveButton(positive, new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id)
			 {
				 runNativeCallbackDialog(pCallback);
			 }
		
		 });
		 builder.show();
	}
	
	
	// 获得SD卡外部目录
	private String exPath() { 
		 File fpath = null;
		 boolean sdCardExist =     Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
		 // fpath is set only when external storage is mounted; otherwise the path is empty.
		 if(sdCardExist)   
		 {       
			 fpath = me.getExternalFilesDir(null);
		 }  
		 
		 // getExternalFilesDir can return null, so both that case and unmounted storage give an
		 // empty string instead of null.
		 return fpath == null ? "" : fpath.toString();
	 }
	
	// sdcard 拷贝函数
	private void copyToSd(String root, String name) {

	    // The asset path is root and name joined with no separator, so root must end in one: root
	    // "images/" and name "a.png" open "images/a.png".
	    AssetManager assetManager = this.getAssets();

	    InputStream in = null;
	    OutputStream out = null;
	    try {
	      in = assetManager.open(root + name);

	      File outFile = new File(this.getExternalFilesDir(null), name);
	      // Returning here still runs the finally block, which closes the asset stream opened
	      // above.
	      if (outFile.exists())
	    	  return;
	      out = new FileOutputStream(outFile);
	      copyFile(in, out);
	    } catch(IOException e) {
	        Log.e("tag", "Failed to copy asset file: " + name, e);
	        // A copy cut short is removed, so a later call copies the file again.
	        if (out != null)
	            new File(this.getExternalFilesDir(null), name).delete();
	    }     
	    finally {
	        // Close failures are ignored, so a close error cannot hide the copy's result.
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	            }
	        }
	        if (out != null) {
	            try {
	                out.close();
	            } catch (IOException e) {
	            }
	        }
	    }
	}

	// sdcardCopy 辅助函数
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    // Each write uses only the count just read, because the last chunk can be short: 2500
	    // bytes are copied as 1024, 1024 and 452.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}

    // 将支付/登陆结果回调给 native 层
	public static void runNativeCallback(final String code, final String params)
    {
        // The runnable will be executed in the GLSurfaceView Thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                // Codes are matched exactly; an unknown code does nothing, and "logSus" calls
                // loginSuccess and ignores params.
                if (code.compareTo("paySuccess") == 0)
                    paySuccessToC(params);
                else if (code.compareTo("payFailed") == 0)
                    payFailedToC(params);
                else if (code.compareTo("payCancel") == 0)
                    payCancelToC(params);
                else if (code.compareTo("logSus") == 0)
                    loginSuccess();
            }
        });
    }
    
    
    // 将退出结果回调给 native 层
	public static void runNativeCallbackUserQuit(final String code)
    {
        // The runnable will be executed in the GLSurfaceView Thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                // Codes other than these two are ignored.
                if (code.compareTo("quitCancel") == 0)
                    userQuitCancel();
                else if (code.compareTo("quitApp") == 0)
                    userQuitApp();
            }
        });
    }

    // 将对话框按钮点击回调给 native 层
	public static void runNativeCallbackDialog(final long parmas)
    {
        // The runnable will be executed in the GLSurfaceView Thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                    onDialogButtonClicked(parmas);
            }
        });
    }
    
	public static void runNativeCallbackYoumichaping(final long parmas)
    {
        // The runnable will be executed in the GLSurfaceView Thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
            	// Passes back the same tag native code gave to playYoumiChaping.
            	youmiChapingCallback(parmas);
            }
        });
    }
    
    @Override
    // 完成登陆\支付过程
    public void onGotUserInfo(QihooUserInfo info)
    {
        Log.d("LOGIN", "info");
        // Missing or invalid info is still reported through loginSuccess, so native gets the same
        // reply as for a valid login; a purchase-triggered login reports the purchase failed.
        if (info == null || !info.isValid())
        {
            if (bPurchaseLogin)
            {
                bPurchaseLogin = false;
                runNativeCallback("payFailed", mProductId);
            }
            else
                runNativeCallback("logSus", "");
            clearLoginResult();
        }
        else
        {
            // Valid info is cached so doSdkPay can use it; the flag is cleared before paying so a
            // later login callback is not taken as part of this purchase.
            mQihooUserInfo = info;
            if (bPurchaseLogin)
            {
                // finish pay process.
                bPurchaseLogin = false;
                doSdkPay(mQihooUserInfo, true, mPrice, mProductName, mProductId);
            }
            else
            {
                // 通知结果给游戏开发者
                runNativeCallback("logSus", "");

            }
        }
    }

    @Override
    // 支付成功回调
    public void purchaseSuccessCallback()
    {
        Log.d("JAVA", "java back to c++ purchase success");
        // All three pay callbacks report mProductId, the ID from the most recent ppurchase.
        runNativeCallback("paySuccess", mProductId);
    }

    @Override
    // 支付失败回调
    public void purchaseFailedCallback()
    {
        Log.d("JAVA", "java back to c++ purchase failed");
        runNativeCallback("payFailed", mProductId);
    }

    @Override
    // 支付取消回调
    public void purchaseCancelCallback()
    {
        Log.d("JAVA", "java back to c++ purchase cancel");
        runNativeCallback("payCancel", mProductId);
    }

    @Override
    // 支付过程需要登陆
    public void purchaseNeedLogin()
    {
        Log.d("JAVA", "purchase Need Login");
        // Cached info is cleared and the flag is set so that, once the SDK login succeeds,
        // onGotUserInfo calls doSdkPay again with the stored product.
        clearLoginResult();
        bPurchaseLogin = true;
        doSdkLogin(true);
    }

    @Override
    // 支付过程登陆失效
    public void purchaseFailedNeedReLogin()
    {
        // Both buttons of this prompt lead to a pay reply: re-login (or payFailed when offline),
        // or payCancel.
        dialog("登录状态已失效，请重新登录", "登录", "登录", "退出");
    }

    @Override
    // 用户取消退出
    public void quitCancel()
    {
        runNativeCallbackUserQuit("quitCancel");
    }

    @Override
    // 用户确认退出
    public void quitApp()
    {
        runNativeCallbackUserQuit("quitApp");
    }

    @Override
    // 登陆界面取消
    public void quitLogin()
    {
        // Cancelling a purchase login counts as a cancelled purchase; cancelling a plain login
        // still reports loginSuccess, so native code continues either way.
        if (bPurchaseLogin)
        {
            bPurchaseLogin = false;
            Log.d("JAVA", "java back to c++ purchase cancel because user cancel login");
            runNativeCallback("payCancel", mProductId);
        }
        else
        {
            runNativeCallback("logSus", "");
        }
    }

    // 清空登陆信息
    private void clearLoginResult()
    {
        // After this, doSdkPay gets null user info until the next valid onGotUserInfo.
        mQihooUserInfo = null;
    }

	 
	 // JNI 函数封装
	// 登陆
	public static void login() 
	{ 
		// Native code calls this from its own thread, but dialogs and the SDK need the UI thread,
		// so the work is posted there; with no activity the call is dropped.
		if (me != null) {
			me.runOnUiThread(new Runnable()
			{   
				public void run() 
				{ 
					me.plogin(); 
				} 
			}); 
		}
	}
	
	// 购买
	public static void purchase(final String purchaseID)
	{
		// The product ID is captured as final so the posted runnable can read it later on the UI
		// thread.
		if (me != null) 
		{
	    	me.runOnUiThread(new Runnable() 
	    	{
	            public void run() 
	            { 
	            	me.ppurchase(purchaseID);
	            } 
	        }); 
		}
	}
	
	public static void showDialog(final String message, final String title, final String positive, final String negative, long pCallback)
	{
		// The dialog is built on the UI thread; the button reply later comes back on the GL
		// thread.
		if (me != null) 
		{
	    	me.runOnUiThread(new Runnable() 
	    	{
	            public void run() 
	            { 
	            	me.pshowDialog(message, title, positive, negative, pCallback);
	            } 
	        }); 
		}
	}
	
	public static void showDialogNoCancel(final String message, final String title, final String positive, long pCallback)
	{
		// Same handoff as showDialog, for the one-button dialog.
		if (me != null)
		{
			me.runOnUiThread(new Runnable() 
			{
	           	public void run()
				{
	           		me.pshowDialogNoCancel(message, title, positive, pCallback);
				} 
			});
		}
	}
	
	// 退出
	public static void quit()
	{
		// Runs the SDK quit flow on the UI thread; the answer arrives through quitCancel or
		// quitApp.
		if (me != null)
		{
			me.runOnUiThread(new Runnable() 
			{
	           	public void run()
				{
	           		me.pquit();
				} 
			});
		}
	}
	
	
	
	 // 获得SD卡外部目录路径
	public static Object SDPath() {
		// Unlike the other entry points, this runs on the caller's thread and returns the path
		// (possibly empty) as an Object.
		return me.exPath();
	}
	
	
	/**
	 * 拷贝Asset文件到SD卡
	 * @param root asset 根目录
	 * @param imgPath 要拷贝的文件名
	 */
	public static void copyToSdcard(final String root, final String imgPath)
	{
		// The copy is posted to the UI thread and runs later, so the file may not exist yet when
		// this returns to native code.
		if (me != null)
       	{
        	me.runOnUiThread(new Runnable()
        	{
                public void run() 
                { 
                	me.copyToSd(root, imgPath); 
                } 
            }); 
       	}
	}
	
	
	/**
	 * 
	 * 插屏广告
	 * @param tag 用来在回调销毁广告窗口
	 */
	public static  void playYoumiChaping(final long tag)
	{
				 
		// The tag is kept so the ad's dismiss, or an immediate not-ready reply, can name it to
		// native code.
		if (me != null)
		{
			me.runOnUiThread(new Runnable() 
			{
	           	public void run()
				{
	           		me.pplayYoumiChaping(tag);
				} 
			});
		}
	}
	
	/**
	 * 
	 * 横幅广告
	 * @param tag 非0 表示播放，0 表示移除
	 */
	public static  void playYoumiBanner(final int tag)
	{
	
		// A nonzero tag shows a banner and zero removes it.
		if (me != null)
		{
			me.runOnUiThread(new Runnable() 
			{
	           	public void run()
				{
	           		me.pplayYoumiBanner(tag);
				} 
			});
		}
	}
	
	private void	pplayYoumiChaping(final long	tag)	{
		
		// The tag is stored before showing because the dismiss listener reads this field; when no
		// ad is ready, a load starts for next time and the tag is reported at once so native code
		// can remove its ad screen.
		interstitialAdCallback	=	tag;
		if(mInterstitialAd.isInterstitialAdReady()){
			mInterstitialAd.showInterstitialAd(this);
		}else{
			Log.i("DomobSDKDemo", "Interstitial Ad is not ready");
			mInterstitialAd.loadInterstitialAd();
			//如果不成功，就回调上去，销毁广告界面
			runNativeCallbackYoumichaping(tag);
		}
	}
	
	private void pplayYoumiBanner(int tag) 
	{
	    if (tag != 0) 
	    {
	        // A banner already shown is replaced, so the one kept can still be removed.
	        if (null != layoutAd)
	            group.removeView(layoutAd);
	        // The banner layout is inflated without a parent and attached to the decor view before
	        // findViewById runs, so the lookup below finds the adcontainer inside it.
	        layoutAd = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.banner, null);
	        group.addView(layoutAd);

	        // The activity searches its whole window, which includes the layout just added to the
	        // decor view.
	        RelativeLayout mAdContainer = this.findViewById(R.id.adcontainer);

	        // 创建AdView
	        
	        AdView mAdview=new AdView(this, PUBLISHER_ID, InlinePPID);
	         // Every callback in this listener only logs, except onAdRequiresCurrentContext, which
	         // gives the ad view the activity held in me.
	         mAdview.setAdEventListener(new AdEventListener() {
	             
	             @Override
	             public void onAdOverlayPresented(AdView arg0) {
	                 Log.i("DomobSDKDemo", "overlayPresented");
	             }
	             
	             @Override
	             public void onAdOverlayDismissed(AdView arg0) {
	                 Log.i("DomobSDKDemo", "Overrided be dismissed");
	             }
	             
	             @Override
	             public void onAdClicked(AdView arg0) {
	                 Log.i("DomobSDKDemo", "onDomobAdClicked");
	             }
	             
	             @Override
	             public void onLeaveApplication(AdView arg0) {
	                 Log.i("DomobSDKDemo", "onDomobLeaveApplication");
	             }
	             
	             @Override
	             public Context onAdRequiresCurrentContext() {
	                  return me;
	             }
	             
	             @Override
	             public void onAdFailed(AdView arg0, AdManager.ErrorCode arg1) {
	                 Log.i("DomobSDKDemo", "onDomobAdFailed");
	             }
	             
	             @Override
	             public void onEventAdReturned(AdView arg0) {
	                 Log.i("DomobSDKDemo", "onDomobAdReturned");
	             }
	         });
	         
	         // The ad view keeps its own size and is centred horizontally in the container.
	         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	         lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	         mAdview.setLayoutParams(lp);
	         // 将AdView添加到广告容器
	         mAdContainer.addView(mAdview);
	    } 
	    else 
	    {
	        // Removal only happens when a banner is shown; the field is cleared so the next show
	        // does not try to remove it again.
	        if (null != layoutAd) 
	        {
	            group.removeView(layoutAd);
	            layoutAd = null;
	        }
	    }
	}
}
