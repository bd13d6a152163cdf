/*
 * Opens the first camera facing the chosen way and picks the supported preview size and frame-rate
 * range nearest the requested ones. It then feeds each preview frame to the detector as an NV21
 * Frame with a rising id. The Builder fills the settings before build. After that, start opens the
 * camera, stop closes it, and release also releases the detector. Opening and closing both happen
 * under cameraLock, so start and stop can be called from different threads.
 */
package com.torvafen.sso.barcodereader.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera's preview on a surface and hands each preview frame to a detector.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    /**
     * This is in frames per second; selectPreviewFpsRange multiplies it by 1000 to compare it with
     * the camera's ranges.
     */
    private float requestedFps = 30.0f;
    /**
     * This is the target size that selectPreviewSize measures distance from; it is also used as is
     * when the camera lists no sizes.
     */
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    /**
     * With null, the camera keeps its default focus mode, and a mode the camera does not list is
     * ignored the same way.
     */
    private String focusMode;

    /**
     * Guards camera, so two start calls cannot open two cameras and stop cannot race start.
     */
    private final Object cameraLock = new Object();
    private Camera camera;
    /**
     * Increments once per delivered frame and is never reset, so frame ids keep rising across stop
     * and start.
     */
    private int frameId;

    /**
     * Private, so only the Builder creates instances.
     */
    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        /**
         * Returns the very instance the setters changed, so later setter calls on this builder
         * still change it.
         */
        public CameraSource build() {
            return cameraSource;
        }
    }

    /**
     * Opens the camera and starts its preview on the holder. A source already started stays as it
     * is.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            // If no camera faces the requested way, createCamera throws and camera stays null. If
            // setPreviewDisplay then throws, camera stays assigned, so a later start returns at
            // once and only stop releases it.
            camera = createCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
        return this;
    }

    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                camera.stopPreview();
                // Removing the callback stops frames from reaching the detector before the camera
                // is released.
                camera.setPreviewCallback(null);
                camera.release();
                // Resetting to null lets a later start open the camera again.
                camera = null;
            }
        }
    }

    /**
     * Stops the camera and releases the detector; this source is not started again.
     */
    public void release() {
        // Stops first, so the preview callback is removed before the detector it feeds is
        // released.
        stop();
        detector.release();
    }

    private Camera createCamera() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera whose facing matches. For example, with camera 0 facing back and
        // camera 1 facing front, a back request picks 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new RuntimeException("Could not find requested camera.");
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size previewSize = selectPreviewSize(parameters.getSupportedPreviewSizes());
        // Falls back to the requested size when the camera lists none. The values chosen here are
        // also what the frame callback reports as the buffer's size.
        int width = previewSize == null ? requestedPreviewWidth : previewSize.width;
        int height = previewSize == null ? requestedPreviewHeight : previewSize.height;
        parameters.setPreviewSize(width, height);

        int[] fpsRange = selectPreviewFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        // NV21 matches the format that the callback declares for every Frame.
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Only a mode the camera reports as supported is applied; setting another would be
        // rejected by setParameters.
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        camera.setParameters(parameters);

        // The lambda captures width and height, so each Frame describes the buffer at the preview
        // size actually set.
        camera.setPreviewCallback((data, previewCamera) -> detector.receiveFrame(new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21)
                .setId(frameId++)
                .setTimestampMillis(SystemClock.elapsedRealtime())
                .build()));
        return camera;
    }

    /**
     * The supported size nearest the requested one, or null when the camera lists none.
     */
    private Camera.Size selectPreviewSize(List<Camera.Size> sizes) {
        Camera.Size selected = null;
        int minDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Distance is the summed width and height gap. For a 1024x768 request, 1280x720
                // scores 256+48=304 and 640x480 scores 384+288=672, so 1280x720 wins.
                int diff = Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
                // Strict less-than keeps the earliest size when two sizes tie.
                if (diff < minDiff) {
                    selected = size;
                    minDiff = diff;
                }
            }
        }
        return selected;
    }

    /**
     * The supported range whose ends lie nearest the requested rate (ranges are in frames per
     * thousand seconds), or null when the camera lists none.
     */
    private int[] selectPreviewFpsRange(List<int[]> ranges) {
        // Scaling by 1000 matches the camera's units; 30 fps becomes 30000.
        int desired = (int) (requestedFps * 1000.0f);
        int[] selected = null;
        int minDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                // Sums the distance of both ends. For 30000, the range [15000,30000] scores 15000
                // and [30000,30000] scores 0, so the fixed 30 fps range is chosen.
                int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                        + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < minDiff) {
                    selected = range;
                    minDiff = diff;
                }
            }
        }
        return selected;
    }
}
