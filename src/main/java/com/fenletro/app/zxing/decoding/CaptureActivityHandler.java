/*
 * Two handlers split the work: this one, on the main looper, keeps state and calls the screen,
 * while decodeHandler, on its own HandlerThread, only decodes. A frame is requested one-shot, and
 * the next one only after the last has been handled, so at most one frame is in flight.
 * CameraManager.init must have run before construction, and no frame arrives unless the camera is
 * open.
 */
package com.fenletro.app.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fenletro.app.zxing.activity.MipcaActivityCapture;
import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives scanning for the capture screen: asks the camera for a preview frame, decodes it with zxing on a decode
 * thread, and on the main thread either hands the Result to the screen (handleDecode) or asks for the next frame.
 * After a result, scanning stays stopped until restartPreviewAndDecode.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final MipcaActivityCapture activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty list adds no POSSIBLE_FORMATS hint, so zxing tries every format it
        // supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != DECODE) {
                    return;
                }
                byte[] frame = (byte[]) msg.obj;
                // arg1 and arg2 are the preview width and height from
                // CameraManager.requestPreviewFrame; only the leading luminance bytes of the NV21
                // frame are read, uncropped and unmirrored.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, msg.arg1, msg.arg2,
                        0, 0, msg.arg1, msg.arg2, false);
                try {
                    Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                    CaptureActivityHandler.this.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
                } catch (ReaderException e) {
                    CaptureActivityHandler.this.obtainMessage(DECODE_FAILED).sendToTarget();
                } finally {
                    // Runs after success and failure alike, so each frame is decoded from fresh
                    // reader state.
                    reader.reset();
                }
            }
        };
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        if (state == State.DONE) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == DECODE_FAILED) {
            // Asks for the next frame; once preview has stopped, requestPreviewFrame does nothing
            // and the loop ends.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void restartPreviewAndDecode() {
        // Acts only after a result, so calling it while a frame is pending does not start a second
        // loop.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().startPreview();
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a frame being decoded; an interrupt is passed on by
            // restoring the flag.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results posted before the decode thread stopped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
