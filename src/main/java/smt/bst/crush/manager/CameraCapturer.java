package smt.bst.crush.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Size;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.Arrays;

import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.CameraUtils;
import smt.bst.crush.utils.LogUtils;

/**
 * Singleton that takes one still photo and saves it to a path. It uses camera2 on Lollipop and
 * later, and android.hardware.Camera below that.
 */
public class CameraCapturer {
	
	private Context context;
	private Handler backgroundHandler, callbackHandler;
	
	private CameraDevice cameraDevice;
	private CameraCaptureSession captureSession;
	private String cameraId;
	
	private ImageReader imageReader;
	private Camera legacyCamera;
	
	private SurfaceHolder surfaceHolder;
	private static CameraCapturer instance;
	
	private CameraCapturer(Context context) {
		this.context = context;
	}
	
	public static CameraCapturer getInstance(Context context) {
		synchronized (CameraCapturer.class) {
			if(instance==null) {
				instance = new CameraCapturer(context);
			}
		}
		return instance;
	}
	
	/**
	 * The holder is used only on the camera2 path, where its surface must be valid before the
	 * preview session is created.
	 */
	public void startCapture(Context context, String path, SurfaceHolder holder) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			surfaceHolder = holder;
			startCamera2(context, path);
		} else {
			startLegacyCamera(context, path);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void startCamera2(Context context, String path) {
		try {
			// Capture requests and session callbacks run on this background thread. Device and
			// image-available callbacks run on the main looper.
			HandlerThread thread = new HandlerThread("Camera2");
			thread.start();
			backgroundHandler = new Handler(thread.getLooper());
			callbackHandler = new Handler(this.context.getMainLooper());
			
			CameraManager manager = (CameraManager) this.context
					.getSystemService(Context.CAMERA_SERVICE);
			// The front lens is looked up; "1" stays the choice when none reports itself as
			// front-facing.
			cameraId = "1";
			for (String id : manager.getCameraIdList()) {
				Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
				if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
					cameraId = id;
					break;
				}
			}
			CameraCharacteristics chars = manager
					.getCameraCharacteristics(cameraId);
			StreamConfigurationMap map = chars
					.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			setupImageReader(map, path);
			openCamera(manager);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void setupImageReader(StreamConfigurationMap map, final String path) {
		try {
			
			// Uses the first JPEG size the map reports. The reader holds at most 2 images at a
			// time.
			Size previewSize = Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)).get(0);
			imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 2);
			imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
				@Override
				public void onImageAvailable(ImageReader reader) {
					savePhoto(reader, path);
				}
			}, callbackHandler);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void savePhoto(final ImageReader reader, final String path) {
		AsyncExecutor.execute(new Runnable() {
			@Override
			public void run() {
				LogUtils.logMessage("Take Photo");
				try {
					cameraDevice.close();
					Image image = reader.acquireNextImage();
					ByteBuffer buffer = image.getPlanes()[0].getBuffer();
					byte[] bytes = new byte[buffer.remaining()];
					buffer.get(bytes);
					image.close();
					Bitmap bmp = BitmapFactory
							.decodeByteArray(bytes, 0, bytes.length);
					CameraUtils.saveBitmap(context, bmp, path);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void openCamera(CameraManager manager) {
		try {
			int perm = ActivityCompat
					.checkSelfPermission(context, Manifest.permission.CAMERA);
			// Without the CAMERA permission this returns silently and nothing is captured.
			if(perm!=PackageManager.PERMISSION_GRANTED) return;
			manager.openCamera(cameraId, deviceCallback, callbackHandler);
		} catch (CameraAccessException e) {
			LogUtils.logException(e);
		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	CameraDevice.StateCallback deviceCallback = new CameraDevice.StateCallback() {
		@Override
		public void onOpened(@NonNull CameraDevice camera) {
			cameraDevice = camera;
			createPreviewSession();
			// new Handler() binds to the looper of the thread running this callback, which is the
			// main looper passed to openCamera. The still is requested 1000 ms later so the
			// session can be configured first.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					CameraUtils.captureStill(cameraDevice, imageReader, captureSession, backgroundHandler);
				}
			}, 1000);
		}
		@Override
		public void onDisconnected(@NonNull CameraDevice camera) {
			LogUtils.logMessage("onDisconnected");
			try {
				if(cameraDevice!=null) {
					cameraDevice.close();
				}
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
		@Override
		public void onError(@NonNull CameraDevice camera, int error) {
			LogUtils.logMessage("onError");
		}
	};
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void createPreviewSession() {
 		try {
 			CaptureRequest.Builder builder = cameraDevice
 					.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
 			builder.addTarget(surfaceHolder.getSurface());
 			
 			PreviewSessionCallback sessionCallback = new PreviewSessionCallback(builder);
 			cameraDevice.createCaptureSession(Arrays.asList(surfaceHolder.getSurface(), imageReader.getSurface()), 
 					sessionCallback, backgroundHandler);
 		} catch (Exception e) {
 			LogUtils.logException(e);
 		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
		private CaptureRequest.Builder requestBuilder;
		
		protected PreviewSessionCallback(CaptureRequest.Builder b) {
			this.requestBuilder = b;
		}
		
		@Override
		public void onConfigured(CameraCaptureSession session) {
			// Skips if the device is gone by the time configuration completes.
			if(cameraDevice == null) return;
			captureSession = session;
			try {
				// Continuous picture focus and auto-flash exposure are set on the repeating
				// preview request.
				requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
				requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                
				CaptureRequest request = requestBuilder.build();
				captureSession.setRepeatingRequest(request, null, backgroundHandler);
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}

		@Override
		public void onConfigureFailed(CameraCaptureSession session) {
			LogUtils.logMessage("Camera Config Failed");
		}
	}
	
	private void startLegacyCamera(Context context, String path) {
		try {
			int cameraId = CameraUtils.getFrontCameraId();
			// -1 means no front camera was found; nothing is opened.
			if(cameraId==-1) {
				LogUtils.logMessage("No front camera was found! No photo taking");
				return;
			}
			legacyCamera = Camera.open(cameraId);
			int displayOrientation = 90;
	        legacyCamera.setDisplayOrientation(displayOrientation);
	        Camera.Parameters params = legacyCamera.getParameters();
	        params.setPictureFormat(ImageFormat.JPEG);
	        // The JPEG quality is set through the raw parameter key, on a 0–100 scale.
	        params.set("jpeg-quality", 85);
	        legacyCamera.setParameters(params);
	        
	        legacyCamera.startPreview();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
