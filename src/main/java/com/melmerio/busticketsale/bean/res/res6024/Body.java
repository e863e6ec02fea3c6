/*
 * Wraps the single RSP6024 payload of the 提交报班信息 response for Root in this package.
 */
package com.melmerio.busticketsale.bean.res.res6024;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 提交报班信息返回报文 BODY
 *
 */
public class Body extends Bean{

	private RSP6024 RSP6024;

	/**
	 * @return 详见具体报文
	 */
	public RSP6024 getRSP6024()
	{
		return RSP6024;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setRSP6024(RSP6024 rsp)
	{
		this.RSP6024 = rsp;
	}

}
