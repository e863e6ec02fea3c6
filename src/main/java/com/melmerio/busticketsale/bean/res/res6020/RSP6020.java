/*
 * Carries the line list as one raw string, not a parsed collection; per its comment the text
 * starts with an "ls:" prefix before the JSON array.
 */
package com.melmerio.busticketsale.bean.res.res6020;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 报班数据查询返回报文 RSP6020
 *
 */
public class RSP6020 extends Bean{

	private String LineJsonArray;

	/**
	 * @return 线路列表json序列化数组	“ls:”前缀，见具体格式说明
	 */
	public String getLineJsonArray()
	{
		return LineJsonArray;
	}

	/**
	 * 设置:线路列表json序列化数组	“ls:”前缀，见具体格式说明
	 */
	public void setLineJsonArray(String v)
	{
		this.LineJsonArray = v;
	}

}
