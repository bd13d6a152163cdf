/*
 * Scans barcodes with the back camera and returns the first one found to the calling activity.
 * onCreate sets the title from the intent. It builds the detector and camera source right away if
 * camera permission is already held, or asks for it and builds them once the request is granted.
 * The preview surface's callback starts the camera when the surface appears and stops it when the
 * surface goes away. onDestroy stops and releases it. A detection puts the barcode in the result
 * intent with a SUCCESS code and finishes the activity.
 */
package com.torvafen.sso.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.torvafen.sso.R;
import com.torvafen.sso.barcodereader.BarcodeGraphicTracker;
import com.torvafen.sso.barcodereader.BarcodeTrackerFactory;
import com.torvafen.sso.barcodereader.ui.camera.CameraSource;

/**
 * Activity for the Camera driven barcode reader
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements BarcodeGraphicTracker.BarcodeUpdateListener {
    /**
     * Focus modes the camera can be built with; the index starts at 0, so continuous-video is the
     * one requested.
     */
    private final String[] focusModes = {"continuous-video", "macro", "fixed", "auto", "edof", "continuous-picture"};
    private int currentFocusModeId = 0;

    private CameraSource cameraSource;
    private SurfaceView cameraSurfaceView;
    private TextView txtTitle;

    public static final String TAG = BarcodeCaptureActivity.class.getName();
    public static final String HEADER_KEY = "ScannerHeader";
    /**
     * Result intent key under which the detected Barcode is returned to the caller.
     */
    public static final String BarcodeObject = "Barcode";

    /**
     * Requested rate of 10 frames per second, with a 768 by 1024 preview size, passed to the
     * camera source builder.
     */
    public static final int DETECTION_FPS = 10;
    public static final int PREVIEW_WIDTH = 768;
    public static final int PREVIEW_HEIGHT = 1024;

    /**
     * Request code that lets onRequestPermissionsResult recognise the answer to this camera
     * request.
     */
    private static final  int RC_HANDLE_CAMERA_PERM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        
        initLayout();
        setListeners();
        readInExtras();

        // Both branches reach setUpScanner; without the permission it happens later, in
        // onRequestPermissionsResult.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            setUpScanner();
        } else {
            requestCameraPermission();
        }
    }

    private void initLayout(){
        cameraSurfaceView = findViewById(R.id.scanner_surface_view);

        txtTitle = findViewById(R.id.activity_barcode_scanner_txt_title);
    }

    private void readInExtras(){
        String title = getIntent().getStringExtra(HEADER_KEY);

        // A missing or empty header extra leaves the title from the layout unchanged.
        if(title != null && title.length() > 0)
            txtTitle.setText(title);
    }

    private void setUpScanner(){
        // With no formats set, the detector looks for every barcode format it supports.
        BarcodeDetector detector = new BarcodeDetector.Builder(getApplicationContext())
                .build();

        // The factory is given this activity as listener, so the trackers the MultiProcessor makes
        // for each barcode report back through onBarcodeDetected.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(this);
        detector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        cameraSource = new CameraSource.Builder(getApplicationContext(), detector)
                .setFocusMode(focusModes[currentFocusModeId])
                .setRequestedFps(DETECTION_FPS)
                .setRequestedPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .build();

        // The camera starts when the surface is created and stops when it is destroyed; the source
        // is released with the activity.
        cameraSurfaceView.getHolder().addCallback(new CameraSurfaceViewCallback(cameraSource));
    }
    
    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Denied before: says why the camera is needed before asking again.
            Toast.makeText(this, R.string.camera_permission_rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array means the request was interrupted; a denial leaves the activity
        // open with no scanner.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera permission granted - initialize the camera source");
            setUpScanner();
            // The surface may already exist by now, so its surfaceCreated has passed and the
            // source is started here directly.
            tryStartCameraSource(cameraSource, cameraSurfaceView.getHolder());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the permission never granted, cameraSource is still null and nothing is stopped.
        tryStopCameraSource(cameraSource);
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        Intent resultIntent = new Intent();
        // Barcode is Parcelable, so the whole object travels in the intent.
        resultIntent.putExtra(BarcodeObject, barcode);
        setResult(CommonStatusCodes.SUCCESS, resultIntent);

        // Finishing on the first detection ends scanning; onDestroy then releases the camera.
        finish();
    }

    private class CameraSurfaceViewCallback implements SurfaceHolder.Callback{
        private CameraSource cameraSource;

        public CameraSurfaceViewCallback(CameraSource _cameraSource){
            cameraSource = _cameraSource;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            tryStartCameraSource(cameraSource, cameraSurfaceView.getHolder());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only stopped, so the next surfaceCreated starts this source again.
            cameraSource.stop();
        }
    }

    //************|
    //Camera Start/Stop
    //************|
    private void tryStartCameraSource(CameraSource cameraSource, SurfaceHolder holder){
        // Does nothing when the camera permission is missing; any exception from start is caught
        // and shown only as a short toast.
        try {
            if (cameraSource != null && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                return;

            cameraSource.start(holder);

        } catch (Exception e) {
            Toast.makeText(this, "Whoops", Toast.LENGTH_SHORT).show();
        }
    }

    private void tryStopCameraSource(CameraSource cameraSource){
        // Stops, then releases; failures are ignored, as this runs only while the activity is
        // being destroyed.
        try {
             if (cameraSource != null) {
                cameraSource.stop();
                cameraSource.release();
            }

        } catch (Exception e) {
        }
    }

    private void setListeners(){
    }
}
