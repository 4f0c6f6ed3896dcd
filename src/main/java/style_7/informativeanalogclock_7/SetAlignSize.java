/*
 * Screen for moving and resizing the clock. Dragging shifts the offsets, the seekbar sets the
 * size, and each center button zeroes one axis. OK saves size, dx and dy to the preference keys
 * that ClockSettings.loadPreferences reads. Every edit sits between prepareChange and applyChange.
 */
package style_7.informativeanalogclock_7;

import app.clock.ads.ClockAds;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import clock.widget.ClockActivity;

public class SetAlignSize extends ClockActivity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
	public SeekBar sizeSeekBar;

	// Last touch point while dragging the dial
	public float touchX;
	/**
	 * touchX and touchY hold the position of the last event, so each move adds only the step since
	 * the previous event.
	 */
	public float touchY;

	// Real size is offset from size
	public int sizeOffset;

	public void onClick(View v) {
		switch (v.getId()) {

		// Center horizontal
		case R.id.center_horizontal:
			prepareChange();
			clockView.settings.offsetX = 0;
			applyChange();
			break;

		// Center vertical
		case R.id.center_vertical:
			prepareChange();
			clockView.settings.offsetY = 0;
			applyChange();
			break;

		// Done
		case R.id.ok:
			// Update settings
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			// This uses the same mapping as onProgressChanged, progress plus sizeOffset, and
			// apply() writes asynchronously before finish.
			editor.putInt("size", sizeSeekBar.getProgress() + sizeOffset);
			editor.putInt("dx", clockView.settings.offsetX);
			editor.putInt("dy", clockView.settings.offsetY);
			editor.apply();

			// Show interstitial
			ClockAds.showInterstitial();

			// Close
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.set_align_size);

		super.onCreate(savedInstanceState);

		// Apply saved align and size
		clockView.settings.offsetX = savedOffsetX;
		clockView.settings.offsetY = savedOffsetY;
		clockView.settings.size = savedSize;
		clockView.dirty = true;
		clockView.setOnTouchListener(this);

		// Size seekbar
		sizeSeekBar = findViewById(R.id.seekBarSize);
		// The seekbar covers sizes from 100 - max up to 100. With a max of 50, sizeOffset is 50
		// and progress 0 to 50 maps to size 50 to 100.
		sizeOffset = 100 - sizeSeekBar.getMax();
		sizeSeekBar.setOnSeekBarChangeListener(this);
		// If this differs from the current progress, onProgressChanged fires and writes the same
		// size back.
		sizeSeekBar.setProgress(clockView.settings.size - sizeOffset);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		prepareChange();
		clockView.settings.size = sizeSeekBar.getProgress() + sizeOffset;
		applyChange();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dragging moves the dial
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			prepareChange();
			// Example: a down at x=100 stores 100. A move to x=112.7 adds 12 and stores 112.7, so
			// the next step counts from there. The cast drops the fraction of each step.
			clockView.settings.offsetX += (int) (event.getX() - touchX);
			clockView.settings.offsetY += (int) (event.getY() - touchY);
			applyChange();
		}
		touchX = event.getX();
		touchY = event.getY();
		// Returning true claims the gesture, so the move events after the down keep arriving.
		return true;
	}

	/**
	 * This is required by the listener interface; all the work happens in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
