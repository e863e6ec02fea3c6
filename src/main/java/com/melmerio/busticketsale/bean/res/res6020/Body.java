/*
 * Wraps the single RSP6020 payload of the 报班数据查询 response; Root in this package pairs it with
 * ResHead.
 */
package com.melmerio.busticketsale.bean.res.res6020;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 报班数据查询返回报文 BODY
 *
 */
public class Body extends Bean{

	private RSP6020 RSP6020;

	/**
	 * @return 详见具体报文
	 */
	public RSP6020 getRSP6020()
	{
		return RSP6020;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setRSP6020(RSP6020 rsp)
	{
		this.RSP6020 = rsp;
	}

}
