/*
 * Carries the 6016 payload as one list of Dict entries.
 */
package com.melmerio.busticketsale.bean.res.res6016;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6016 extends Bean {

	private ArrayList<Dict> SysDataDictList;

	/**
	 * The list is created empty here, so the getter returns a non-null list unless a setter later
	 * passes null.
	 */
	public RSP6016() {
		SysDataDictList = new ArrayList<>();
	}

	public ArrayList<Dict> getSysDataDictList() {
		return SysDataDictList;
	}

	public void setSysDataDictList(ArrayList<Dict> sysDataDictList) {
		SysDataDictList = sysDataDictList;
	}
}
