/*
 * Wraps the single RSP6021 payload of the 报班信息 response; Root in this package holds it beside
 * ResHead.
 */
package com.melmerio.busticketsale.bean.res.res6021;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 报班信息返回报文 BODY
 *
 */
public class Body extends Bean{

	private RSP6021 RSP6021;

	/**
	 * @return 详见具体报文
	 */
	public RSP6021 getRSP6021()
	{
		return RSP6021;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setRSP6021(RSP6021 rsp)
	{
		this.RSP6021 = rsp;
	}

}
