/*
 * Carries one member's profile as thirteen string fields with plain getters and setters. Every
 * value, including identifiers, contact details, the document number and the payment password
 * field, is held exactly as given; the class neither formats nor checks any of them.
 */
package com.melmerio.busticketsale.bean.res.res4015;

import com.melmerio.busticketsale.bean.Bean;

public class RSP4015 extends Bean
{
	private String MemId;               // 会员Id
	private String MemNo;               // 会员编码
	private String NickName;
	private String PicUrl;              // 头像访问地址
	/**
	 * Held as a raw string; no mapping to a fixed set of values is done here.
	 */
	private String Sex;                 // 性别
	private String CerNo;               // 证件号码
	/**
	 * Pairs with CerNo, but the class does not tie the two together, so each must be set on its
	 * own and they can disagree.
	 */
	private String CerType;             // 证件类型
	private String TelephoneNo;               // 电话号码
	private String Email;               // 邮箱
	private String Address;             // 地址
	private String WechatNo;            // 微信号
	private String AlipayNo;            // 支付宝号
	/**
	 * Returned by getPayPassword exactly as stored, with no transformation applied in either
	 * accessor.
	 */
	private String PayPassword; // 支付密码
	public String getMemId()
	{
		return MemId;
	}
	public void setMemId(String memId)
	{
		MemId = memId;
	}
	public String getMemNo()
	{
		return MemNo;
	}
	public void setMemNo(String memNo)
	{
		MemNo = memNo;
	}
	public String getNickName()
	{
		return NickName;
	}
	public void setNickName(String nickName)
	{
		NickName = nickName;
	}
	public String getPicUrl()
	{
		return PicUrl;
	}
	public void setPicUrl(String picUrl)
	{
		PicUrl = picUrl;
	}
	public String getSex()
	{
		return Sex;
	}
	public void setSex(String sex)
	{
		Sex = sex;
	}
	public String getCerNo()
	{
		return CerNo;
	}
	public void setCerNo(String cerNo)
	{
		CerNo = cerNo;
	}
	public String getCerType()
	{
		return CerType;
	}
	public void setCerType(String cerType)
	{
		CerType = cerType;
	}
	public String getTelephoneNo()
	{
		return TelephoneNo;
	}
	public void setTelephoneNo(String telephoneNo)
	{
		TelephoneNo = telephoneNo;
	}
	public String getEmail()
	{
		return Email;
	}
	public void setEmail(String email)
	{
		Email = email;
	}
	public String getAddress()
	{
		return Address;
	}
	public void setAddress(String address)
	{
		Address = address;
	}
	public String getWechatNo()
	{
		return WechatNo;
	}
	public void setWechatNo(String wechatNo)
	{
		WechatNo = wechatNo;
	}
	public String getAlipayNo()
	{
		return AlipayNo;
	}
	public void setAlipayNo(String alipayNo)
	{
		AlipayNo = alipayNo;
	}
	
	public String getPayPassword()
	{
		return PayPassword;
	}
	public void setPayPassword(String payPassword)
	{
		PayPassword = payPassword;
	}
}
