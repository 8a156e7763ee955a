/*
 * Gives a bitmap rounded corners by drawing a rounded-rectangle mask and painting the source
 * through it with SRC_IN. It then cuts a strip as wide as the radius off one side, so that side
 * loses its rounding. ALL keeps all four corners rounded.
 */
package smt.bst.crush.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtils {
	public static Bitmap roundAndCrop(Bitmap src, int radius, HalfType type) {
		int dstWidth = src.getWidth();
		int dstHeight = src.getHeight();
		Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, dstWidth, dstHeight);
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		// SRC_IN keeps source pixels only where the mask was drawn, so the area outside the
		// rounded corners stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, null, rect, paint);
		return cropHalf(radius, type, dstWidth, dstHeight, output);
	}

	/**
	 * LEFT keeps the left part. For example, 100x60 with radius 10 gives a 90x60 bitmap with its
	 * right corners cut off. If the radius is at least the width or height being cut, or type is
	 * null, the exception is logged and the uncropped bitmap is returned.
	 */
	private static Bitmap cropHalf(int radius, HalfType type, int dstWidth, int dstHeight, Bitmap output) {
		try {
			switch (type) {
				case LEFT:
					return Bitmap.createBitmap(output, 0, 0, dstWidth - radius, dstHeight);
				case RIGHT:
					return Bitmap.createBitmap(output, radius, 0, dstWidth - radius, dstHeight);
				case TOP:
					return Bitmap.createBitmap(output, 0, 0, dstWidth, dstHeight - radius);
				case BOTTOM:
					return Bitmap.createBitmap(output, 0, radius, dstWidth, dstHeight - radius);
				case ALL:
					break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return output;
	}

	public enum HalfType {
		LEFT, RIGHT, TOP, BOTTOM, ALL
	}
}
