/*
 * Robolectric tests of SOGActivity's launch and life cycle: its views and full-screen flag, the
 * device id it gives Utils, the sound map, the ad bar switched through
 * Utils.StartAsyncHttpRequest, and how renderer and life-cycle calls reach the library. Library
 * calls are checked as lines printed to captured standard output. Utils.Android_ID,
 * SoundSystem.sndMap and GameRenderer.lib_loaded are static, so each launch overwrites what the
 * one before it set.
 */
package com.dorrebex.sog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.dorrebex.sog.natives.Utils;
import com.google.ads.AdView;

import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class SOGActivityTest {
	@After
	public void release() {
		Console.release();
	}

	@Test
	public void launchShowsTheGameFullScreenAndTakesTheDeviceId() throws InterruptedException {
		Thread main = Thread.currentThread();
		List<String> printedOffMain = new CopyOnWriteArrayList<>();
		Console.capture();
		// The wrapper still writes every line into the captured buffer, and it also keeps the
		// lines printed by threads other than the test's own.
		System.setOut(new PrintStream(System.out) {
			@Override
			public void println(String line) {
				if (Thread.currentThread() != main) {
					printedOffMain.add(line);
				}
				super.println(line);
			}
		});
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "abc123");
		SOGActivity activity = Start.launch().get();
		assertTrue(activity.findViewById(R.id.glsurfaceview) instanceof GameView);
		assertTrue(activity.findViewById(R.id.google_ad) instanceof AdView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// A short ANDROID_ID is padded with '0' to 40 characters: "abc123" has 6, plus 34 zeros.
		assertEquals("abc123" + "0".repeat(34), Utils.Android_ID);
		// the ad-bar ping runs on a thread of its own
		Console.await(() -> printedOffMain.contains("Starting http request"));
		// Console.await returns quietly on timeout, so this assert is the one that fails if the
		// line never comes.
		assertTrue(printedOffMain.contains("Starting http request"));

		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "x".repeat(45));
		Start.launch();
		// A 45-character ANDROID_ID is cut to its first 40 characters.
		assertEquals("x".repeat(40), Utils.Android_ID);

		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
		Start.launch();
		// With no ANDROID_ID at all, the id becomes "BADID".
		assertEquals("BADID", Utils.Android_ID);

		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		Start.launch();
		// Once telephony reports a device id, that id is used as it is, with no padding or
		// cutting: 15 digits stay 15.
		assertEquals("356938035643809", Utils.Android_ID);
	}

	@Test
	public void soundMapHoldsEachRawSoundWithTheLengthOfItsFile() {
		Start.launch();
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		assertEquals(22, SoundSystem.sndMap.length);
		for (int i = 0; i < 22; ++i) {
			SndStreamEntry entry = SoundSystem.sndMap[i];
			// This relies on the raw sound ids being consecutive from R.raw.alert, in the same
			// order as SoundSystem.SOUNDS.
			int rid = R.raw.alert + i;
			// The file length is read from the source tree, relative to the directory the tests
			// run in.
			long bytes = new File("src/main/res/raw/" + resources.getResourceEntryName(rid) + ".wav").length();
			assertEquals(i, entry.idx);
			// For example, a 16044-byte file gives (16044 - 44) * 1000 / 16000 = 1000 ms.
			assertEquals(rid, entry.snd_res.rid);
			// the placeholders are 8 kHz mono 16-bit PCM behind a 44-byte header
			assertEquals((bytes - 44) * 1000 / 16000, entry.snd_res.millis);
			assertTrue(entry.snd_id > 0);
			// InitSndMap never sets state, so this is the value each new SndStreamEntry starts
			// with.
			assertEquals(SndStreamEntry.STATE_STOPPED, entry.state);
		}
	}

	@Test
	public void adBarShowsWithAnAdRequestAndHidesOnTheMainThread() {
		View ad = Start.launch().get().findViewById(R.id.google_ad);
		Console.capture();
		Utils.StartAsyncHttpRequest("SHOWBAR", 0);
		// Showing and hiding take effect only once the main looper runs the posted work; without
		// idle() the visibility would not change yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Showing the bar also asks the AdView for an ad, which the AdView prints.
		assertTrue(Console.printed().contains("AdView: an ad was asked for"));
		Utils.StartAsyncHttpRequest("HIDEBAR", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void firstFrameInitsTheGameLaterFramesRender() {
		GLSurfaceView.Renderer renderer = Start.renderer(Start.launch().get());
		Console.capture();
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		renderer.onSurfaceCreated(null, null);
		String documents = SOGActivity.writeFolderPath;
		// The folder given to SetAppDir is an assets folder inside the documents folder, and it is
		// created on disk.
		assertTrue(new File(documents, "assets").isDirectory());
		// Two frames give Game.Init once and Game.Render twice, so the first frame both
		// initialises and renders. An onSurfaceCreated after init leads only to
		// Game.ReloadTextures.
		assertEquals(List.of("Utils.Register()", "Utils.InitAll()", "Utils.SetResolution(width=800, height=480)",
				"FileMgr.SetAppDir(dir=\"" + documents + "/assets\")", "FileMgr.SetDocDir(dir=\"" + documents + "\")",
				"FileMgr.SetApkPath(path=\"" + SOGActivity.apkFilePath + "\")", "Game.Init()", "Game.Render()",
				"Game.Render()", "Game.ReloadTextures()"), Console.reports());
	}

	@Test
	public void pauseAndResumeReachTheLibraryOnceItIsLoaded() {
		// a device with no accelerometer resumes too
		Robolectric.buildActivity(SOGActivity.class).setup().pause().resume();
		ActivityController<SOGActivity> controller = Start.launch();
		// With the flag cleared, pause and resume report nothing. Drawing a frame sets it again,
		// after which both reach the library.
		GameRenderer.lib_loaded = false;
		Console.capture();
		controller.pause().resume();
		assertEquals(List.of(), Console.reports());
		Start.renderer(controller.get()).onDrawFrame(null);
		Console.capture();
		controller.pause().resume();
		assertEquals(List.of("Game.Pause()", "Game.Resume()"), Console.reports());
	}

	@Test
	public void tiltReachesSetAccelerationOverMinusGravity() {
		SOGActivity activity = Start.launch().get();
		Start.renderer(activity).onDrawFrame(null);
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Console.capture();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { 9.8f, -4.9f, 19.6f }).build());
		// Each axis is divided by -9.8: 9.8 gives -1, -4.9 gives 0.5, and 19.6 gives -2.
		assertEquals(List.of("InputMgr.SetAcceleration(x=-1, y=0.5, z=-2)"), Console.reports());
	}
}
