/*
 * Runs as a JUnit test started from main, so Robolectric can build the activity, and then reads
 * standard input line by line until end of input. Each line is split into words and dispatched by
 * command. A bad command or argument is printed as an error and the loop goes on. The main looper
 * is idled after every line, so dialog dismissals and posted callbacks settle before the next
 * command. The network info captured at start is what "network on" puts back.
 */
package com.obritix.spaceship;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: plays the native game layer. It runs BounceSpace under Robolectric and reads commands
 * from standard input, one a line, that call the activity as native does or act as a person at the
 * device would; ShadowBounceSpace prints the activity's calls back to native.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLayer
{
	private BounceSpace activity;
	private ConnectivityManager connectivity;
	private NetworkInfo network;

	public static void main(String[] args)
	{
		// JUnitCore runs play as the single test; the exit code is 0 only if it finished without
		// failure, so anything that escapes the loop gives code 1 with its trace on stderr.
		Result result = JUnitCore.runClasses(NativeLayer.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws IOException
	{
		// As on a device, external storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(BounceSpace.class).setup().get();
		connectivity = activity.getSystemService(ConnectivityManager.class);
		// Taken while the network is still up, so that it can be restored after "network off".
		network = connectivity.getActiveNetworkInfo();
		System.out.println("ready: login | purchase ID | quit | sdpath | copy ROOT NAME | chaping TAG | banner TAG"
				+ " | dialog TAG MESSAGE TITLE POSITIVE NEGATIVE | dialog1 TAG MESSAGE TITLE POSITIVE"
				+ " | press positive|negative [TEXT] | back | network off|on | files | screen");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
		{
			if (line.isBlank())
				continue;
			try
			{
				// Runs of spaces split words, so the message, title and button texts of dialog and
				// dialog1 must be single words; only press joins its trailing words back into one
				// text.
				command(line.trim().split(" +"));
			}
			catch (RuntimeException e)
			{
				// A missing word gives ArrayIndexOutOfBoundsException and a bad number
				// NumberFormatException; both are printed here instead of ending the session.
				System.out.println("error: " + e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void command(String[] words)
	{
		switch (words[0])
		{
			case "login": BounceSpace.login(); break;
			case "purchase": BounceSpace.purchase(words[1]); break;
			case "quit": BounceSpace.quit(); break;
			case "sdpath": System.out.println(BounceSpace.SDPath()); break;
			case "copy": BounceSpace.copyToSdcard(words[1], words[2]); break;
			case "chaping": BounceSpace.playYoumiChaping(Long.parseLong(words[1])); break;
			case "banner": BounceSpace.playYoumiBanner(Integer.parseInt(words[1])); break;
			// The tag comes first on the line but last in the call.
			case "dialog": BounceSpace.showDialog(words[2], words[3], words[4], words[5], Long.parseLong(words[1])); break;
			case "dialog1": BounceSpace.showDialogNoCancel(words[2], words[3], words[4], Long.parseLong(words[1])); break;
			case "press": press(words); break;
			// Dialog.onBackPressed cancels a cancelable dialog, so its cancel listener reports as
			// a 取消 press would.
			case "back": dialogOnScreen().onBackPressed(); break;
			case "network": connectivity(words[1]); break;
			case "files":
				for (File file : activity.getExternalFilesDir(null).listFiles())
					System.out.println(file.getName() + " " + file.length());
				break;
			case "screen": screen(); break;
			default: throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	private static Dialog dialogOnScreen()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			throw new IllegalStateException("no dialog on screen");
		return dialog;
	}

	private static void press(String[] words)
	{
		AlertDialog dialog = (AlertDialog) dialogOnScreen();
		if (words.length > 2)
			((EditText) shadowOf(dialog).getView()).setText(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
		if (!words[1].matches("positive|negative"))
			throw new IllegalArgumentException("press takes positive or negative");
		dialog.getButton(words[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	private void connectivity(String state)
	{
		if (!state.matches("off|on"))
			throw new IllegalArgumentException("network takes off or on");
		// "off" clears the active network; "on" restores the one captured at start.
		shadowOf(connectivity).setActiveNetworkInfo(state.equals("on") ? network : null);
	}

	private void screen()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing())
		{
			AlertDialog alert = (AlertDialog) dialog;
			System.out.println("dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage());
			// AlertDialog hides buttons whose text was never set, so only the buttons the screen
			// really has are listed.
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE})
				if (alert.getButton(which).getVisibility() == View.VISIBLE)
					System.out.println("button: " + alert.getButton(which).getText());
		}
		else if (dialog != null && dialog.isShowing())
		{
			// Other dialogs, such as the interstitial placeholder, have no title or buttons to
			// read, so their view tree is printed instead.
			System.out.println("dialog:");
			views(dialog.findViewById(android.R.id.content), "  ");
		}
		// The activity's view tree is printed every time, so banner containers and ad views show
		// up.
		views(activity.getWindow().getDecorView(), "");
	}

	private void views(View view, String indent)
	{
		// Ids print by resource entry name, for example content for android.R.id.content; a view
		// without an id prints its class name alone.
		String id = view.getId() == View.NO_ID ? "" : " " + activity.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				views(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
