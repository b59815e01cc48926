/*
 * Holds the per-type request and parse state of a StructuredJsonModel: the parsed structure, the
 * raw JSON, the paging offset, and the load-more and cache flags.
 */
package com.zalrano.structured;

import com.zalrano.util.Logger;

import org.json.JSONObject;

public final class DataHolder
{
	public StructuredDataStructure dataStructure;
	JSONObject jsonObject;
	final StructuredJsonModel owner;
	public boolean isLoadMore;
	int offset;
	boolean isFromCache;
	
	protected DataHolder(final StructuredJsonModel owner)
	{
		this.owner = owner;
		this.isLoadMore = false;
		this.offset = 0;
		this.isFromCache = false;
	}
	
	/**
	 * Returns every field to its constructor value and drops both references.
	 */
	public final void clearDataHolder()
	{
		Logger.info(this.owner.logTag, "clearDataHolder");
		
		this.jsonObject= null;
		this.dataStructure = null;
		this.isFromCache = false;
		this.isLoadMore = false;
		this.offset = 0;
	}
}
