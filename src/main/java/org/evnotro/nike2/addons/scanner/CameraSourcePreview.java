/*
 * Hosts a single SurfaceView that shows a CameraSource preview, and starts the camera only once a
 * start has been requested and the surface exists. start records the source and sets a pending
 * flag. startIfReady runs from start, from surfaceCreated and from every layout pass, so whichever
 * of these comes last actually starts the camera and clears the flag. onLayout sizes the surface
 * to the preview's aspect ratio, swapped in portrait, scaled to cover the whole view and centred.
 * stop halts the source, while release frees it and drops the reference.
 */
package org.evnotro.nike2.addons.scanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
	private static final String TAG = "CameraSourcePreview";

	private Context mContext;
	private SurfaceView mSurfaceView;
	/**
	 * Set by start when it gets a non-null source, and cleared once the camera has really started,
	 * so a later surface or layout event does not start it a second time.
	 */
	private boolean mStartRequested;
	/**
	 * Tracks the surface lifecycle through SurfaceCallback; the camera is only started on a holder
	 * whose surface exists.
	 */
	private boolean mSurfaceAvailable;
	private CameraSource mCameraSource;

	public CameraSourcePreview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		mStartRequested = false;
		mSurfaceAvailable = false;

		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(new SurfaceCallback());
		addView(mSurfaceView);
	}

	/**
	 * Any orientation other than landscape or portrait, such as undefined, counts as landscape, so
	 * onLayout then leaves the preview size unswapped.
	 */
	private boolean isPortraitMode() {
		int orientation = mContext.getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return false;
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return true;
		}

		Log.d(TAG, "isPortraitMode returning false by default");
		return false;
	}

	/**
	 * Passing null stops the current source and cancels any pending start; the reference then
	 * becomes null, so stop and release do nothing until another source is given.
	 */
	public void start(CameraSource cameraSource) throws IOException {
		if (cameraSource == null) {
			stop();
			mStartRequested = false;
		}

		mCameraSource = cameraSource;

		if (mCameraSource != null) {
			mStartRequested = true;
			startIfReady();
		}
	}

	public void stop() {
		if (mCameraSource != null) {
			mCameraSource.stop();
		}
	}

	public void release() {
		if (mCameraSource != null) {
			mCameraSource.release();
			mCameraSource = null;
		}
	}

	/**
	 * CameraSource.start can throw an IOException, or a SecurityException when camera permission
	 * is missing; the callers in surfaceCreated and onLayout catch both and log them.
	 */
	@SuppressLint("MissingPermission")
	private void startIfReady() throws IOException
	{
		if (mStartRequested && mSurfaceAvailable) {
			mCameraSource.start(mSurfaceView.getHolder());
			mStartRequested = false;
		}
	}

	private class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder surface)
		{
			mSurfaceAvailable = true;
			try {
				startIfReady();
			} catch (SecurityException se) {
				Log.e(TAG,"Do not have permission to start the camera", se);
			} catch (IOException e) {
				Log.e(TAG, "Could not start camera source.", e);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surface)
		{
			mSurfaceAvailable = false;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// This 320x240 default is used until a source with a known preview size is attached.
		int width = 320;
		int height = 240;

		if (mCameraSource != null) {
			Size size = mCameraSource.getPreviewSize();
			if (size != null) {
				width = size.getWidth();
				height = size.getHeight();
			}
		}

		// Swap width and height sizes when in portrait, since it will be rotated 90 degrees
		if (isPortraitMode()) {
			int tmp = width;
			width = height;
			height = tmp;
		}

		final int layoutWidth = right - left;
		final int layoutHeight = bottom - top;

		// Scales the preview to fill the view and centers it, cropping what overflows.
		float widthRatio = (float) layoutWidth / (float) width;
		float heightRatio = (float) layoutHeight / (float) height;
		int childWidth;
		int childHeight;
		int childXOffset = 0;
		int childYOffset = 0;

		// Example: a 1080x1920 portrait view with a 640x480 preview swapped to 480x640 gives
		// widthRatio 2.25 and heightRatio 3.0. The else branch then makes the child 1440x1920 with
		// childXOffset (1440-1080)/2 = 180, which crops 180 px from each side.
		if (widthRatio > heightRatio) {
			childWidth = layoutWidth;
			childHeight = (int) ((float) height * widthRatio);
			childYOffset = (childHeight - layoutHeight) / 2;
		} else {
			childWidth = (int) ((float) width * heightRatio);
			childHeight = layoutHeight;
			childXOffset = (childWidth - layoutWidth) / 2;
		}

		for (int i = 0; i < getChildCount(); ++i) {
			// The negative offsets shift the oversized child left or up, so its centre lines up
			// with the view's centre.
			getChildAt(i).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
		}

		// Each layout pass is one more chance to run a pending start; it does nothing when no
		// start is pending or the surface is absent.
		try {
			startIfReady();
		} catch (SecurityException se) {
			Log.e(TAG,"Do not have permission to start the camera", se);
		} catch (IOException e) {
			Log.e(TAG, "Could not start camera source.", e);
		}
	}
}
