/*
 * Holds the 5005 result: a size value kept as text plus three lists of order records, budget
 * statistics and settlement statistics. The lists start as empty ArrayLists rather than null, so a
 * reader can iterate them at once. Nothing here ties RentOrderSize to the length of RentOrderInfo.
 */
package com.melmerio.busticketsale.bean.res.res5005;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.RentOrderBudgetStatisticInfo;
import com.melmerio.busticketsale.bean.RentOrderInfo;
import com.melmerio.busticketsale.bean.RentOrderSettlementStatisticInfo;

import java.util.ArrayList;

public class RSP5005 extends Bean{

	/**
	 * Kept as a String, so callers must parse it before counting or comparing with it.
	 */
	private String RentOrderSize;
	private ArrayList<RentOrderInfo> RentOrderInfo=new ArrayList<>();
	private ArrayList<RentOrderBudgetStatisticInfo> RentOrderBudgetStatisticInfo=new ArrayList<>();
	private ArrayList<RentOrderSettlementStatisticInfo> RentOrderSettlementStatisticInfo=new ArrayList<>();
	public String getRentOrderSize() {
		return RentOrderSize;
	}
	public void setRentOrderSize(String rentOrderSize) {
		RentOrderSize = rentOrderSize;
	}
	public ArrayList<RentOrderInfo> getRentOrderInfo() {
		return RentOrderInfo;
	}
	/**
	 * Replaces the list reference without copying, so later changes to the passed list show here,
	 * and passing null undoes the empty default.
	 */
	public void setRentOrderInfo(ArrayList<RentOrderInfo> rentOrderInfo) {
		RentOrderInfo = rentOrderInfo;
	}
	public ArrayList<RentOrderBudgetStatisticInfo> getRentOrderBudgetStatisticInfo() {
		return RentOrderBudgetStatisticInfo;
	}
	public void setRentOrderBudgetStatisticInfo(ArrayList<RentOrderBudgetStatisticInfo> rentOrderBudgetStatisticInfo) {
		RentOrderBudgetStatisticInfo = rentOrderBudgetStatisticInfo;
	}
	public ArrayList<RentOrderSettlementStatisticInfo> getRentOrderSettlementStatisticInfo() {
		return RentOrderSettlementStatisticInfo;
	}
	public void setRentOrderSettlementStatisticInfo(
			ArrayList<RentOrderSettlementStatisticInfo> rentOrderSettlementStatisticInfo) {
		RentOrderSettlementStatisticInfo = rentOrderSettlementStatisticInfo;
	}
	
	
}
