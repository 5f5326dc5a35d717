/*
 * Renders the native game on the GLSurfaceView's GL thread, and loads and initialises the native
 * library lazily on the first frame rather than at construction. onSurfaceChanged stores the size
 * that init passes to SetResolution. The static lib_loaded flag tells SOGActivity and
 * onSurfaceCreated whether native calls are allowed yet.
 */
package com.dorrebex.sog;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;

import com.dorrebex.sog.natives.FileMgr;
import com.dorrebex.sog.natives.Game;
import com.dorrebex.sog.natives.Utils;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	private int scrWidth;
	private int scrHeight;
	private boolean initDone;
	private AssetManager assetManager;
	public static boolean lib_loaded = false;

	public GameRenderer(AssetManager am) {
		assetManager = am;
		initDone = false;
	}

	/**
	 * Order matters here: the library must be loaded before any native call, and both folders are
	 * created before their paths go to FileMgr and Game.Init runs.
	 */
	public void init(AssetManager am) {
		System.loadLibrary("sog");
		lib_loaded = true;

		Utils.Register();
		Utils.InitAll();

		Utils.SetResolution(scrWidth, scrHeight);

		String pathApp = SOGActivity.writeFolderPath + "/assets";
		String pathDoc = SOGActivity.writeFolderPath;

		File dirApp = new File(pathApp);
		if (!dirApp.exists()) {
			dirApp.mkdirs();
		}

		File dirDoc = new File(pathDoc);
		if (!dirDoc.exists()) {
			dirDoc.mkdirs();
		}

		FileMgr.SetAppDir(pathApp);
		FileMgr.SetDocDir(pathDoc);
		FileMgr.SetApkPath(SOGActivity.apkFilePath);
		
		Game.Init();

		initDone = true;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!initDone) {
			init(assetManager);
		}

		Game.Render();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		scrWidth = width;
		scrHeight = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		System.out.println("On surface created called!");
		// A new surface after the first init means a new GL context, so textures are reloaded;
		// before the library has loaded there is nothing to reload.
		if (lib_loaded) {
			Game.ReloadTextures();
		}
	}

	public boolean mustSwap() {
		return true;
	}
}
