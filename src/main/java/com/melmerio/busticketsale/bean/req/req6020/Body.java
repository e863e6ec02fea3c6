/*
 * Holds one Req6020 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6020;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody
{
	private Req6020 REQ6020;

	public Req6020 getREQ6020()
	{
		return REQ6020;
	}

	public void setREQ6020(Req6020 req6020)
	{
		REQ6020 = req6020;
	}
}
