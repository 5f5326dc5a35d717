/*
 * Loads every sound listed in SOUNDS into one shared SoundPool and builds the static sndMap, whose
 * entry i holds SOUNDS[i]'s pool id and its play length read from the WAV header. InitSndMap must
 * run before soundPool or sndMap is read, and each call builds both afresh.
 */
package com.dorrebex.sog;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundSystem {
	static final int[] SOUNDS = { R.raw.alert, R.raw.altimeter, R.raw.beep1, R.raw.biggun, R.raw.bomb,
			R.raw.bulletshot1, R.raw.bulletshot2, R.raw.emptychamber, R.raw.engine, R.raw.flakcanon,
			R.raw.flakrocket, R.raw.groundexplosion, R.raw.menu_back, R.raw.menu_click, R.raw.menu_scroll,
			R.raw.menu_shot, R.raw.missile, R.raw.nojoy, R.raw.smallgun, R.raw.spedometer, R.raw.thunder,
			R.raw.watersplash };

	static SoundPool soundPool;
	static SndStreamEntry[] sndMap;

	public static void InitSndMap(Context context) {
		soundPool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
		sndMap = new SndStreamEntry[SOUNDS.length];
		for (int i = 0; i < SOUNDS.length; ++i) {
			SndStreamEntry entry = new SndStreamEntry();
			entry.idx = i;
			// SoundPool.load returns the id later used to play this sound; the length is read
			// separately, straight from the resource bytes.
			entry.snd_id = soundPool.load(context, SOUNDS[i], 1);
			entry.snd_res = new SndResDuration(SOUNDS[i], duration(context, SOUNDS[i]));
			sndMap[i] = entry;
		}
	}

	// Length in milliseconds of a PCM WAV resource: data size over byte rate, read from its header
	private static long duration(Context context, int rid) {
		byte[] header = new byte[44];
		try {
			InputStream in = context.getResources().openRawResource(rid);
			new DataInputStream(in).readFully(header);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		// The 1000L makes the product a long, so large data sizes don't overflow int; for example,
		// 32000 data bytes at a byte rate of 16000 give 32000 * 1000 / 16000 = 2000 ms.
		return wav.getInt(40) * 1000L / wav.getInt(28);
	}
}
