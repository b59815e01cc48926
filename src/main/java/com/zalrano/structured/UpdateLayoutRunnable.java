/*
 * Applies loaded data if the activity still permits an update. Cached data with content is shown
 * and then refreshed from the network. Empty cached data is dropped and refetched, and network
 * data is shown directly.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;

final class UpdateLayoutRunnable implements Runnable {
	final StructedZalranoActivity activity;
	final Object data;
	
	UpdateLayoutRunnable(final StructedZalranoActivity activity ,final Object data) {
		this.activity = activity;
		this.data = data;
	}
	
	@Override
	public final void run()
	{
		try
		{
			if(activity
					.isPermittedToUpdateLayout(this.data)
					)
			{	
				Logger.info(activity.tag, "\t start to update layout ...");
					
					if(activity.model.getIsDataFromCache(this.data))
		        {
					Logger.info(activity.tag, "\t data is from cache ...");
					// length() counts the keys of the stored JSONObject, so an object with no keys
					// counts as invalid cache.
					if(activity.model.getJsonArray(this.data).length()>0)
	                {
						Logger.info(activity.tag, "\t bring the data in cache to front ...");
						activity.assembleDataAndUpdateLayout(this.data);
					}
	                else
	                {
	                	Logger.info(activity.tag, "\t the data in cache is invalid ,get data from network ...");
						
	                	activity.releaseData(this.data);
	                	activity.doGetData(false,false,false);
	                	// Returning here skips both onComplete and the second fetch below.
	                	return;
	                }
					
					// onComplete is told the shown data came from cache (first flag true) before
					// the network request is made.
					activity.onComplete(
							true, 
							false, 
							false
							);
					Logger.info(activity.tag, "\t now continue getting data from network ...");
					this.activity.doGetData(false,false,false);
		        }
		        else
		        {
		        	Logger.info(activity.tag, "\t data is from network ,and bring it to the front ...");
					activity.assembleDataAndUpdateLayout(this.data);
					
					activity.onComplete(
							false, 
							false, 
							false
							);
		        }

		  }
		  else
		  {
			  Logger.info(activity.tag, "\t :-( maybe click too fast ,cannot update layout ...");
		  }
		}
		catch(Exception expect)
		{
			Logger.warn(activity.tag, "\t Error occur ,maybe system did not success remove this callback after destroy() ...");
			expect.printStackTrace();
			
			activity.onCreate(null);
		}
	}
}
