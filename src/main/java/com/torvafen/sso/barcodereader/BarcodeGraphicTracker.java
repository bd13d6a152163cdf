package com.torvafen.sso.barcodereader;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tracks one barcode that the detector found and hands it to the listener when it first appears.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {
    private final BarcodeUpdateListener barcodeUpdateListener;

    /**
     * Implemented by the activity that wants the detected barcodes.
     */
    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    BarcodeGraphicTracker(BarcodeUpdateListener listener) {
        this.barcodeUpdateListener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        barcodeUpdateListener.onBarcodeDetected(item);
    }
}
