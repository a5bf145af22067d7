/*
 * Stand-in for the Umeng analytics helper of cocos2d-x: it keeps the context and sends nothing.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper
{
	private static Context context;

	public static void init(Context ctx)
	{
		context = ctx;
	}
}
