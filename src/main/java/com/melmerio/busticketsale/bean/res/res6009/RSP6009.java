/*
 * Holds the result of printing a ticket as strings: a result code and its description, a print
 * flag and hint, the operator, the organisation and the print date-time.
 */
package com.melmerio.busticketsale.bean.res.res6009;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6009 extends Bean {
	
	private static final long serialVersionUID = 790293855281235791L;

	/**
	 * PrintTicketRes is declared first, while the other six fields sit after the accessors at the
	 * end of the class, and this ordering has no effect on behaviour.
	 */
	private String PrintTicketRes;

	public String getPrintTicketRes() {
		return PrintTicketRes;
	}

	public void setPrintTicketRes(String printTicketRes) {
		PrintTicketRes = printTicketRes;
	}

	public String getPrintTicketDesc() {
		return PrintTicketDesc;
	}

	public void setPrintTicketDesc(String printTicketDesc) {
		PrintTicketDesc = printTicketDesc;
	}

	public String getPrintFlag() {
		return PrintFlag;
	}

	public void setPrintFlag(String printFlag) {
		PrintFlag = printFlag;
	}

	public String getPrintHint() {
		return PrintHint;
	}

	public void setPrintHint(String printHint) {
		PrintHint = printHint;
	}

	public String getPrintOper() {
		return PrintOper;
	}

	public void setPrintOper(String printOper) {
		PrintOper = printOper;
	}

	public String getPrintOrg() {
		return PrintOrg;
	}

	public void setPrintOrg(String printOrg) {
		PrintOrg = printOrg;
	}

	public String getPrintDateTime() {
		return PrintDateTime;
	}

	public void setPrintDateTime(String printDateTime) {
		PrintDateTime = printDateTime;
	}

	private String PrintTicketDesc;
	private String PrintFlag;
	private String PrintHint;
	private String PrintOper;
	private String PrintOrg;
	/**
	 * The date and time are kept as one unparsed string, and no format is checked here.
	 */
	private String PrintDateTime;

}
