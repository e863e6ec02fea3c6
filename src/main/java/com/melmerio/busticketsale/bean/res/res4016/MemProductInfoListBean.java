/*
 * Carries one product entry of RSP4016's MemProductInfoList as five string fields with plain
 * getters and setters, all stored and returned unchanged.
 */
package com.melmerio.busticketsale.bean.res.res4016;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @func 我的产品 ProductId:产品ID ProductName:产品名称 ExchangeKind:兑换品类
 *       ExchangeKindName:兑换品类名称 ExchangePoints:兑换所需积分
 */
public class MemProductInfoListBean extends Bean
{
	private String ProductId;
	private String ProductName;
	private String ExchangeKind;
	private String ExchangeKindName;
	/**
	 * The points cost is text, so any comparison or arithmetic needs a numeric parse by the
	 * caller, which must handle null or non-numeric text.
	 */
	private String ExchangePoints;

	public String getExchangePoints()
	{
		return ExchangePoints;
	}

	public void setExchangePoints(String exchangePoints)
	{
		ExchangePoints = exchangePoints;
	}

	public String getProductId()
	{
		return ProductId;
	}

	public void setProductId(String productId)
	{
		ProductId = productId;
	}

	public String getProductName()
	{
		return ProductName;
	}

	public void setProductName(String productName)
	{
		ProductName = productName;
	}

	public String getExchangeKind()
	{
		return ExchangeKind;
	}

	public void setExchangeKind(String exchangeKind)
	{
		ExchangeKind = exchangeKind;
	}

	public String getExchangeKindName()
	{
		return ExchangeKindName;
	}

	public void setExchangeKindName(String exchangeKindName)
	{
		ExchangeKindName = exchangeKindName;
	}

}
