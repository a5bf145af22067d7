/*
 * Robolectric swaps these static methods in for BounceSpace's native ones, so every call the
 * activity makes to native ends in call. calls is static and is never cleared here, so readers
 * must clear it between runs, as the tests do.
 */
package com.obritix.spaceship;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the native game layer's side of BounceSpace's native methods: each call is printed as
 * "native NAME ARGUMENT" and kept in calls, without "native ", for tests to read.
 */
@Implements(value = BounceSpace.class, isInAndroidSdk = false)
public class ShadowBounceSpace extends ShadowActivity
{
	public static final List<String> calls = new ArrayList<>();

	private static void call(String name, Object argument)
	{
		// A null argument marks a call without one, so loginSuccess has no trailing space; long
		// tags print as digits, for example onDialogButtonClicked 8.
		String line = argument == null ? name : name + " " + argument;
		calls.add(line);
		System.out.println("native " + line);
	}

	@Implementation
	protected static void loginSuccess() { call("loginSuccess", null); }

	@Implementation
	protected static void paySuccessToC(String id) { call("paySuccessToC", id); }

	@Implementation
	protected static void payFailedToC(String id) { call("payFailedToC", id); }

	@Implementation
	protected static void payCancelToC(String id) { call("payCancelToC", id); }

	@Implementation
	protected static void onDialogButtonClicked(long tag) { call("onDialogButtonClicked", tag); }

	@Implementation
	protected static void youmiChapingCallback(long tag) { call("youmiChapingCallback", tag); }

	@Implementation
	protected static void userQuitApp() { call("userQuitApp", null); }

	@Implementation
	protected static void userQuitCancel() { call("userQuitCancel", null); }
}
