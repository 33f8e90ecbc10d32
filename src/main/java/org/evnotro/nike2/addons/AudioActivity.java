package org.evnotro.nike2.addons;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

import org.evnotro.nike2.R;

/**
 * This class is a new Activity for Interface. It uses a MediaRecorder and will
 * care about controlling and handling the recording of audio content.
 */

public class AudioActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

	/**
	 * Static, so it is shared by every instance and set again from the "filename" extra in each
	 * onCreate.
	 */
	private static String mFileName = null; // Path where file was stored
																					// to

	private MediaRecorder mRecorder; // Will be set to aquire audio
	private MediaPlayer mPlayer; // Will be used for playing record
	/**
	 * True means the next record click starts recording, false means it stops; flipped after each
	 * click.
	 */
	private boolean mStartRecording = true; // Indicates Actual status
																					// of record/playback
	boolean mStartPlaying = true;

	private Button _cancel, _done, mPlayButton, mRecordButton;

	/**
	 * Start/Stop Playback
	 *
	 */

	private void onPlay(boolean start) {
		if (start) {
			startPlaying();
		} else {
			stopPlaying();
		}
	}

	/**
	 * Record Start/Stop
	 *
	 */

	private void onRecord(boolean start) {
		if (start) {
			startRecording();
		} else {
			stopRecording();
		}
	}

	/**
	 * Create a new Media Player and will start playback the current file
	 *
	 */

	private void startPlaying() {
		// A new player per playback; stopPlaying, onPause and a failed start release it and set the
		// field to null.
		mPlayer = new MediaPlayer();

		mPlayer.setOnCompletionListener(this);

		// On IOException the trace is printed and the player is released, so the button keeps the
		// play label.
		try {
			mPlayer.setDataSource(mFileName);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {

			e.printStackTrace();
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Will start recording, newMeidiaRecord
	 *
	 */

	private void startRecording() {

		// Source must be set before output format, and the output file and encoder after it, or
		// MediaRecorder rejects the calls.
		mRecorder = new MediaRecorder();

		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

		// Records over any existing file at this path.
		mRecorder.setOutputFile(mFileName);

		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		// On IOException the trace is printed and the recorder is released, so the screen stays
		// ready to record.
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {

			e.printStackTrace();
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * Stop Playback
	 *
	 */

	private void stopPlaying() {
		mPlayButton.setText(R.string.action_play_file);
		mPlayer.release();
		mPlayer = null;
	}

	/**
	 * Stop Recording
	 *
	 */

	private void stopRecording() {
		// Called only while recording is running; stop before release.
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	/**
	 * Used from OnClick Interface. Cancel, Done for closing. buttons for
	 * starting playing/recording a file
	 *
	 */

	@Override
	public void onClick(View v) {

		if (v == _done) {
			// Returns the launching intent, so the caller gets back the same "filename" extra it
			// sent.
			setResult(RESULT_OK, getIntent());
			finish();
			return;
		}

		if (v == _cancel) {
			// Cancel removes the recorded file, so an aborted capture leaves nothing behind.
			File file = new File(mFileName);

			// Delete the file when cancelled
			if (file.exists()) {
				file.delete();
			}

			finish();
			return;
		}

		// Play/Stop audio if clicked on mPlayButton
		if (v == mPlayButton) {
			onPlay(mStartPlaying);
			if (mStartPlaying && mPlayer == null) {
				return;
			}
			if (mStartPlaying) {
				mPlayButton.setText(R.string.action_stop_file_playback);
			} else {
				mPlayButton.setText(R.string.action_play_file);
			}
			// Toggled after the call, so the value passed to onPlay is the action for this click.
			mStartPlaying = !mStartPlaying;
			return;
		}

		// Start/Stop Recording if clicked on mRecordButton
		if (v == mRecordButton) {
			onRecord(mStartRecording);
			if (mStartRecording && mRecorder == null) {
				return;
			}
			if (mStartRecording) {

				// Done and play stay off while recording, so no half-written file is returned or
				// played.
				_done.setEnabled(false);
				mPlayButton.setEnabled(false);
				mRecordButton.setText(R.string.action_stop_file);
			} else {
				_done.setEnabled(true);
				mPlayButton.setEnabled(true);
				mRecordButton.setText(R.string.action_record_file);
			}
			mStartRecording = !mStartRecording;
			return;
		}
	}

	/**
	 * Call when playing completed, just as callback
	 *
	 */

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Ends playback as Stop playing does, so the next click plays again.
		stopPlaying();
		mStartPlaying = true;
	}

	/**
	 * Create a new Audio Activity Layout Title, Cancel Button, OK Button
	 * Center: 2 buttons for playback and recording
	 *
	 */

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Requires the "filename" extra; without extras this throws.
		mFileName = getIntent().getExtras().getString("filename");

		setContentView(R.layout.modal);

		LinearLayout bar = findViewById(R.id.topBar);

		bar.setVisibility(View.VISIBLE);

		_done = findViewById(R.id.nextButton);
		_done.setText(R.string.action_ok);
		_done.setOnClickListener(this);
		// Done is enabled only after a recording has been stopped.
		_done.setEnabled(false);

		LinearLayout menuBar = findViewById(R.id.menubar);
		_cancel = findViewById(R.id.prevButton);
		_cancel.setText(R.string.action_cancel);

		_cancel.setOnClickListener(this);
		_cancel.setEnabled(true);

		mRecordButton = (Button) getLayoutInflater().inflate(R.layout.command_button, menuBar, false);
		mRecordButton.setText(R.string.action_record_file);
		mRecordButton.setOnClickListener(this);
		mRecordButton.setEnabled(true);

		menuBar.addView(mRecordButton);

		mPlayButton = (Button) getLayoutInflater().inflate(R.layout.command_button, menuBar, false);
		mPlayButton.setText(R.string.action_play_file);
		mPlayButton.setOnClickListener(this);
		// Play stays disabled until there is a recording to play.
		mPlayButton.setEnabled(false);
		menuBar.addView(mPlayButton);
	}

	/**
	 * Release recorder and player when paused
	 *
	 */

	@Override
	public void onPause() {
		super.onPause();
		// Ends a running recording or playback as the Stop buttons do.
		if (mRecorder != null) {
			onClick(mRecordButton);
		}

		if (mPlayer != null) {
			onClick(mPlayButton);
		}
	}
}
