/*
 * Carries a user's id, gender, name and pinyin as a mutable value object.
 */
package com.zalrano.cache;

import com.zalrano.util.Logger;

public final class PersonSummary
{
	private long userId;
	private String gender;
	private String name;
	private String pinyin;

	/**
	 * New instances start with id 0, gender "f" and an empty name and pinyin, and each
	 * construction is logged.
	 */
	public PersonSummary()
	{
		Logger.info("GPersonSummary", "GPersonSummary()");
		this.userId = 0L;
		this.gender = "f";
		this.name = "";
		this.pinyin = "";
	}

	public long getUserId()
	{
		return this.userId;
	}

	/**
	 * The id is logged before it is stored.
	 */
	public void setUserId2(long userId)
	{
		Logger.info("GPersonSummary", new StringBuilder().append("setUserId()").append(userId).toString());
		this.userId = userId;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getGender()
	{
		return gender;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setPinyin(String pinyin)
	{
		this.pinyin = pinyin;
	}

	public String getPinyin()
	{
		return pinyin;
	}
}
