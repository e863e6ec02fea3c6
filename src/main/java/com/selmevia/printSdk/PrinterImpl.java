package com.selmevia.printSdk;

/**
 * 标签指令构建
 */
public class PrinterImpl {
	/**
	 * Commands accumulate here. create() resets the buffer, but print() does not, so a second
	 * print without create resends everything.
	 */
	private String printStr = "";
	void add(String str)
	{
		printStr += str;
	}

	/**
	 * 标签纸张初始化
	 */
	public void create(int iWidth, int iHeight)
	{
		printStr = "";
		// For example, create(40, 30) adds "SIZE 40 mm, 30 mm".
		add(String.format("%s %d mm, %d mm\r\n", "SIZE", iWidth, iHeight));
		add("SPEED 6\r\n");
		add("DENSITY 12\r\n");
		add("CODEPAGE UTF-8\r\n");
		add("SET TEAR ON\r\n");
		add("DIRECTION 0\r\n");
		add("CLS\r\n");
	}

	/**
	 * 绘制文本
	 * @param xPos 文字位置x起始点
	 * @param yPos 文字位置y 起始点
	 * @param size 1是10号字体，2是12号字体
	 * @param str  内容
	 */
	public void drawText(int xPos, int yPos, int size, String str)
	{
		// Any size other than 1 or 2 falls back to 10.
		int ysize = 10;
		if (1 == size){
			ysize = 10;
		}else if (2 == size){
			ysize = 12;
		}
		// Quotes in str are escaped and line breaks removed before it is placed between quotes.
		add(String.format("%s %d,%d,\"%s\",%d,%d,%d,\"%s\"\r\n", "TEXT", xPos, yPos, "simsun.TTF", 0, ysize, ysize, escapeText(str)));
	}

	private static String escapeText(String s)
	{
		if (s == null) {
			return null;
		}
		return s.replace("\r", "").replace("\n", "").replace("\"", "\\[\"]");
	}

	/**
	 * 绘制二维码
	 * @param xPos  二维码位置x起始点
	 * @param yPos  二维码位置y起始点
	 * @param content  二维码内容
	 * @param level    二维码等级: L --> H   H最高
	 * @param ec	二维码矩阵大小
	 */
	public void drawQRCode(int xPos, int yPos, String content, String level, int ec)
	{
		add(String.format("%s %d,%d,%s,%d,%s,%d,%s,\"%s\"\r\n", "QRCODE", xPos, yPos, level, ec,"A", 0,"M2", content));
	}

	/**
	 * 设置打印
	 * @param cutter  是否切割 true 切割
	 */
	public void print(boolean cutter)
	{
		add("PRINT 1, 1\r\n");
		if (cutter == true) {
			add("CUT\r\n");
		}
		// The Write result is not checked.
		BluetoothSocket.getInstance().Write(printStr);
	}
	public void close(){
		BluetoothSocket.getInstance().disconnect(5000);
	}
}
