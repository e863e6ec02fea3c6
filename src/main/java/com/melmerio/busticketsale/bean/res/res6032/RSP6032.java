/*
 * Holds a 6032 response payload of three strings: a ticket number, plus the result and description
 * of a reset verification. Each is read and written through plain accessors with no checks.
 */
package com.melmerio.busticketsale.bean.res.res6032;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6032 extends Bean
{
	private String	TicketNo;
	private String	ResetVerifyRes;
	private String	ResetVerifyDesc;
	public String getTicketNo()
	{
		return TicketNo;
	}
	public void setTicketNo(String ticketNo)
	{
		TicketNo = ticketNo;
	}
	public String getResetVerifyRes()
	{
		return ResetVerifyRes;
	}
	public void setResetVerifyRes(String resetVerifyRes)
	{
		ResetVerifyRes = resetVerifyRes;
	}
	public String getResetVerifyDesc()
	{
		return ResetVerifyDesc;
	}
	public void setResetVerifyDesc(String resetVerifyDesc)
	{
		ResetVerifyDesc = resetVerifyDesc;
	}
	
	
}
