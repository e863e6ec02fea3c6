/*
 * Manages one Bluetooth Serial Port Profile connection to a printer and moves raw bytes over it.
 * All connection state lives in static fields, so every instance shares one adapter, device,
 * socket and stream pair. ConnectPrinter must succeed before any Write, Read or status call, since
 * those use the streams SPPOpen stores. Failures set ErrorMessage instead of throwing, for callers
 * to read after a false return.
 */
package com.selmevia.printSdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙数据硬件通道层
 */
public class BluetoothSocket {
	/**
	 * Last failure text, overwritten by each failing call and never reset on success.
	 */
	public static String ErrorMessage = "No Error";
	private static BluetoothAdapter myBluetoothAdapter;
	private static BluetoothDevice myDevice;
	private static BluetoothSocket mBluetoothSocket = null;
	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static android.bluetooth.BluetoothSocket mySocket = null;
	private static OutputStream myOutStream = null;
	private static InputStream myInStream = null;
	public BluetoothSocket() {
	}

	/**
	 * Lazily creates the shared instance without synchronization; the instance itself holds no
	 * state.
	 */
	public static BluetoothSocket getInstance() {
		if (mBluetoothSocket == null) {
			mBluetoothSocket = new BluetoothSocket();
		}
		return mBluetoothSocket;
	}

	private static void closeSocket(android.bluetooth.BluetoothSocket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean ConnectPrinter(String Address) {
		boolean m_Result = false;

		if (Address == null || Address.equals("")) {
			ErrorMessage = "没有选择打印机";
			return m_Result;
		}

		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (myBluetoothAdapter == null) {
			ErrorMessage = "蓝牙系统错误";
			return m_Result;
		}

		myDevice = myBluetoothAdapter.getRemoteDevice(Address);// 获取远程蓝牙设备

		if (myDevice == null) {
			ErrorMessage = "读取蓝牙设备错误";
			return m_Result;
		}

		if (SPPOpen() == false) {
			return m_Result;
		}
		m_Result = true;
		return m_Result;
	}

	@SuppressLint("MissingPermission")
	public boolean SPPOpen() {
		if (myBluetoothAdapter.isEnabled() == false) {
			ErrorMessage = "蓝牙适配器没有打开";
			return false;
		}
		// The old socket is kept so it is closed only after the new one connects, or on failure.
		android.bluetooth.BluetoothSocket previousSocket = mySocket;
		try {
			mySocket = myDevice.createRfcommSocketToServiceRecord(SPP_UUID);
		} catch (IOException e) {
			closeSocket(previousSocket);
			mySocket = null;
			ErrorMessage = "蓝牙端口错误";
			return false;
		}

		// Discovery is cancelled first because an ongoing scan slows RFCOMM connections on
		// Android.
		myBluetoothAdapter.cancelDiscovery();
		try {
			mySocket.connect();
			myOutStream = mySocket.getOutputStream();
			myInStream = mySocket.getInputStream();
			closeSocket(previousSocket);
		} catch (IOException e) {
			// On connect failure, reloadPrinter writes a fixed command over the previous
			// connection's output stream, if one exists; only when that write succeeds is one
			// fresh connection retried.
			boolean ok = reloadPrinter();
			closeSocket(previousSocket);
			closeSocket(mySocket);
			if (ok == true) {
				try {
					mySocket = myDevice.createRfcommSocketToServiceRecord(SPP_UUID);
					mySocket.connect();
					myOutStream = mySocket.getOutputStream();
					myInStream = mySocket.getInputStream();
				} catch (IOException e1) {
					closeSocket(mySocket);
					ErrorMessage = e.getLocalizedMessage();
					mySocket = null;
					myOutStream = null;
					myInStream = null;
					return false;
				}
			}
			else {
				ErrorMessage = e.getLocalizedMessage();
				mySocket = null;
				myOutStream = null;
				myInStream = null;
				return false;
			}
		}
		return true;
	}

	public boolean Write(String str) {
		if (myOutStream == null)
			return false;
		if (myInStream == null)
			return false;
		// Converted with the platform default charset, not a fixed one.
		byte[] msgBuffer = str.getBytes();
		try {
			myOutStream.write(msgBuffer);
		} catch (IOException e) {

			ErrorMessage = "发送蓝牙数据失败";
			return false;
		}
		return true;
	}

	/**
	 * Requires a prior successful connect; unlike Write(String) it does not check the streams
	 * first.
	 */
	public boolean Write(byte[] buffer) {
		try {
			myOutStream.write(buffer);
		} catch (IOException e) {
			ErrorMessage = "发送蓝牙数据失败";
			return false;
		}
		return true;
	}

	/**
	 * Sends the query bytes, waits one second, then returns the single byte read as 0 to 255, or
	 * -1 if nothing was read or any exception occurred.
	 */
	public int getPrinterStatus() {
		try {
			byte[] buffer = { 0x1b, 0x21, 0x3f };
			myOutStream.write(buffer);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			byte[] buffer1 = new byte[1];
			int iTemp = myInStream.read(buffer1);
			if (iTemp == 1) {
				return buffer1[0] & 0xff;
			}
			return -1;
		}
		catch (Exception e) {

		}
		return -1;
	}
	/**
	 * Waits time milliseconds before closing, for example 5000 from PrinterImpl.close, and returns
	 * true only if a connected socket was closed.
	 */
	public boolean disconnect(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (mySocket != null && mySocket.isConnected() == true) {
			try {
				mySocket.close();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return false;
	}

	public boolean reloadPrinter()
	{

		try {

			if(myOutStream != null) {
				myOutStream.write("\u001B!C\r\n".getBytes());
				myOutStream.flush();
				return true;
			}
			else
				return false;
		}
		catch(Exception e) {
			return false;
		}
	}
	/**
	 * Returns true when at least one byte was read; the byte count itself is not returned.
	 */
	public boolean Read(byte[] buffer) {
		int count ;
		try {
			count = myInStream.read(buffer);
		} catch (IOException e) {

			ErrorMessage = "发送蓝牙数据失败";
			return false;
		}
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Discards any bytes already waiting, then polls every 100 ms for fresh data and returns
	 * whatever is available at once.
	 */
	public byte[] Read(int timeout) {

		// timeout is in seconds: each empty poll subtracts 0.1, so timeout 3 allows about 30
		// polls, roughly 3 seconds, before null is returned.
		float count = (float) timeout;
		try {
			if (myInStream != null && myInStream.available() > 0)
				myInStream.skip(myInStream.available());
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		while (count > 0) {

		try {
			if (myInStream != null) {
				int len = myInStream.available();

				if (len > 0) {
					byte[] d = new byte[len];
					myInStream.read(d);
					return d;
				} else {
					Thread.sleep(100);
					count -= (float) 0.1;
					continue;
				}
			} else
				break;
		} catch (Exception e) {
			break;
		}
			}
		return null;
	}

	public String queryprinter(int timeout) {
		byte[] bt = { 0x1b, 0x21, 0x3f };
		// Here timeout is one wait in milliseconds, unlike Read(int).
		long delay = timeout;
		String returnValue = "";
		byte[] buffer = new byte[1024];
		if (BluetoothSocket.myOutStream == null || BluetoothSocket.myInStream == null) {
			return "-1";
		}
		try {
			myOutStream.write(bt);

			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Each read refills buffer from index 0, so after the loop buffer[0] holds the first
			// byte of the last chunk read.
			while (myInStream.available() > 0) {
				myInStream.read(buffer);
			}
		} catch (IOException e) {
			return "-1";
		}

		// Maps the status byte to the keys used by TscPrinter.getStatusStr; a byte outside this
		// list returns an empty string.
		if (buffer[0] == 0x00) {
			returnValue = "0";
		} else if (buffer[0] == 0x01) {
			returnValue = "1";
		} else if (buffer[0] == 0x02) {
			returnValue = "2";
		} else if (buffer[0] == 0x03) {
			returnValue = "3";
		} else if (buffer[0] == 0x04) {
			returnValue = "4";
		} else if (buffer[0] == 0x05) {
			returnValue = "5";
		} else if (buffer[0] == 0x08) {
			returnValue = "8";
		} else if (buffer[0] == 0x09) {
			returnValue = "9";
		} else if (buffer[0] == 0x0a) {
			returnValue = "A";
		} else if (buffer[0] == 0x0b) {
			returnValue = "B";
		} else if (buffer[0] == 0x0c) {
			returnValue = "C";
		} else if (buffer[0] == 0x0d) {
			returnValue = "D";
		} else if (buffer[0] == 0x10) {
			returnValue = "10";
		} else if (buffer[0] == 0x20) {
			returnValue = "20";
		} else if (buffer[0] == (byte) 0x80) {
			returnValue = "80";
		}
		return returnValue;
	}
}
