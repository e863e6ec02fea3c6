/*
 * Builds printer byte sequences. Each formatting helper places a command before and after the
 * given bytes; the commands are decoded from hex literals by CommonConvert.hexStringToByte and
 * joined by CommonConvert.mergeByte, so the results can be joined into one stream. Text overloads
 * add a newline and encode in GBK, and alignDouble pads a two-column line, counting the characters
 * found by chineseCount as double width. imagePrint turns a Bitmap into 1-bit dot data, zoomImage
 * rescales a Bitmap, and PrintOut and PrinterStatus map numeric result codes to messages.
 */
package com.melmerio.busticketsale.pos.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.lang.Character.UnicodeBlock;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Arrays;

public class PrintUtils 
{

	/**
	 * 设置打印机初始化， 这个命令发送好以后,会清除缓冲区中的数据, 并将模式设置为上电时的默认值
	 * 
	 */
	public static byte[] init() {
		return CommonConvert.hexStringToByte("1B40");
	}
	
	/**
	 * 下划线
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] underLine(byte[] data) {
		// Data sits between an opening and a closing command, so the style covers only it; null
		// data gives just the two commands joined.
		byte[] temp = CommonConvert.mergeByte(CommonConvert.hexStringToByte("1B2D02"), data);
		temp = CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B2D00"));
		return temp;
	}

	/**
	 * 字体加粗
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] bold(byte[] data) {
		byte[] temp = CommonConvert.mergeByte(CommonConvert.hexStringToByte("1B4511"), data);
		temp = CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B4500"));
		return temp;
	}

	/**
	 * 正常大小 false 2倍大小 true 
	 * 
	 * @param flag
	 * @return
	 */
	public static byte[] size(boolean flag) {
		byte[] temp;
		if(flag) {
			temp = CommonConvert.hexStringToByte("1B4D10");
			temp = CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B4D00"));
		} else {
			temp = CommonConvert.hexStringToByte("1B4D11");
			temp = CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B4D01"));
		}
		return temp;
	}

	/**
	 * 放大打印，结束后恢复正常大小
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] zoom(byte[] data) {

		byte[] temp = CommonConvert.mergeByte( CommonConvert.hexStringToByte("1D2101"),data);
		temp =  CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1D2100"));
		return temp;
	}
	
	/**
	 * 左对齐
	 * 
	 * @param text
	 * @return
	 */
	public static byte[] alliaLeft(String text) {
		// Encodes in GBK whatever CommonConvert's shared encoding is set to; null text becomes
		// "null\n".
		return alliaLeft((text + "\n").getBytes(Charset.forName("GBK")));
	}
	
	public static byte[] alliaLeft(byte[] data) {
		byte[] temp = CommonConvert.mergeByte( CommonConvert.hexStringToByte("1B6100"),data);
		temp =  CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B6100"));
		return temp;
	}
	/**
	 * 居中对齐
	 * 
	 * @param text
	 * @return
	 */
	public static byte[] alliaCenter(String text) {
		return alliaCenter((text + "\n").getBytes(Charset.forName("GBK")));
	}
	
	public static byte[] alliaCenter(byte[] data) {
		byte[] temp = CommonConvert.mergeByte( CommonConvert.hexStringToByte("1B6101"),data);
		temp =  CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B6100"));
		return temp;
	}
	
	/**
	 * 右对齐
	 * 
	 * @param text
	 * @return
	 */
	public static byte[] alliaRight(String text) {
		return alliaRight((text + "\n").getBytes(Charset.forName("GBK")));
	}
	
	public static byte[] alliaRight(byte[] data) {
		byte[] temp = CommonConvert.mergeByte( CommonConvert.hexStringToByte("1B6102"),data);
		temp =  CommonConvert.mergeByte(temp, CommonConvert.hexStringToByte("1B6100"));
		return temp;
	}
	
	
	/**
	 * 打印图片
	 * 
	 * @param b
	 * @return
	 */
	public static byte[] imagePrint(Bitmap b) 
	{
		
	    byte[] bs = null;
		if (b == null)
			return null;

		int w = b.getWidth(), h = b.getHeight();
		try
		{
			// bs starts as null, and mergeByte returns the other array when one side is null, so
			// this first merge yields just the header bytes.
			bs = CommonConvert.mergeByte(bs, CommonConvert.hexStringToByte("1D2A"));
			byte[] temp = new byte[2];
			// Sizes are given in units of 8 pixels, rounded up and each cast to one byte: a 100x50
			// bitmap gives 13 and 7.
			temp[0]=(byte) ((w+7)/8);
			temp[1]=(byte) ((h+7)/8);
			
			bs = CommonConvert.mergeByte(bs, temp);

			// Data is written one column at a time across the padded width (104 columns for width
			// 100). Within each column, each byte holds 8 vertically stacked pixels, with the
			// topmost in bit 7.
			for (int W = 0; W < (w+7)/8*8; W++) 
			{
				byte[] bt = new byte[(h+7)/8];
				for (int H = 0; H < (h+7)/8; H++) 
				{
					int value = 0;
					for (int k = 0; k < 8; k++) 
					{
						int pixel;
						// Pixels past the real bitmap, which exist because of the padding to
						// multiples of 8, are treated as white and stay unprinted.
						if (W <= (w - 1) && (H * 8 + k) <= (h - 1)) 
						{
							pixel = b.getPixel(W, H * 8 + k);
						} else 
						{
							pixel = 0xffffff;
						}

						// Channels come from the ARGB int and alpha is ignored; the variable named
						// gray holds the green channel.
						int gray = (pixel & 0xff00) >> 8;
						int red = ((pixel & 0xff0000) >> 16);
						int green=gray ;
						int blue= pixel&0xff;
						
						// Weighted luminance from 0 to 255; values of 200 or darker set the dot,
						// so grey (128,128,128) gives 128 and prints, while white gives 255 and
						// does not.
						int tmpValue = (int) (0.3 * red + 0.59 * green + 0.11 * blue);// 灰度转化公式
						if (tmpValue <= 200)
							value |= (1 << (7 - k));
					}
					bt[H] = (byte)value;
				}
				bs = CommonConvert.mergeByte(bs, bt);
				
			}
			bs = CommonConvert.mergeByte(bs, CommonConvert.hexStringToByte("1D2F00"));
		} catch (Exception e)
		{
			// On any exception the stack trace is printed, and the partial bs built so far is
			// returned.
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * 排版 两侧对齐
	 * 
	 * @param left
	 * @param right
	 * @param marginWidth
	 * @return
	 */
	static byte[] alignDouble(String left, String right, int marginWidth, byte space) 
	{
		if(null==left)
			left=new String();
		if(null==right)
			right=new String();
		// Width counts each character found by chineseCount twice. "A" and "B" at width 10 leave 8
		// fill bytes, and a 中 in place of "A" leaves 7. A negative gap becomes one fill byte,
		// while an exact fit leaves none.
		int blankLen=marginWidth - left.length() - chineseCount(left) - right.length() - chineseCount(right);
		byte blank[]=new byte[blankLen<0?1:blankLen];
		Arrays.fill(blank, space);
		String tempString=left+new String(blank)+right;
		return tempString.getBytes(Charset.forName("GBK"));
	}


	// 判断语言
	private static final boolean isChinese(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);
		// Besides CJK ideographs, this also counts general punctuation, CJK symbols and
		// half/full-width forms, so characters such as full-width 'Ａ' count as double width too.
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}

	// 统计中文字符
	public static final int chineseCount(String str) {
		char[] ch = str.toCharArray();
		int count = 0;
		for (int i = 0; i < ch.length; i++) {
			if (isChinese(ch[i])) {
				count++;
			}
		}
		return count;
	}
	
	// 格式化价格
	static String formatPrice(double value) {
		// Always two decimals and at least one integer digit, with no grouping: 5 gives "5.00" and
		// 1234.5 gives "1234.50"; DecimalFormat rounds half-even by default.
		DecimalFormat df = new DecimalFormat("##########0.00");
		return df.format(value);
	}
	
	/** 
	 * 按指定的宽高缩放图片
	 *  
	 * @param src 
	 *            需要改变大小的图片来源 
	 * @param newWidth 
	 *            缩放后的宽度 
	 * @param newHeight 
	 *            缩放后的高度 
	 * @return 缩放后的图片 
	 */  
	public static Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) 
	{  
	    // 获取这个图片的宽和高  
	    float width = src.getWidth();  
	    float height = src.getHeight();  
	    // 创建操作图片用的matrix对象  
	    Matrix matrix = new Matrix();  
	    // 计算宽高缩放率  
	    float scaleWidth = ((float) newWidth) / width;  
	    // Each scale factor is the target size over the source size, so a width of 192 scaled to
	    // 384 gives 2.0.
	    Log.i("","zoomImage(Bitmap image...)"+scaleWidth);
	    float scaleHeight = ((float) newHeight) / height;  
	    // 缩放图片动作  
	    matrix.postScale(scaleWidth, scaleHeight);  
	    // Applies the matrix to the whole source area with filtering enabled.
	    return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
	} 
	/**
	 * 打印结果码转换为提示文字
	 */
	
	public static String PrintOut(int out) {
		String str = null;
		// Codes 0-9 each get a message; any other code leaves str null, so callers must handle a
		// null result.
		if (out == 0) 
		{
			str = "打印成功";
		}
		else if (out == 1) 
		{
			str = "打印机忙";
		}
		else if (out == 2) 
		{
			str = "打印机缺纸";
		}
		else if (out == 3) 
		{
			str = "打印机过热";
		}
		else if (out == 4) 
		{
			str = "打印机超时";
		}
		else if (out == 5) 
		{
			str = "打印机故障";
		}
		else if (out == 6) 
		{
			str = "打印机未装字库";
		}
		else if (out == 7) 
		{
			str = "打印缓冲溢出";
		}
		else if (out == 8)
		{
			str = "其它错误";
		}
		else if (out == 9) {
			str = "打印失败";
		}
		return str;
	}
	
	public static String PrinterStatus(int out)
	{
		String str = null;
		// Uses a different numbering from PrintOut: 3 is busy, 2 overheated and 4 buffer overflow.
		// Every other value, 0 included, maps to the generic fault text.
		if (out == 3) 
		{
			str = "打印机忙";
		}
		else if (out == 2) 
		{
			str = "打印机过热";
		}
		else if (out == 4) 
		{
			str = "打印缓冲溢出";
		}
		else
		{
			str = "其它故障";
		}		
		return str;
	}
	
}
