/*
 * Static helpers convert between Java values, byte arrays and text: little-endian packing of
 * shorts and ints into 2- or 4-byte arrays, hex and BCD encoding (two digits per byte), padding
 * and trimming, and byte/string conversion in a chosen charset. The shared encoding field (GBK
 * unless setEncoding changes it) is used by BytesToString and the one-argument StringToBytes, and
 * through them by bytesToIntValue and both FillStr overloads. Changing it therefore affects every
 * later caller. The BCD, integer and amount helpers are built on ascStringToBCD and
 * bcdToASCString, and hexDump(byte) produces every two-character pair in the hex dumps that rely
 * on it.
 */
package com.melmerio.busticketsale.pos.util;

import com.melmerio.utils.StringUtils;

import java.io.UnsupportedEncodingException;

/**
 * 转换工具类
 */
public class CommonConvert 
{

	/**
	 * Static charset name, so one setEncoding call changes the conversions for every caller from
	 * then on.
	 */
	private static String encoding = "GBK";
	public static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	/**
	 * Compared case-insensitively by ascStringToBCD and the bcdToASCString overloads; any value
	 * other than "right", including null, takes the left branch.
	 */
	public static String ALIGN_LEFT = "left";
	public static String ALIGN_RIGHT = "right";

	public static String getEncoding() 
	{
		return encoding;
	}

	public static void setEncoding(String encoding) 
	{
		CommonConvert.encoding = encoding;
	}
	
	
	
	/**
	 * byte[2] --> short
	 */
	public static short bytesToShort(byte[] ary) 
	{
		// Null or any length other than 2 returns 0, which looks the same as a real zero.
		if (ary == null || ary.length != 2) 
		{
			return 0;
		}
		int offset = 0;
		// ary[1] is the high byte and ary[0] the low one; masking with 0xFF stops sign extension,
		// so {0x34, 0x12} gives 0x1234 = 4660.
		int i = ary[offset + 1] & 0xFF;
		i <<= 8;
		return (short) (i | (ary[offset] & 0xFF));
	}
	
	/**
	 * short -> byte[2]
	 */
	public static byte[] shortToBytes(short n) 
	{
		byte[] b = new byte[2];
		// Inverse of bytesToShort: 0x1234 becomes {0x34, 0x12}.
		b[1] = (byte) ((n >> 8) & 0xff);
		b[0] = (byte) (n & 0xff);
		return b;

	}
	
	
	public static byte[] intToBytes(int n) 
	{
		byte[] b = new byte[4];
		// Little-endian, low byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}, which
		// bytesToInt turns back into the same value.
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}
	
	
	public static int bytesToInt(byte[] ary) {
		// byte[4] -> int
		if (ary == null || ary.length != 4) {
			return 0;
		}
		int offset = 0;
		int r = 0;
		// Rebuilds the little-endian value; a set top bit lands in the sign, so {0xFF, 0xFF, 0xFF,
		// 0xFF} gives -1.
		r = (ary[offset + 3] & 0xff) << 24;
		r |= (ary[offset + 2] & 0xff) << 16;
		r |= (ary[offset + 1] & 0xff) << 8;
		r |= (ary[offset] & 0xff);
		return r;
	}
	
	
	/**
	 * Decodes the bytes as text in the shared encoding and parses it as a decimal number, so the
	 * text "0123" gives 123; non-numeric text throws NumberFormatException.
	 */
	public static int bytesToIntValue(byte[] temp)
	{
		return Integer.valueOf(BytesToString(temp));
	}
	
	
	public static byte[] longToBytes(long n) 
	{
		// Only the low 32 bits of n are written, little-endian, as with intToBytes; higher bits
		// are dropped.
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}

	public static long bytesToLong(byte[] ary) 
	{
		// byte[4] -> long
		if (ary == null || ary.length != 4)
		{
			return 0;
		}
		int offset = 0;
		// Built in an int and widened on return, so a set top bit gives a negative long: {0, 0, 0,
		// 0x80} returns -2147483648.
		int r = 0;
		r = (ary[offset + 3] & 0xff) << 24;
		r |= (ary[offset + 2] & 0xff) << 16;
		r |= (ary[offset + 1] & 0xff) << 8;
		r |= (ary[offset] & 0xff);
		return r;
	}
	
	
	// 字节数组转换十六进制
	public static String bytesToHexString(byte[] src) 
	{
		// Two uppercase hex digits per byte, zero-padded: {0x0A, 0xFF} gives "0AFF"; a null array
		// throws NullPointerException.
		StringBuffer stringBuilder = new StringBuffer(src.length);
		for (int i = 0; i < src.length; i++) 
		{
			String hv = Integer.toHexString(src[i] & 0xFF);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv.toUpperCase());
		}
		return stringBuilder.toString();
	}

	public static byte[] buildByteArray(byte[] ascii, byte[] byteArray) {
		int len = ascii.length;
		// Copies into the start of byteArray and truncates when ascii is longer; a shorter ascii
		// leaves the rest of byteArray as it was, and the caller's array is filled in place and
		// returned.
		System.arraycopy(ascii, 0, byteArray, 0,
				ascii.length > byteArray.length ? byteArray.length : len);
		return byteArray;
	}

	/**
	 * Gives the same output as bytesToHexString, for example {0x0A, 0xFF} gives "0AFF".
	 */
	public static String bytes2HexString(byte[] b) 
	{
		String ret = "";
		for (int i = 0; i < b.length; i++) 
		{
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) 
			{
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	
	public static String byte2HexString(byte b) 
	{
		String ret = "";
		String hex = Integer.toHexString(b & 0xFF);
		if (hex.length() == 1) 
		{
			hex = '0' + hex;
		}
		ret += hex.toUpperCase();
		return ret;
	}
	
	

	/**
	 * ASC格式字符串转换为BCD格式 ；左靠右补0
	 * 
	 * @param str
	 *            输入的ASC格式字符串
	 * @return bt BCD格式
	 */
	public static byte[] ascStringToBCD(String str) 
	{
		// Odd-length input is padded on the right: "12345" becomes "123450", which gives {0x12,
		// 0x34, 0x50}.
		return ascStringToBCD(str, ALIGN_LEFT);
	}

	
	public static byte[] ascStringToBCD(String str, int len) 
	{
		return ascStringToBCD(StringUtils.FillStr(str, '0', len * 2),ALIGN_LEFT);
	}
	
	
	/**
	 * ASC格式字符串转换为BCD格式 ；长度为奇数时按align补0（right: 左补0，其它: 右补0）
	 * 
	 * @param str
	 *            输入的ASC格式字符串
	 * @return bt BCD格式
	 */
	public static byte[] ascStringToBCD(String str, String align) 
	{
		// Odd length gets one '0': "123" becomes "0123" for right alignment ({0x01, 0x23}) and
		// "1230" otherwise ({0x12, 0x30}).
		if (str.length() % 2 == 1) 
		{
			if (ALIGN_RIGHT.equalsIgnoreCase(align))
				str = "0" + str;
			else
				str = str + "0";
		}
		int length = str.length();
		byte[] result = new byte[length / 2];
		for (int i = 0; i < length; i++) 
		{
			if (i % 2 == 1) 
			{
				// Each pair is parsed as base 16 at its second index, so A-F are accepted as well
				// as digits; a non-hex character throws NumberFormatException.
				int tmp = Integer.parseInt(str.substring(i - 1, i + 1), 16);// 十六进制转换
				// Values above 0x7F are moved into the signed byte range: "9A" = 154 is stored as
				// 154 - 256 = -102, which has the same bits as 0x9A.
				if (tmp <= 0x7f) 
				{
					result[i / 2] = (byte) (tmp);
				} 
				else 
				{
					result[i / 2] = (byte) (tmp - 0x100);
				}
			}
		}
		return result;
	}

	/**
	 * BCD格式转换为ASC格式
	 * 
	 * @param bt
	 *            bcd转换的字节数组
	 * @return ASC格式字符串
	 */
	public static String bcdToASCString(byte[] bt) 
	{
		byte[] ascByte = new byte[2 * bt.length];
		for (int i = 0; i < bt.length; i++) 
		{
			// Each byte yields two characters, high nibble first; nibbles 10-15 become 'A'-'F', so
			// {0x12, 0xAB} gives "12AB".
			int offset = (byte) (((bt[i]) & 0xF0) >> 4);
			ascByte[2 * i] = (byte) (offset > 9 ? offset + 'A' - 10 : offset
					+ '0'); // ASC高4位
			offset = (byte) ((bt[i]) & 0x0F);
			ascByte[2 * i + 1] = (byte) (offset > 9 ? offset + 'A' - 10
					: offset + '0'); // ASC低4位
		}
		return new String(ascByte);
	}

	/**
	 * 功能：按长度从指定位置将BSD码转换成字符串
	 * 
	 * @param temp
	 *            byte[]
	 * @param position
	 *            int
	 * @param len
	 *            int
	 * @return String
	 */
	public static String bcdToASCString(byte[] temp, int position, int len) 
	{
		// A negative position is clamped to 0, and len is cut at the array end; a position past
		// the end makes len negative, so the loop adds nothing and "" is returned.
		if (position < 0) 
		{
			position = 0;
		}
		if (len > (temp.length - position)) 
		{
			len = temp.length - position;
		}
		String str = "";

		for (int i = position; i < (position + len); i++) 
		{
			str += hexDump(temp[i]);
		}
		return str;
	}

	/**
	 * 功能：按长度从指定位置将BSD码转换成字符串
	 * 
	 * @param temp
	 * @param position
	 * @param len
	 * @param str_len
	 * @param direction
	 *            left: 左靠齐；right：右靠齐
	 * @return
	 */
	public static String bcdToASCString(byte[] temp, int position, int len,
			int str_len, String direction) 
	{
		String str = bcdToASCString(temp, position, len);
		// str_len must not exceed two characters per converted byte, or substring throws; "right"
		// keeps the last str_len characters, so "0123" with 3 gives "123".
		if (CommonConvert.ALIGN_RIGHT.equalsIgnoreCase(direction)) {
			str = str.substring(str.length() - str_len);
		} else {
			str = str.substring(0, str_len);
		}
		return str;
	}

	public static String bcdToASCString(byte[] buf, int str_len, String align) 
	{
		String str = bcdToASCString(buf);
		// Output no longer than str_len is returned whole; longer output keeps the last str_len
		// characters for "right" and the first str_len otherwise.
		if (str.length() <= str_len) 
		{
			return str;
		} else 
		{
			if (ALIGN_RIGHT.equalsIgnoreCase(align)) {
				str = str.substring(str.length() - str_len);
			} else {
				str = str.substring(0, str_len);
			}
			return str;
		}
	}

	/**
	 * 将2进制格式转换成字节数组 0x05 --> 00000101 *
	 */
	public static byte[] binaryStringToBytes(String binaryString) 
	{
		// Each group of 8 '0'/'1' characters becomes one byte, so "0000010111111111" gives {0x05,
		// (byte) 0xFF}; a length that is not a multiple of 8 makes the last substring run past the
		// end and throw.
		byte result[] = new byte[binaryString.length() / 8];
		int begin = 0;
		for (int i = 0; begin < binaryString.length(); i++, begin = 8 * (i)) 
		{
			String temp = binaryString.substring(begin, begin + 8);
			int tmpRes = Integer.parseInt(temp, 2);
			result[begin / 8] = new Integer(tmpRes).byteValue();
		}
		return result;
	}

	/** 字符转换 **/
	public static String bytesToString(byte[] bytes, String charset) 
	{
		if (bytes == null) 
		{
			return null;
		}
		return bytesToString(bytes, 0, bytes.length, charset);
	}

	/**
	 * Decodes with the platform default charset, unlike the overloads that take a charset.
	 */
	public static String bytesToString(byte[] bytes, int start, int length)
	{
		return new String(bytes, start, length);
	}	
	
	public static String bytesToString(byte[] bytes, int start, int length,
			String charset) 
	{
		return CommonConvert.bytesToString(bytes, start, length, charset, "");
	}

	public static String bytesToString(byte[] bytes, int start, int length,
			String charset, String defaultString) 
	{
		try 
		{
			// Any failure, such as an unknown charset, a bad start or length, or null bytes,
			// returns defaultString instead of throwing; the four-argument overload passes "".
			return new String(bytes, start, length, charset);
		} catch (Exception e) 
		{
			return defaultString;
		}
	}

	/** 转换byte[]流为字符串以0x00结束 **/
	public static String bytesToStringTerminalByZero(byte[] bytes,
			int origPosition, int maxLen) 
	{
		// Stops at the first 0 byte or after maxLen bytes and decodes with the platform default
		// charset; the scan does not check the array end, so origPosition + maxLen must stay in
		// bounds unless a 0 comes first.
		if (bytes[origPosition] == 0) 
		{
			return "";
		}
		int i, k;
		k = origPosition + maxLen;
		for (i = origPosition; i < k; i++) 
		{
			if (bytes[i] == 0) 
			{
				break;
			}
		}
		return new String(bytes, origPosition, i - origPosition);
	}

	public static String getFirstLine(String str) 
	{
		String firstLine = "";
		if (str == null || str.length() == 0) 
		{
			return firstLine;
		}
		int n = str.indexOf("\n");
		// A newline at index 0 fails n > 0, so "\nabc" is returned whole, while "ab\ncd" gives
		// "ab".
		if (n > 0) 
		{
			firstLine = str.substring(0, n);
		} else 
		{
			firstLine = str;
		}
		return firstLine;
	}

	public static String trimToEmpty(String str) 
	{
		if (str == null || str.length() == 0) 
		{
			return "";
		} else 
		{
			return str.trim();
		}
	}

	public static String getFirstLine(String str, int max) 
	{
		String firstLine = "";
		if (str == null || str.length() == 0 || max <= 0) 
		{
			return firstLine;
		}
		int n = str.indexOf("\n");
		if (n < 0) 
		{
			n = str.length();
		}
		// Text before the first newline, cut to max characters: "abcdef\nx" with max 4 gives
		// "abcd", and a leading newline gives "".
		int length = (max >= n) ? n : max;
		firstLine = str.substring(0, length);
		return firstLine;
	}

	public static boolean containsSeparator(String l_name) 
	{
		// Either a backslash or a forward slash counts as a path separator.
		if (l_name.indexOf('\\') < 0 && l_name.indexOf('/') < 0) 
		{
			return false;
		}
		return true;
	}

	public static String getCanonicalPath(String str) 
	{
		return str.replace('\\', '/');
	}

	public static String hexDump(byte b) 
	{
		final char digits[] = new char[2];
		// Masking gives 0-255; the high nibble is i >> 4 and the low one is i minus 16 times that,
		// so 0xA7 gives "A7".
		int i = ((int) b) & 0xff;
		digits[0] = Character.toUpperCase(Character.forDigit(
				(char) (i >> 4), 16));// i / 16
		digits[1] = Character.toUpperCase(Character.forDigit(
				(char) (i - ((i >> 4) << 4)), 16));// i - i / 16 * 16
		return new String(digits);
	}

	public static String hexDump(byte[] buf) 
	{
		String ret = "";
		for (int i = 0; i < buf.length; i++) 
		{
			ret += hexDump(buf[i]);
		}
		return ret.toString();
	}

	public static String hexDump(byte[] buf, int i_pos, int i_len) 
	{
		// Same clamping as the three-argument bcdToASCString, which produces the same pairs.
		if (i_pos < 0) 
		{
			i_pos = 0;
		}
		if (i_len > (buf.length - i_pos)) 
		{
			i_len = buf.length - i_pos;
		}
		String ret = "";
		for (int i = i_pos; i < (i_pos + i_len); i++) 
		{
			ret += hexDump(buf[i]);
		}
		return ret.toString();
	}

	public static String trim(String s) 
	{
		if (s != null) 
		{
			return s.trim();
		} else 
		{
			return "";
		}
	}

	public static String trim(String str, char ch) 
	{
		if (str == null) 
		{
			return "";
		}

		int st = 0;
		// Strips ch from both ends: trim("00120", '0') gives "12", and a string made only of ch
		// gives "" because st reaches len.
		while ((st < str.length()) && (str.charAt(st) == ch))
		{
			st++;
		}
		int len = str.length();

		while ((len > 0) && (str.charAt(len - 1) == ch)) 
		{
			len--;
		}
		return (st >= len) ? "" : str.substring(st, len);
	}

	public static String trimLeft(String str, char ch) 
	{
		if (str == null) 
		{
			return "";
		}

		int st = 0;
		int len = str.length();
		// trimLeft("00120", '0') gives "120".
		while ((st < len) && (str.charAt(st) == ch)) 
		{
			st++;
		}

		return (st >= len) ? "" : str.substring(st, len);
	}

	public static String trimRight(String str, char ch) 
	{
		if (str == null) 
		{
			return "";
		}

		int len = str.length();
		// trimRight("00120", '0') gives "0012".
		while ((len > 0) && (str.charAt(len - 1) == ch)) 
		{
			len--;
		}
		return (len <= 0) ? "" : str.substring(0, len);
	}

	/**
	 * MAC校验字计算
	 * 
	 */
	public static String mac(byte[] szData, int nOffset, int nLen) {
		int i = 0;
		byte[] szMac = new byte[8];
		// XOR-folds bytes into an 8-byte block; index i goes to slot i % 8, and the loop runs from
		// nOffset up to, but not including, nLen. For bytes 1..9 from 0 to 9, slot 0 is 1 ^ 9 = 8.
		// The result is 16 hex characters.
		for (i = nOffset; i < nLen; i++) {
			szMac[i % 8] ^= szData[i];
		}
		return CommonConvert.hexDump(szMac).toUpperCase();
	}

	/**
	 * 数字转换为BCD格式
	 * */
	public static byte[] intToBCD(int len) 
	{
		// The decimal digits are packed left-aligned, so 123 becomes "1230", which gives {0x12,
		// 0x30}.
		return ascStringToBCD(String.valueOf(len));
	}

	/**
	 * 数字转换为BCD格式；不足转换后固定长度右靠左补0
	 * */
	public static byte[] intToBCD(int iNum, int Len) 
	{
		return ascStringToBCD(StringUtils.FillStr(iNum, '0', Len * 2));
	}

	/**
	 * BCD格式转换为数字
	 * 
	 * @param bcd
	 *            转换的字节数组
	 * @return 数字
	 * */
	public static int bcdToINT(byte[] bcd) 
	{
		// Reads the hex digits as a decimal number, so {0x01, 0x23} gives 123; a nibble above 9
		// produces a letter, and parseInt then throws NumberFormatException.
		return Integer.parseInt(CommonConvert.bcdToASCString(bcd));
	}

	/** 转换hex字符串为byte[] **/
	public static byte[] hexToByteArray(String s) 
	{
		int length = s.length();
		byte[] array = new byte[length / 2];
		// The loop needs i + 1 < length, so an odd trailing character is ignored: "0A1" gives
		// {0x0A}.
		for (int i = 0; i + 1 < length; i += 2) 
		{
			array[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) | Character
					.digit(s.charAt(i + 1), 16));
		}
		return array;
	}
	
	public static String byteArrayToHex(byte[] a) 
	{
	    StringBuilder sb = new StringBuilder();
	    for(byte b: a)
	       sb.append(String.format("%02X", b));
	    return sb.toString();
	}
	
	
	private static byte toByte(char c) 
	{
		return (byte) "0123456789ABCDEFabcdef".indexOf(c);
	}
	
	private static byte uniteBytes(byte src0, byte src1) 
	{    
		// Each character byte is read as a one-digit hex literal by Byte.decode, so 'A' gives 10;
		// the high digit is shifted left by 4 and ORed with the low one, so 'A','7' gives 0xA7.
		byte b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();    
		b0 = (byte) (b0 << 4);    
		byte b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();    
		return (byte) (b0 | b1);
	} 
	
	public static byte[] hexStringToByte(String hex) 
	{    
		int len = (hex.length() / 2);    
		byte[] result = new byte[len];    
		byte[] bytes =  hex.getBytes();
		// Characters are taken two at a time and len rounds down, so an odd trailing character is
		// dropped; "1B40" gives {0x1B, 0x40}.
		for (int i = 0; i < hex.length()/2; i++) 
		{        
			result[i] = uniteBytes(bytes[2*i],bytes[2*i+1]);    
		
		}    
		return result;
	}	
	
	public static byte[] FillStr(String str, char chr, int max_len)
	{
		int len = 0;
		// Left-pads with chr up to max_len characters and then encodes in the shared encoding;
		// longer strings are not cut, and ("7", '0', 3) gives the bytes of "007".
		if (max_len > str.length()) 
		{
			len = max_len - str.length();
			for (int i = 0; i < len; i++) 
			{
				str = chr + str; // 左侧补chr
			}
		}
		return CommonConvert.StringToBytes(str);
	}
	
	public static byte[] FillStr(int val, char chr, int max_len)
	{
		int len = 0;
		String str = String.valueOf(val);
		if (max_len > str.length()) 
		{
			len = max_len - str.length();
			for (int i = 0; i < len; i++) 
			{
				str = chr + str; // 左侧补chr
			}
		}
		return CommonConvert.StringToBytes(str);
	}
	
	
	public static String StringFToAmtConvert(String str)
	{
		// Treats the digits as an amount in hundredths. parseInt drops leading zeros, and values
		// shorter than 3 digits are left-padded so there is always an integer digit. A point then
		// goes before the last two digits: "00005" gives "0.05" and "12345" gives "123.45".
		String amt = String.valueOf(Integer.parseInt(str));
		if (amt.length() < 3)
		{
			String FillStr = amt;
			for (int i = 0; i < (3 - amt.length()); i++)
			{
				FillStr = "0" + FillStr;
			}
			amt = FillStr;
		}
		return amt.substring(0, amt.length() - 2) + "."	+ amt.substring(amt.length() - 2, amt.length());
		
	}
	
	/**
	 * 数字转BCD转换为金额Float格式
	 * */
	public static String BCDFToAmtConvert(byte[] BCD) 
	{
		// Same formatting applied to the BCD digits read as decimal: {0x00, 0x12, 0x34} gives
		// "001234", then 1234, then "12.34".
		String amt = String.valueOf(Integer.parseInt(CommonConvert.bcdToASCString(BCD)));
		if (amt.length() < 3) 
		{
			String FillStr = amt;
			for (int i = 0; i < (3 - amt.length()); i++) 
			{
				FillStr = "0" + FillStr;
			}
			amt = FillStr;
		}
		return amt.substring(0, amt.length() - 2) + "." + amt.substring(amt.length() - 2, amt.length());
	}
	
	/**
	 * bytes转换字符串(编码使用默认GBK)
	 * @param bys bytes
	 * @return 字符串
	 */
	public static String BytesToString(byte[] bys)
	{
		String str;
		try 
		{
			// An unsupported shared encoding prints the stack trace and returns null instead of
			// throwing.
			str = new String(bys, encoding);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return null;
		}
		return str;
	}
	
	/**
	 * 字符串转换bytes(编码使用默认GBK)
	 * @param str 字符串
	 * @return bytes
	 */
	public static byte[] StringToBytes(String str)
	{
		byte[] bys;
		try 
		{
			// Encodes with the shared encoding field; an unsupported name prints the stack trace
			// and returns null.
			bys = str.getBytes(encoding);
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return null;
		}
		return bys;
	}
	
	/**
	 * 字符串转bytes
	 * @param str 字符串
	 * @param encoding 编码
	 * @return bytes
	 */
	public static byte[] StringToBytes(String str,String encoding)
	{
		byte[] bys;
		try 
		{
			// Same as the one-argument form, but with the caller's encoding and not the shared
			// field.
			bys = str.getBytes(encoding);
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return null;
		}
		return bys;
	}

	public static String toStringHex(String hex) 
	{
		byte[] baKeyword = new byte[hex.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) 
		{
			try 
			{
				// Each hex pair becomes one byte, and a bad pair prints the stack trace and leaves
				// that byte as 0; an odd trailing character is ignored, and "414243" decodes to
				// "ABC".
				baKeyword[i] = (byte) (0xff & Integer.parseInt(hex.substring(i * 2, i * 2 +2), 16));
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		try 
		{
			hex = new String(baKeyword, "utf-8");// 使用指定的字符集将指定的byte数组构造成一个字符串
		} catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		return hex;
	}
	
	/****
	 * 
	 * 将2个数组连接成一个数组
	 * 
	 ****/
	public static byte[] mergeByte(byte[] src1,byte[] src2)
	{
		// A null side returns the other array itself rather than a copy, and two nulls give null;
		// otherwise a new array holds src1 followed by src2.
		if(null==src1)
		{
			return src2;
		}
		if(null==src2)
		{
			return src1;
		}
		byte[] bytes=new byte[src1.length+src2.length];
		System.arraycopy(src1, 0, bytes, 0, src1.length);
		System.arraycopy(src2, 0, bytes, src1.length, src2.length);
		return bytes;
	}

	public static String getNull() {
		return null;
	}
}
