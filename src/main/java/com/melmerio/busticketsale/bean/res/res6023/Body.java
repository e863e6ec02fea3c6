/*
 * Wraps the single RSP6023 payload of the 发车信息查询（报班前） response for Root in this package.
 */
package com.melmerio.busticketsale.bean.res.res6023;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 发车信息查询（报班前）返回报文 BODY
 *
 */
public class Body extends Bean{

	private RSP6023 RSP6023;

	/**
	 * @return 详见具体报文
	 */
	public RSP6023 getRSP6023()
	{
		return RSP6023;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setRSP6023(RSP6023 rsp)
	{
		this.RSP6023 = rsp;
	}

}
