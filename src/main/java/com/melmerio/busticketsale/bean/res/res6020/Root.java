/*
 * Top level of the 6020 response, holding a ResHead and this package's Body; each is set
 * independently and stays null until its setter runs.
 */
package com.melmerio.busticketsale.bean.res.res6020;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

/**
 * 报班数据查询返回报文 根目录
 *
 */
public class Root extends Bean{

	private ResHead HEAD;
	private Body BODY;

	/**
	 * @return 详见具体报文
	 */
	public ResHead getHEAD()
	{
		return HEAD;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setHEAD(ResHead v)
	{
		this.HEAD = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public Body getBODY()
	{
		// Body resolves to this package's class, not the same-named Body in the other response
		// packages.
		return BODY;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setBODY(Body v)
	{
		this.BODY = v;
	}

}
