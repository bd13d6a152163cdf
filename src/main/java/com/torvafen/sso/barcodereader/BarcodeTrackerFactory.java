/*
 * Gives the MultiProcessor a new tracker for each detected barcode, and every tracker shares the
 * one listener passed in here. The tracker's onNewItem then hands the barcode to that listener.
 */
package com.torvafen.sso.barcodereader;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes a tracker for each barcode that the detector's MultiProcessor sees.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private final BarcodeGraphicTracker.BarcodeUpdateListener listener;

    public BarcodeTrackerFactory(BarcodeGraphicTracker.BarcodeUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // The barcode argument is not used, since the tracker receives its item later through
        // onNewItem.
        return new BarcodeGraphicTracker(listener);
    }
}
