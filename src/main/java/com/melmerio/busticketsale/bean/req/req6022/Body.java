/*
 * Holds one Req6022 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6022;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody
{
	private Req6022 REQ6022;

	public Req6022 getREQ6022()
	{
		return REQ6022;
	}

	public void setREQ6022(Req6022 req6022)
	{
		REQ6022 = req6022;
	}
}
