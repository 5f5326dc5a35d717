/*
 * Declares native game lifecycle calls: init, per-frame update and render steps, pause, resume,
 * stop and texture reload.
 */
package com.dorrebex.sog.natives;

public class Game
{
	public static native void Init();
	public static native void Update();
	public static native void BeginFrame();
	public static native void Render();
	public static native void EndFrame();
	public static native void Stop();
	public static native void Pause();
	public static native void Resume();

	public static native void ReloadTextures();
}
