/*
 * Stand-in for ShareSDK's cocos2d-x bridge: it prepares nothing and shares nothing.
 */
package cn.sharesdk;

public class ShareSDKUtils
{
	public static void prepare()
	{
	}
}
