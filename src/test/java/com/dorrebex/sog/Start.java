package com.dorrebex.sog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as Android would, with Robolectric as the host: a device with an
 * accelerometer launches SOGActivity, then the GL thread's calls reach its renderer.
 * Run it with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Creates, starts and resumes SOGActivity on a device with an accelerometer. */
	static ActivityController<SOGActivity> launch() {
		ActivityController<SOGActivity> controller = Robolectric.buildActivity(SOGActivity.class).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return controller.start().postCreate(null).resume().visible();
	}

	/** The renderer that the activity set on its GameView, which the GL thread calls. */
	static GLSurfaceView.Renderer renderer(SOGActivity activity) {
		return ReflectionHelpers.getField(activity.findViewById(R.id.glsurfaceview), "mRenderer");
	}

	@Test
	public void play() {
		GLSurfaceView.Renderer renderer = renderer(launch().get());
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		for (int frame = 0; frame < 3; ++frame) {
			renderer.onDrawFrame(null);
		}
	}
}
