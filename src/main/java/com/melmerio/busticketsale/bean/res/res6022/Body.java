/*
 * Wraps the single RSP6022 payload of the 售票信息 response for Root in this package.
 */
package com.melmerio.busticketsale.bean.res.res6022;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 售票信息返回报文 BODY
 *
 */
public class Body extends Bean{

	private RSP6022 RSP6022;

	/**
	 * @return 详见具体报文
	 */
	public RSP6022 getRSP6022()
	{
		return RSP6022;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setRSP6022(RSP6022 rsp)
	{
		this.RSP6022 = rsp;
	}

}
