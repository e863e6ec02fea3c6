package com.selmevia.printSdk;

import java.util.Hashtable;
import java.util.Map;

/**
 * sdk使用接口层
 */
public class TscPrinter
{
	PrinterImpl impl = new PrinterImpl();
	//打印机返回的状态码和错误说明
	private static Map<String, String> errorCodes = new Hashtable<String, String>();
	static {

		errorCodes.put("0","准备就绪");
		errorCodes.put("1","打印头开启");
		errorCodes.put("2","纸张卡纸");
		errorCodes.put("3","打印头开启并且纸张卡纸");
		errorCodes.put("4","纸张缺纸");
		errorCodes.put("5","打印头开启并且纸张缺纸");
		errorCodes.put("8","无碳带");
		errorCodes.put("9","打印头开启并且无碳带");
		errorCodes.put("A","纸张卡纸并且无碳带");
		errorCodes.put("B","打印头开启、纸张卡纸并且无碳带");
		errorCodes.put("C","纸张缺纸并且无碳带");
		errorCodes.put("D","打印头开启、纸张缺纸并且无碳带");
		errorCodes.put("10","暂停");
		errorCodes.put("20","打印中");
		errorCodes.put("80","其它错误");
	}
	private static String GBK = "GBK";

	/**
	 * 查询打印机状态
	 */
	public int printStatus(){
		// Returns a decimal int, not a map key. A status byte of 0x10 gives 16 here, while the key
		// is "10".
		return BluetoothSocket.getInstance().getPrinterStatus();
	}

	/**
	 * 打印机连接操作
	 */
	public boolean open(String address)
	{
		return BluetoothSocket.getInstance().ConnectPrinter(address);
	}

	/**
	 * 标签纸张初始化
	 */
	public void pageSetup(int width, int height)
	{
		impl.create(width, height);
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
		impl.drawText(xPos, yPos, size, str);
	}

	/**
	 * 绘制二维码，二维码默认是M级别
	 *
	 * @param xPos  二维码位置x起始点
	 * @param yPos  二维码位置y起始点
	 * @param content  二维码内容
	 * @param ec	二维码矩阵大小
	 */
	public void drawQrCode(int xPos, int yPos, String content, int ec)
	{
		// The QR level is fixed at "M".
		impl.drawQRCode(xPos, yPos, content, "M", ec);
	}

	/**
	 * 打印完毕,关闭打印端口
	 */
	public void closeport() {
		impl.close();
	}

	/**
	 * 设置打印
	 * @param cutter  是否切割 true 切割
	 */
	public void print(boolean cutter)
	{
		impl.print(cutter);
	}

	/**
	 * 获取打印机状态和错误码
	 */
	public static String getStatusStr(String key) {
		// Any key not in the map gives "其他错误". Hashtable throws NullPointerException on a null
		// key.
		if(errorCodes.containsKey(key)) {
			return errorCodes.get(key);
		}
		return "其他错误";
	}
}
