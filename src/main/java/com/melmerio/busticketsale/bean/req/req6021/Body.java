/*
 * Holds one Req6021 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6021;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody
{
	private Req6021 REQ6021;

	public Req6021 getREQ6021()
	{
		return REQ6021;
	}

	public void setREQ6021(Req6021 req6021)
	{
		REQ6021 = req6021;
	}
}
