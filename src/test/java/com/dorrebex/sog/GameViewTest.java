/*
 * Robolectric tests that send touch, key and trackball events to the game's GameView and compare
 * the library calls it prints, read through Console.reports, with the expected order. Each test
 * starts from a launched activity with one frame drawn, and capture starts only after that frame,
 * so start-up reports never appear in the lists compared.
 */
package com.dorrebex.sog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	private GameView view;

	@Before
	public void launch() {
		SOGActivity activity = Start.launch().get();
		// Drawing one frame runs the game's init, so the events below reach an initialised game,
		// as in play.
		Start.renderer(activity).onDrawFrame(null);
		view = activity.findViewById(R.id.glsurfaceview);
		Console.capture();
	}

	@After
	public void release() {
		Console.release();
	}

	/**
	 * Puts pointer index 1 into the action's pointer-index bits, so ACTION_POINTER_DOWN | SECOND
	 * means the finger at index 1, whose id is 3, went down or up.
	 */
	private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	/** Fingers with the ids 0 and 3, at the indexes 0 and 1. */
	private static MotionEvent twoPointers(int action) {
		MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
		first.x = 15;
		first.y = 25;
		MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
		second.x = 30;
		second.y = 40;
		return MotionEvent.obtain(0, 0, action, 2, new int[] { 0, 3 },
				new MotionEvent.PointerCoords[] { first, second }, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachAddTouchEventWithPhasePointerAndPlace() {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 15, 25, 0));
		view.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN | SECOND));
		view.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_MOVE));
		view.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_UP | SECOND));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 15, 25, 0));
		// A two-finger MOVE gives one report per finger in index order, and POINTER_UP reports
		// only the finger that left. Reports carry pointer ids (3), not indexes (1). Event 0 comes
		// from DOWN and POINTER_DOWN, 1 from MOVE and 2 from POINTER_UP and UP.
		assertEquals(List.of("InputMgr.AddTouchEvent(event=0, id=0, x=10, y=20)",
				"InputMgr.AddTouchEvent(event=1, id=0, x=15, y=25)", "InputMgr.AddTouchEvent(event=0, id=3, x=30, y=40)",
				"InputMgr.AddTouchEvent(event=1, id=0, x=15, y=25)", "InputMgr.AddTouchEvent(event=1, id=3, x=30, y=40)",
				"InputMgr.AddTouchEvent(event=2, id=3, x=30, y=40)", "InputMgr.AddTouchEvent(event=2, id=0, x=15, y=25)"),
				Console.reports());
	}

	@Test
	public void backKeyIsReportedAndConsumedMenuIsOnlyConsumedOtherKeysPass() {
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		// BACK is reported with key_mask 0 for both down (event 0) and up (event 1). MENU returns
		// true but prints nothing, and A returns false with no report.
		assertEquals(List.of("InputMgr.AddKeyEvent(event=0, key_mask=0)", "InputMgr.AddKeyEvent(event=1, key_mask=0)"),
				Console.reports());
	}

	@Test
	public void trackballPressAndMoveReachTheLibrary() {
		view.dispatchTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1.5f, -2, 0));
		// A press is reported with no place, and a move passes the event's x and y on as given.
		assertEquals(List.of("InputMgr.TrackballPush()", "InputMgr.TrackballMove(x=1.5, y=-2)"), Console.reports());
	}
}
