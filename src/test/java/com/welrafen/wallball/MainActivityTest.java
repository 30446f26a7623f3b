/*
 * Robolectric tests that drive MainActivity through whole rounds. launch seeds the best score in
 * the "myGame" preferences, sets up the activity and fires the surface callbacks by hand. touch
 * starts play, and playUntilLose polls the main looper until the lose layout shows. endSurface
 * fires surfaceDestroyed after each test, and loopThreads counts threads whose stack is inside
 * GameView.run, so a test can check that a lose leaves no loop running and a replay starts exactly
 * one.
 */
package com.welrafen.wallball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrafen.wallball.view.GameView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity game;
	private GameView gameView;
	private View lostLayout;

	/**
	 * A null storedBest leaves the preference unset; commit writes synchronously, so the value is
	 * in place before the activity is set up.
	 */
	private void launch(String storedBest) {
		SharedPreferences sp = RuntimeEnvironment.getApplication()
				.getSharedPreferences("myGame", Context.MODE_PRIVATE);
		if (storedBest != null) {
			sp.edit().putString("best1", storedBest).commit();
		}
		game = Robolectric.setupActivity(MainActivity.class);
		// Runs what setup posted to the main looper before the views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		gameView = (GameView) game.findViewById(R.id.gameView);
		lostLayout = game.findViewById(R.id.lostLayout);
		// Robolectric creates no real surface, so creation is simulated here.
		surface(true);
	}

	/** What the system does with the game view's surface: creates or destroys it. */
	private void surface(boolean created) {
		SurfaceHolder holder = gameView.getHolder();
		// Every callback registered on the fake holder gets the event, including any the game view
		// added.
		for (SurfaceHolder.Callback callback : shadowOf(gameView).getFakeSurfaceHolder()
				.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	@After
	public void endSurface() {
		if (gameView != null) {
			surface(false);
		}
	}

	private void touch() {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Waits, at most 20 s, for the loop thread to report the lose; returns the score shown. */
	private String playUntilLose() throws InterruptedException {
		touch();
		// Wall-clock deadline of 20000 ms; each pass sleeps 10 ms so the loop thread can run, then
		// idles the main looper so anything it posted is handled.
		long end = System.currentTimeMillis() + 20000;
		while (lostLayout.getVisibility() != View.VISIBLE) {
			assertTrue("no lose reported", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Once the lose layout shows, the game view is expected to be gone.
		assertEquals(View.GONE, gameView.getVisibility());
		surface(false);
		return text(R.id.score);
	}

	/** Counts the live threads that run the game loop, after ended ones have had time to stop. */
	private int loopThreads() throws InterruptedException {
		// The 200 ms pause gives ended loop threads time to leave run before the stacks are
		// sampled.
		Thread.sleep(200);
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(GameView.class.getName())
						&& frame.getMethodName().equals("run")) {
					count++;
					// Counts a thread once, even if run appears in several of its frames.
					break;
				}
			}
		}
		return count;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private String storedBest() {
		return game.getSharedPreferences("myGame", Context.MODE_PRIVATE).getString("best1", null);
	}

	@Test
	public void roundWaitsForTheFirstTouchAndItsScoreBecomesTheFirstBest() throws Exception {
		launch(null);
		// 1.5 s with no touch must leave the lose layout hidden, because the round waits for the
		// first touch.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, lostLayout.getVisibility());
		String score = playUntilLose();
		// With no stored best, the score, which must be digits only, becomes both the shown and
		// the stored best.
		assertTrue(score.matches("\\d+"));
		assertEquals("最佳:" + score, text(R.id.best));
		assertEquals(score, storedBest());
	}

	@Test
	public void replayedRoundsScorePaddleHitsAndAHigherScoreReplacesTheBest() throws Exception {
		// A stored "0" means any positive score counts as higher.
		launch("0");
		String score = playUntilLose();
		int round = 0;
		// A round may score 0, so rounds are replayed until one scores above 0; round goes 1..40,
		// so there are at most 40 replays.
		do {
			// Before replay no loop thread may be alive; after replay and surface creation there
			// must be exactly one.
			assertEquals(0, loopThreads());
			game.findViewById(R.id.replay).performClick();
			assertEquals(View.GONE, lostLayout.getVisibility());
			assertEquals(View.VISIBLE, gameView.getVisibility());
			surface(true);
			assertEquals(1, loopThreads());
			score = playUntilLose();
		} while (score.equals("0") && ++round < 40);
		assertTrue(Integer.parseInt(score) > 0);
		assertEquals("最佳:" + score, text(R.id.best));
		assertEquals(score, storedBest());
	}

	@Test
	public void lowerScoreKeepsTheStoredBest() throws Exception {
		// Relies on a round scoring below 1000, so the stored best must stay unchanged.
		launch("1000");
		playUntilLose();
		assertEquals("最佳:1000", text(R.id.best));
		assertEquals("1000", storedBest());
	}

	@Test
	public void backViewAndSystemBackLeaveTheGame() {
		launch(null);
		game.findViewById(R.id.back).performClick();
		MenuActivityTest.assertLeavesWithSlide(game);
		// Ends the first activity's surface before launch replaces gameView with the second
		// activity's.
		surface(false);
		launch(null);
		game.onBackPressed();
		MenuActivityTest.assertLeavesWithSlide(game);
	}

	@Test
	public void bannerPlaceholderIsInTheAdLayout() {
		launch(null);
		// The banner must be the single child of AdLinearLayout.
		assertEquals(1, ((LinearLayout) game.findViewById(R.id.AdLinearLayout)).getChildCount());
	}
}
