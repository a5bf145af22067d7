/*
 * Stand-in for the Umeng analytics helper of cocos2d-x: it sends nothing.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper
{
	public static void init(Context ctx)
	{
	}
}
