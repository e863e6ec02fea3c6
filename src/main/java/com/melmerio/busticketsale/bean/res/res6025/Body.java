/*
 * Wraps the single RSP6025 payload of the 报班信息明细查询 response for Root in this package.
 */
package com.melmerio.busticketsale.bean.res.res6025;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 报班信息明细查询返回报文 BODY
 *
 */
public class Body extends Bean{

	private RSP6025 RSP6025;

	/**
	 * @return 详见具体报文
	 */
	public RSP6025 getRSP6025()
	{
		return RSP6025;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setRSP6025(RSP6025 rsp)
	{
		this.RSP6025 = rsp;
	}

}
