/*
 * Holds one Req6023 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6023;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody
{
	private Req6023 REQ6023;

	public Req6023 getREQ6023()
	{
		return REQ6023;
	}

	public void setREQ6023(Req6023 req6023)
	{
		REQ6023 = req6023;
	}
}
