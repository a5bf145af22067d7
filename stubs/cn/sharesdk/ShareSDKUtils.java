/*
 * Stand-in for ShareSDK's cocos2d-x bridge: it keeps the engine activity's context and shares nothing.
 */
package cn.sharesdk;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ShareSDKUtils
{
	private static Context context;

	public static void prepare()
	{
		context = Cocos2dxActivity.getContext();
	}
}
