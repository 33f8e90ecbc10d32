package org.evnotro.nike2.addons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Create a new media entry for storage
 *
 *
 */

public class CreateMedia {

	public static final int CAPTURE_AUDIO_REQUEST = 1;
	public static final int CAPTURE_PHOTO_REQUEST = 2;
	public static final int CAPTURE_VIDEO_REQUEST = 3;
	private String question;
	private String option;
	private Activity parent;

	public enum MediaType {
		AUDIO, PHOTO, VIDEO
	}

	private MediaType sourceType;

	private File file;

	/**
	 * Construtor create a new Media file for question and option at file
	 * location.
	 *
	 * @param parent
	 * @param file
	 * @param type
	 * @param question
	 * @param option
	 */

	public CreateMedia(Activity parent, File file, MediaType type, String question, String option) {
		this.parent = parent;
		sourceType = type;
		this.file = file;

		this.question = question;
		this.option = option;

		// Launching happens in the constructor, so creating the object starts the capture at once.
		start();
	}

	/**
	 * This method will be used to get a Bitmap rotated according to its EXIF
	 * orientation
	 * 
	 * @param context
	 * @param source
	 * @return
	 */
	public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri source) throws IOException {

		// Read the bounds first
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;

		InputStream imageStream = context.getContentResolver().openInputStream(source);
		BitmapFactory.decodeStream(imageStream, null, options);

		imageStream.close();
		// No inSampleSize is set, so the second pass decodes at full size.
		options.inJustDecodeBounds = false;

		imageStream = context.getContentResolver().openInputStream(source);
		// The first stream was closed, so the source is opened again.
		Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
		imageStream.close();

		// Rotate
		img = rotateImageIfRequired(context, img, source);

		return img;
	}

	/**
	 * Rotate an image.
	 * 
	 * @param img
	 *          The image bitmap
	 * @param degree
	 *          Rotation in degrees
	 * @return The resulted Bitmap after manipulation
	 */
	private static Bitmap rotateImage(Bitmap img, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
		// The source bitmap is recycled; callers must use only the returned bitmap.
		img.recycle();
		return rotatedImg;
	}

	private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

		InputStream input = context.getContentResolver().openInputStream(selectedImage);
		ExifInterface ei;
		// Above API 23 EXIF is read from the stream, otherwise from the Uri path, which works only
		// for file Uris.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
			ei = new ExifInterface(input);
		else
			ei = new ExifInterface(selectedImage.getPath());
		input.close();

		// Mirrored and other orientations fall to the default case and are returned unchanged.
		int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return rotateImage(img, 90);
		case ExifInterface.ORIENTATION_ROTATE_180:
			return rotateImage(img, 180);
		case ExifInterface.ORIENTATION_ROTATE_270:
			return rotateImage(img, 270);
		default:
			return img;
		}
	}

	/**
	 * Start a new intent for playback/recording
	 *
	 */

	private void start() {
		Intent i;
		Uri videoUri;

		/**
		 * Up to API 19 use the direct file Uri, else the FileProvider
		 *
		 */

		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
			// Up to KITKAT a plain file Uri is passed; later versions get a content Uri from the
			// FileProvider.
			videoUri = Uri.fromFile(file);
		} else {
			// The authority must match a provider declared in the manifest, or getUriForFile
			// throws.
			videoUri = FileProvider.getUriForFile(parent, "org.evnotro.nebu.capi.provider",
					file);
		}

		if (sourceType == MediaType.AUDIO) {

			i = new Intent(parent, AudioActivity.class);
			i.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			i.putExtra("filename", file.getAbsolutePath());
			i.putExtra("question", question);
			i.putExtra("option", option);
			parent.startActivityForResult(i, CreateMedia.CAPTURE_AUDIO_REQUEST);
		}

		// Photo request
		else if (sourceType == MediaType.PHOTO) {

			i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			i.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
			i.putExtra("filename", file.getAbsolutePath());
			i.putExtra("question", question);
			i.putExtra("option", option);
			parent.startActivityForResult(i, CreateMedia.CAPTURE_PHOTO_REQUEST);
		}

		// Video request, without an output Uri
		else if (sourceType == MediaType.VIDEO) {

			// No EXTRA_OUTPUT, so the camera app chooses where the video goes.
			i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			i.putExtra("filename", file.getAbsolutePath());
			i.putExtra("question", question);
			i.putExtra("option", option);
			parent.startActivityForResult(i, CreateMedia.CAPTURE_VIDEO_REQUEST);
		}
	}
}
