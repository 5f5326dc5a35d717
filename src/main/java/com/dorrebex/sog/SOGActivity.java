/*
 * Single activity that hosts the full-screen GameView and wires the platform to the native game.
 * onCreate puts the writable folder, a device id and the APK path into statics that GameRenderer
 * and AsyncHttpRequest read later, fires a one-off HTTP request, and installs the EGL chooser and
 * the renderer. Pause and resume call the native side only when GameRenderer.lib_loaded is set,
 * because the library loads on the first frame. The accelerometer listener is registered only
 * while the activity is resumed, and requests to show or hide the ad banner are routed through a
 * Handler.
 */
package com.dorrebex.sog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dorrebex.sog.natives.Game;
import com.dorrebex.sog.natives.InputMgr;
import com.dorrebex.sog.natives.Utils;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class SOGActivity extends Activity implements SensorEventListener {
	private GameView gameView;

	public static String apkFilePath = null;

	public static String writeFolderPath = null;

	public static SOGActivity instance = null;

	private SensorManager mSensorManager;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		gameView = findViewById(R.id.glsurfaceview);

		// getDir creates the folder if needed, and the fixed fallback keeps writeFolderPath
		// non-null for GameRenderer.init.
		File f = getDir("Documents", Context.MODE_PRIVATE);
		if (f != null) {
			writeFolderPath = f.getAbsolutePath();
		}

		if (writeFolderPath == null) {
			writeFolderPath = "/data/data/com.dorrebex.sog";
		}

		// we get the android id first

		String tmp = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The id is truncated or right-padded with '0' to exactly 40 characters; for example, a
		// 16-character id gains 24 zeros. The IMEI and BADID fallbacks are stored unpadded.
		if (tmp != null) {
			char[] s = new char[40];

			for (int i = 0; i < 40; ++i) {
				if (i < tmp.length()) {
					s[i] = tmp.charAt(i);
				} else {
					s[i] = '0';
				}
			}
			Utils.Android_ID = new String(s);
		} else {
			tmp = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (tmp != null) {
				System.out.println("Andoid id equaled to imei " + tmp);
				Utils.Android_ID = tmp;
			} else {
				Utils.Android_ID = "BADID";
			}
		}

		String app_ver = "";
		try {
			app_ver = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println(e.getMessage());
		}

		// Milliseconds are divided down to whole seconds.
		long currentTimestamp = System.currentTimeMillis() / 1000L;

		String sgnbarUrl = "http://bar.apps.example/bar/getapps.php?app_id=YOUR_APP_ID&iphone_id=" + Utils.Android_ID
				+ "&firmware=" + Build.VERSION.SDK_INT + "&app_ver=" + app_ver + "&timestamp=" + currentTimestamp;

		// An id of -1 makes AsyncHttpRequest skip the native callback, so the response is only
		// logged.
		new Thread(new AsyncHttpRequest(sgnbarUrl, -1)).start();

		PackageManager pManager = getPackageManager();
		ApplicationInfo aInfo;

		try {
			aInfo = pManager.getApplicationInfo("com.dorrebex.sog", 0);
			// apkFilePath stays null if the package lookup fails, and GameRenderer passes it to
			// FileMgr as it is.
			apkFilePath = aInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			// Request a depth buffer
			gameView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
				@Override
				public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
					// Asks for a 24-bit depth buffer and no stencil, and takes the first config
					// returned.
					int[] configSpec = new int[] { EGL10.EGL_DEPTH_SIZE, 24, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE };
					int[] num_config = new int[1];
					EGLConfig[] configs = new EGLConfig[1];
					egl.eglChooseConfig(display, configSpec, configs, 1, num_config);
					return configs[0];
				}
			});

			// The renderer must be set after the config chooser, because GLSurfaceView rejects a
			// chooser set once a renderer exists.
			gameView.setRenderer(new GameRenderer(getAssets()));

			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// Hardware volume keys then adjust the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops accelerometer updates while paused. Native Pause is skipped until the library has
		// loaded.
		mSensorManager.unregisterListener(this);
		System.out.println("on pause");
		if (GameRenderer.lib_loaded) {
			Game.Pause();
		}
		gameView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume, at the fastest rate, to match the unregister in
		// onPause.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		System.out.println("On resume");
		if (GameRenderer.lib_loaded) {
			Game.Resume();
		}
		gameView.onResume();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			System.out.println("Acceleration: " + event.values[2] / -90 + " "
					+ event.values[0] + " " + event.values[1]);
		}
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			if (GameRenderer.lib_loaded) {
				// Dividing by -9.8 turns m/s² into g with the sign flipped; for example, 9.8 on z
				// becomes -1.0.
				InputMgr.SetAcceleration(event.values[0] / -9.8f, event.values[1] / -9.8f,
						event.values[2] / -9.8f);
			}
		}
	}

	public final int SHOWAD = 0, HIDEAD = 1;

	/**
	 * The Handler is created with the activity on its thread, so ShowBar and HideBar may be called
	 * from other threads while the AdView changes still run on that thread.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWAD:
				ShowGoogleAd();
				break;
			case HIDEAD:
				HideGoogleAd();
				break;
			}

		}

	};

	public void ShowBar() {
		mHandler.sendEmptyMessage(SHOWAD);
	}

	public void HideBar() {
		mHandler.sendEmptyMessage(HIDEAD);
	}

	private void ShowGoogleAd() {
		AdView adView = findViewById(R.id.google_ad);
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			// Each show builds a fresh AdRequest and loads a new ad.
			AdRequest request = new AdRequest();
			adView.loadAd(request);
		}
	}

	private void HideGoogleAd() {
		AdView adView = findViewById(R.id.google_ad);
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}
}
