/*
 * Turns a text string into a QR code Bitmap with the ZXing writers. Each method encodes the
 * content into a BitMatrix at the requested pixel size, copies it into a row-major ARGB int array,
 * and hands that array to Bitmap.setPixels. The methods share only the BLACK color and the default
 * size fields and keep no state between calls. createQRCode lets WriterException propagate, while
 * the other three catch it, print the trace and return null.
 */
package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码工具类
 * 
 */
public final class EncodingHandler {
	/**
	 * Fully opaque black in Android's ARGB int layout, with alpha in the top byte.
	 */
	private static final int BLACK = 0xff000000;
    private static int QR_WIDTH = 200;
    private static int QR_HEIGHT = 200;
	/**
	 * Encodes with a UTF-8 character-set hint and sizes the bitmap from the matrix the writer
	 * returns, not directly from widthAndHeight.
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight)
			throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Entries start at 0, which is fully transparent, and only dark modules are written below,
		// so light areas of this bitmap come out transparent rather than white.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Row-major index: with width 200, the module at x=3, y=2 lands at 2*200+3 =
					// 403.
					pixels[y * width + x] = BLACK;
				}

			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	/**
	 * 方法说明：生成二维码
	 * 
	 * @return 返回类型：Bitmap
	 */
	public static Bitmap createQRImage(String content) {
		try {
			// Null or empty content returns null before any encoding is tried.
			if (TextUtils.isEmpty(content)) {
				return null;
			}
	        // 1、设置二维码相关配置
	        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	        //设置字符转码格式
	        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	        // 2、生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败 
	        BitMatrix matrix = new QRCodeWriter().encode(content,BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
	        // 3、创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值
	        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
	        // Loops over the fixed QR_WIDTH and QR_HEIGHT rather than the matrix size, so the
	        // matrix must be at least that large.
	        for (int y = 0; y < QR_HEIGHT; y++){
	            for (int x = 0; x < QR_WIDTH; x++){
	                if (matrix.get(x, y)){
	                    //设置像素点颜色
	                    pixels[y * QR_WIDTH + x] = BLACK;
	                }
	                else{
	                    // Unlike createQRCode, light modules are filled with opaque white, so this
	                    // image has no transparent pixels.
	                    pixels[y * QR_WIDTH + x] = Color.WHITE;
	                }
	            }
	        }
	        // 4、创建Bitmap对像，根据像素数组设置Bitmap每个像素点的颜色值，之后返回Bitmap对像
	        Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
	        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
	        return bitmap;
	    } catch (WriterException e){
	        e.printStackTrace();
	        return null;
	    }
	}
	
	/**
	 * 方法说明：生成二维码
	 * @param imgWidth  图片宽度
	 * @param imgHeight 图片高度
	 * @return 返回类型：Bitmap
	 */
	public static Bitmap createQRImage(String content,int imgWidth,int imgHeight) {
	    try {
	        if (TextUtils.isEmpty(content)) {
				return null;
			}
	        // 1、设置二维码相关配置
	        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	        //设置字符转码格式
	        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	        // 2、生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败 
	        BitMatrix matrix = new QRCodeWriter().encode(content,BarcodeFormat.QR_CODE, imgWidth, imgHeight, hints);
	        // 3、创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值
	        int[] pixels = new int[imgWidth * imgHeight];
	        for (int y = 0; y < imgHeight; y++){
	            for (int x = 0; x < imgWidth; x++){
	                if (matrix.get(x, y)){
	                    //设置像素点颜色
	                    pixels[y * imgWidth + x] = BLACK;
	                }
	                else{
	                    pixels[y * imgWidth + x] = Color.WHITE;
	                }
	            }
	        }
	        // 4、创建Bitmap对像，根据像素数组设置Bitmap每个像素点的颜色值，之后返回Bitmap对像
	        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
	        bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth,imgHeight);
	        return bitmap;
	    } catch (WriterException e){
	        e.printStackTrace();
	        return null;
	    }
	}

	/**
	 * 生成400x200的二维码
	 * @return 返回类型：Bitmap
	 */
	public static Bitmap CreateOneDCode(String content) {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		BitMatrix matrix = null;
		try {

			// Encodes at 400 by 200 with no hints, so the writer's default character set applies,
			// and there is no empty-content check here.
			matrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, 400, 200);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = BLACK;
					}

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
