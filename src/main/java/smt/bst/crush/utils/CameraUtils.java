package smt.bst.crush.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import smt.bst.crush.model.SdcardMediaModel;

/**
 * Camera helpers for the intruder selfie.
 */
public class CameraUtils {

    /**
     * Writes the photo as a JPEG file in the app's private "intruder" folder and records it as a
     * SdcardMediaModel row of type 10 (intruder photo) named {@code name}, so the photo list shows it.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        File dir = new File(context.getFilesDir(), "intruder");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        SdcardMediaModel model = new SdcardMediaModel();
        model.setName(name);
        model.setPath(file.getAbsolutePath());
        model.setMediaSize(file.length());
        model.setType(10);
        model.save();
    }

    /**
     * Requests one still picture into the image reader's surface. Does nothing while the capture
     * session is not configured yet.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void captureStill(CameraDevice cameraDevice, ImageReader imageReader,
                                    CameraCaptureSession session, Handler handler) {
        if (cameraDevice == null || imageReader == null || session == null) {
            LogUtils.logMessage("capture session not ready");
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            session.capture(builder.build(), null, handler);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Index of the front-facing camera, or -1 when there is none.
     */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
