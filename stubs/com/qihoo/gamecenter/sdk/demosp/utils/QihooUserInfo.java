/*
 * Stand-in for the 360 game SDK's user info: valid when its id is not empty.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import android.text.TextUtils;

public class QihooUserInfo
{
	private final String id;

	public QihooUserInfo(String id)
	{
		this.id = id;
	}

	public boolean isValid()
	{
		return !TextUtils.isEmpty(id);
	}
}
