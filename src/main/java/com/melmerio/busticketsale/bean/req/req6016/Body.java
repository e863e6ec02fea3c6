/*
 * Holds one Req6016 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6016;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody
{
	private Req6016 REQ6016;

	public Req6016 getREQ6016()
	{
		return REQ6016;
	}

	public void setREQ6016(Req6016 req6016)
	{
		REQ6016 = req6016;
	}
}
