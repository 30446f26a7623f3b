/*
 * Robolectric tests for the menu. The launcher intent must resolve to MenuActivity, and each entry
 * starts its screen with the slide_up_in and slide_down_out2 pair; those screens go back with
 * slide_up_in2 and slide_down_out. System back finishes the menu at once, unless the "AppConnect"
 * preference isOpen is "0", in which case the quit dialog comes first. open clicks an entry and
 * builds the activity from the recorded intent. assertLeavesWithSlide is shared with
 * MainActivityTest.
 */
package com.welrafen.wallball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void launchShowsTheMenu() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welrafen.wallball");
		// The launcher intent must name MenuActivity.
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		assertEquals("开始游戏", text(menu, R.id.startTv));
		assertEquals("游戏列表", text(menu, R.id.myGameTv));
		assertEquals("游戏帮助", text(menu, R.id.helpTv));
	}

	@Test
	public void menuEntriesOpenTheirScreensWithTheSlide() throws Exception {
		assertEquals(MainActivity.class, open(R.id.startTv).getClass());
		Activity list = open(R.id.myGameTv);
		assertEquals(GameListActivity.class, list.getClass());
		assertEquals("WallBall", text(list, R.id.mygame));
		list.onBackPressed();
		assertLeavesWithSlide(list);
		Activity help = open(R.id.helpTv);
		assertEquals(HelpActivity.class, help.getClass());
		// Only a word of the help text is checked, not the whole text.
		assertTrue(text(help, R.id.textView1).contains("挡板"));
		help.onBackPressed();
		assertLeavesWithSlide(help);
	}

	@Test
	public void backFinishesTheMenuWithoutTheQuitPopup() {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.onBackPressed();
		// With isOpen unset, back finishes directly and no dialog is created.
		assertTrue(menu.isFinishing());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void quitPopupOpensWhenIsOpenIsZero() {
		// Setting isOpen to "0" makes back show the quit dialog instead of finishing.
		RuntimeEnvironment.getApplication().getSharedPreferences("AppConnect", 0).edit()
				.putString("isOpen", "0").commit();
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the dialog and leaves the menu running; a second back and the positive
		// button then finish it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismiss and click handling posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	/** Clicks a menu entry and starts the activity that it asks for. */
	private static Activity open(int id) throws Exception {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(id).performClick();
		ShadowActivity shadow = shadowOf(menu);
		// The transition is checked on the menu before the started activity is built.
		assertEquals(R.anim.slide_up_in, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_down_out2, shadow.getPendingTransitionExitAnimationResourceId());
		// getNextStartedActivity takes the recorded intent; its class is loaded and built with
		// that same intent.
		Intent intent = shadow.getNextStartedActivity();
		Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(started, intent).setup().get();
	}

	/** Checks that the activity is finishing with the slide back to the menu. */
	static void assertLeavesWithSlide(Activity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.slide_up_in2, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_down_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
