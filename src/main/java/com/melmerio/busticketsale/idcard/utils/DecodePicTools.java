/*
 * Small file and hex helpers for card data: create a directory, write hex-encoded data to a file
 * once, and turn hex text into bytes.
 */
package com.melmerio.busticketsale.idcard.utils;

import com.melmerio.utils.CommonConvert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DecodePicTools {
	public static void isExist(String directory) {
		File file = new File(directory);
		if (!file.exists()) {
			// mkdir creates only the last path element and its result is not checked.
			file.mkdir();
		}
	}

	public static void writeInCer(String filepath, String dataGet,
			int datalength) {
		// An existing file is left untouched; write and close errors are only logged.
		File file = new File(filepath);
		if (!file.exists()) {
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(filepath);
				os.write(CommonConvert.hexStringToByte(dataGet));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Two characters per byte, high nibble first; an odd trailing character is dropped by the
	 * integer division, e.g. "1aF0" gives count 2 and bytes 0x1A, 0xF0.
	 */
	public static byte[] HexString2Bytes(String data){
		char hi, lo;  
        int i,j,count = data.length() / 2;  
        byte[] bt = new byte[count];  
        for(i = 0, j = 0; i < count; i++)  
        {  
            hi = data.charAt(j++);  
            lo = data.charAt(j++);  
            bt[i] = (byte)(parse(hi) << 4 | parse(lo));  
        }  
        return bt;
	}
	/**
	 * Masking to four bits means any character returns a value instead of throwing, e.g. 'f' gives
	 * 15, 'B' gives 11, '7' gives 7.
	 */
	public static int parse(char c)
	{
		if(c >= 'a')
			return (c - 'a' + 10) & 0xF;
		else if(c >= 'A')
			return (c - 'A' + 10) & 0xF;
		else
			return (c - '0') & 0xF;
	}
}
