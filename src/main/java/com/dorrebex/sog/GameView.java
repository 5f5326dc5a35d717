/*
 * GL surface view that forwards input to the native InputMgr and starts the sound map. Touches
 * become phase codes with pointer ids and pixel coordinates, the back key becomes a press and a
 * release event, and trackball presses and moves are passed through. Both constructors keep the
 * last context in the static game_context.
 */
package com.dorrebex.sog;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorrebex.sog.natives.InputMgr;

public class GameView extends GLSurfaceView {
	static final int PHASE_BEGIN = 0;
	static final int PHASE_MOVE = 1;
	static final int PHASE_END = 2;
	
	static final int KEY_PRESSED = 0;
	static final int KEY_RELEASED = 1;
	
	public static Context game_context;
	
	static int cheer_id = -1;
	static int last_touch_count = 0;

    /**
     * Standard View constructor. In order to render something, you
     * must call {@link #setRenderer} to register a renderer.
     */
    public GameView(Context context) {
        super(context);
        game_context = context;
        init();
    }
    
    /**
     * Standard View constructor. In order to render something, you
     * must call {@link #setRenderer} to register a renderer.
     * @param context
     * @param attrs
     */
    
    public GameView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	game_context = context;
    	init();
    }
    
    /**
     * Focus is requested so that key events reach this view, and the screen stays on while the
     * view is shown.
     */
    private void init() {
    	setKeepScreenOn(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        
    	SoundSystem.InitSndMap(getContext());
    }
    
    private int translateKey(int kc) {
    	return 0;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
    	// Back is consumed and forwarded to the native side. Menu and search are consumed but
    	// dropped, so the system does not act on them. Other keys return false and get default
    	// handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
    		result = true;
    		InputMgr.AddKeyEvent(KEY_PRESSED, translateKey(keyCode));
    	}
    	else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)
    	{
    		result = true;
    	}
    	return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean result = false;
    	// Mirrors onKeyDown, so each forwarded back press gets a matching release.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
    		result = true;
    		InputMgr.AddKeyEvent(KEY_RELEASED, translateKey(keyCode));
    	}
    	else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH)
    	{
    		result = true;
    	}
    	
    	return result;
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		try {
			int nevents = event.getPointerCount();
			
			int action = event.getAction();
			int androidPointerIdentifier = event.getPointerId(0);
			int idx = 0;
			
			// With several pointers, the action word packs the pointer index into its upper byte:
			// ACTION_POINTER_UP on the second finger is 0x0106, which gives idx 1 and action 6.
			// With one pointer, the action is compared unmasked.
			if (nevents > 1)
			{
				idx = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				action &= MotionEvent.ACTION_MASK;
				androidPointerIdentifier = event.getPointerId(idx); 
			}
			
			int x = (int) event.getX(idx); 
			int y = (int) event.getY(idx); 

			// Actions not matched below, such as a cancel, are reported as PHASE_BEGIN.
			int phase = PHASE_BEGIN;
			
			if (action == MotionEvent.ACTION_DOWN) 
			{
				phase = PHASE_BEGIN;
			}
			else if (action == MotionEvent.ACTION_MOVE) 
			{
				phase = PHASE_MOVE;
			}
			else if (action == MotionEvent.ACTION_UP) 
			{
				phase = PHASE_END;
			}
			else if (action == MotionEvent.ACTION_POINTER_DOWN) 
			{
				phase = PHASE_BEGIN;
			}
			else if (action == MotionEvent.ACTION_POINTER_UP) 
			{
				phase = PHASE_END;
			}

			// This call reports the acting pointer. For a move its index bits are 0, so it is
			// pointer index 0, and the loop below adds indices 1 onward.
			InputMgr.AddTouchEvent(phase, androidPointerIdentifier, x, y);
			
			// A move carries every finger that is down
			for (int i = 1; action == MotionEvent.ACTION_MOVE && i < nevents; ++i)
			{
				InputMgr.AddTouchEvent(PHASE_MOVE, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
			}
		} catch (Exception e) {
		}
        // Any exception is swallowed, and the event is still consumed.
        return true;
    }

	@Override
	public boolean onTrackballEvent(MotionEvent motionEvent) {
		// Trackball coordinates are relative motion; other actions are consumed without effect.
		switch(motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				InputMgr.TrackballPush();
				break;
			case MotionEvent.ACTION_MOVE:
				InputMgr.TrackballMove(motionEvent.getX(), motionEvent.getY());
				break;
		}
		return true;
	}
	
}
