package com.melmerio.busticketsale.idcard.api;

import com.melmerio.busticketsale.idcard.model.IDCardMessage;

public interface OnSearchListener
{
	/**
	 * 开始寻卡
	 */
	void start();
	
	/**
	 * 数据读取成功
	 * @param msg
	 */
	void onSuccess(IDCardMessage msg);

	/**
	 * 出现异常
	 * @param errcode
	 * @param message
	 */
	void onError(int errcode, String message);
	void onTimeOut();

}
