/*
 * Keeps the state of the current file upload in static fields shared across the app. update()
 * copies the server's progress reply into them, getUploadId() hands out an id for the upload, and
 * reset() clears part of the state between uploads.
 */
package com.zalrano.net.rpc;

import com.zalrano.util.Logger;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 文件上传过程中的进度状态对象
 */
public final class UploadProgress
{
	public static String uploadId = null;

	private static String key = null;

	public static int valid  = 0;

	public static int field  = 0;

	public static int fileNum  = 0;

	public static int total = 0;

	public static int uploaded = 0;

	public static int speed = 0;

	/**
	 * 上传剩余时间
	 */
	public static int remain = 0;

	public static String percent = "";

	public static String percentText = "";

	/**
	 * 上传进度
	 */
	public static int progress = 0;

	public static boolean uploading = false;

	/**
	 * 正在等待上传
	 */
	public static int pending = 0;

	public final static String getUploadId()
	{
		if (null == uploadId)
		{
			// A new UUID is made only while the id is null; an absent "uploadid" in update()
			// stores an empty string, which is then returned as is.
			uploadId = UUID.randomUUID().toString();
		}
		return uploadId;
	}
	
	public static void update(JSONObject result)
	{
		if (result != null)
		{
			valid = result.optInt("valid", 0);
			field = result.optInt("field", 0);
			fileNum = result.optInt("file_num", 0);
			total = result.optInt("total", 0);
			uploaded = result.optInt("uploaded", 0);
			speed = result.optInt("speed", 0);
			remain = result.optInt("remain", 0);
			uploadId = result.optString("uploadid");
			// progress is first taken from the reply and then raised from the percent text: with
			// progress 30, "45%" gives 45 while "20%" keeps 30.
			progress = result.optInt("progress");
			
			if (valid == 1)
			{
				Logger.info("****valid=1*****", percent);
				
				percent = result.optString("percent","0%");
				percentText = percent;
				
				// Text without a number before "%" fails to parse and leaves progress unchanged.
				if (percent.length() > 1 && percent.indexOf("%") > 0)
				{
					int flag = percent.indexOf("%");
					String p = percent.substring(0,flag);
					try 
					{
						int i = Integer.parseInt(p);
						if (i > progress)
						{
							progress = i;
						}
					} catch (Exception e) 
					{

					}
				}
			}
			else
			{
				Logger.info("****valid=0*****", percent);
			}
				
		}

	}
	
	public static String getKey()
	{
		return key;
	}
	
	/**
	 * Counters such as total, uploaded, speed and remain keep their old values until the next
	 * update().
	 */
	public static void reset() 
	{
		key = null;
		uploadId = null;
		pending = 0;
		uploading = false;
		
		percentText = "0";
		percent = "";
		progress = 0;
	}
}
