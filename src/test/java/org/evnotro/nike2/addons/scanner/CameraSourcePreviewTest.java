/*
 * Robolectric tests for CameraSourcePreview, which shows a CameraSource on its first child, a
 * SurfaceView. The helpers build a preview, fire that child's surface-created callbacks by hand
 * because Robolectric makes no real surface, and lay the preview out to read where the child
 * lands. The tests show that the source starts once both start(source) and the surface exist, in
 * either order. They also show that layout scales the size to cover the view and centres it,
 * cropping the longer side.
 */
package org.evnotro.nike2.addons.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraSourcePreviewTest {

    private static CameraSourcePreview preview() {
        return new CameraSourcePreview(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
    }

    private static void surfaceCreated(CameraSourcePreview preview) {
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        // Calls each callback registered on the fake holder, as the system would when the surface
        // appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    private static int[] childBounds(CameraSourcePreview preview, int width, int height) {
        preview.layout(0, 0, width, height);
        View child = preview.getChildAt(0);
        return new int[] {child.getLeft(), child.getTop(), child.getRight(), child.getBottom()};
    }

    @Test
    public void sourceStartsOnceBothStartAndSurfaceAreThereWhicheverComesLast() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera at id 0 gives the built source a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        Detector<String> detector = new Detector<String>() {
            @Override
            public SparseArray<String> detect(Frame frame) {
                return new SparseArray<>();
            }
        };
        CameraSource source = new CameraSource.Builder(RuntimeEnvironment.getApplication(), detector).setRequestedPreviewSize(640, 480).build();

        CameraSourcePreview preview = preview();
        preview.start(source);
        // The preview size is only set once the source has started; started before the surface, it
        // stays null until surfaceCreated.
        assertNull(source.getPreviewSize());
        surfaceCreated(preview);
        assertNotNull(source.getPreviewSize());
        preview.stop();

        preview = preview();
        // Surface first and start second also starts the source.
        surfaceCreated(preview);
        preview.start(source);
        assertNotNull(source.getPreviewSize());
        preview.release();

        preview = preview();
        // start(null) after start(source), then surface creation and layout, must run without
        // error; there is no assertion.
        preview.start(source);
        preview.start(null);
        surfaceCreated(preview);
        childBounds(preview, 640, 480);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitSwapsTheSizeAndCropsTheWidth() {
        // 320x240 turned to 240x320 fills 1080x1920 at 1440x1920, centred
        assertEquals("[-180, 0, 1260, 1920]", java.util.Arrays.toString(childBounds(preview(), 1080, 1920)));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeKeepsTheSizeAndCropsTheHeight() {
        // Landscape keeps 320x240; scaling by 6 to width 1920 gives height 1440, which covers
        // 1080, so 180 px is cut at both top and bottom.
        assertEquals("[0, -180, 1920, 1260]", java.util.Arrays.toString(childBounds(preview(), 1920, 1080)));
    }
}
