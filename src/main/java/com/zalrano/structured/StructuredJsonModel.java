/*
 * Abstract JSON-RPC model that keeps one DataHolder per type key given to initModel and routes
 * each per-type call by matching the first vararg against those keys. initModel must run first: it
 * sets the keys, builds the holders, creates the status tracer and sets the page size. A cycle
 * marks the type as operating with getIsActionOperating and reads the offset with getOffset. It
 * then submits through execute and stores the response with setJsonObject and setIsDataFromCache.
 * assembleData moves the offset and parses into the holder's structure.
 */
package com.zalrano.structured;

import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.util.Logger;
import com.zalrano.util.TraceDataStatusRobot;

import org.json.JSONObject;

public abstract class StructuredJsonModel extends JsonRpcModel
{
  public final String logTag = this.getClass().getSimpleName();
  
	protected final String modName = "StructuredJsonMod";
	
	/**
	 * One holder per entry of types, at the same index.
	 */
	private DataHolder[]dataHolders;
	/**
	 * Page size added to the offset on each parse; initModel resets it to 20.
	 */
	protected int requestNum = 20;
	protected static StructuredJsonModel instance = null;
	protected  Object[] types;
	
	private TraceDataStatusRobot datatracer;
	
  private DataHolder getDataHolder(final Object...objects)
  {
    Logger.info(logTag, "getDataHolder");
    
    final int _objectIndex = getObjectIndex(objects);
    return this.dataHolders[_objectIndex];
  }
	
 /**
  * Finds the first entry of types equal to objects[0]. A missing or null first argument, empty
  * types, or no match all give 0. For example, types {"a","b"} map "b" to 1 and "c" to 0, and a
  * duplicate key always resolves to its first holder.
  */
 private int getObjectIndex(final Object...objects)
 {
 	Logger.info(modName, "getObjectIndex");
 	
 	Logger.info(modName, "getInputObject");
 	Object _typeToCompare=null;
 	if(objects!=null&&objects.length>0)
 	{
 		Logger.info(modName, "\t objects!=null && objects.length == "+objects.length);
 		_typeToCompare = objects[0];
 	}
 	else
 	{
 		Logger.info(modName, "\t return null");
 	}
 	
 	if(_typeToCompare!=null)
 	{
 		Logger.info(modName, "\t typeToCompare == "+_typeToCompare.toString());
 		
 		if(this.types!=null&&this.types.length>0)
 		{
 			Logger.info(modName, "\t _types != null && _types.length = "+this.types.length);
    	
 			final Object _typeToCompare1 = _typeToCompare;
    
			final int _count = this.types.length;
			for(int i=0;i<_count;i++)
	    {
				if(_typeToCompare1.equals(this.types[i]))
	      {
					Logger.info(modName, "\t return "+i);
					return i;
	      }
	    }
 		}
 		else
 		{
 			Logger.info(modName, "\t _objects == null || _objects.length = 0");
 		}
 	}
 	else
 	{
 		Logger.info(modName, "\t typeToCompare == null");
 	}
 	
 	Logger.info(modName, "\t return 0");
 	return 0;
 }
 
 @Override
 protected final void onErrorCode(int errorcode)
 {
 	Logger.info(logTag, "parseResponseType");
 	
 	// Only error code 0 is handled here: it sets ACCESS_DENIED and raises an ERROR event.
 	if(errorcode==0)
 	{
 		Logger.warn(logTag, "\t rsp = 0");
 		
 		status=ResultCode.ACCESS_DENIED;
    notifyEvent(ModelEvent.ERROR);
 	}
 }
 
  public final void notifyObservers(final ModelEvent state,final Object...objects)
  {
  	Logger.info(logTag, "notifyObservers");
  	
  	Logger.info(logTag, "\t the state is "+state.toString());
  	
  	this.datatracer.setDataStatusNewAndSendState(state, objects);
  }
  
  /**
   * Attaches the structure that assembleData parses into; it must be set for any type whose JSON
   * is non-null when assembleData runs.
   */
  protected final void initDataStructure(final StructuredDataStructure dataStructure,final Object...objects)
  {
  	Logger.info(logTag, "initDataStructure");
  	
  	final int _objectIndex = getObjectIndex(objects);
  	this.dataHolders[_objectIndex].dataStructure =dataStructure;
  }
  
  protected abstract void initModelData(final Object type);
 
  public final void setJsonObject(final JSONObject jsonObject,final Object...objects)
  {
  	Logger.info(logTag, "setJsonObject");
  	
  	final int _objectIndex = getObjectIndex(objects);
  	this.dataHolders[_objectIndex].jsonObject =jsonObject;
  }
  
  public final void setIsDataFromCache(final boolean isFromCache,final Object...objects)
  {
  	Logger.info(logTag, "setIsDataFromCache");
  	
  	final int _objectIndex = getObjectIndex(objects);
  	this.dataHolders[_objectIndex].isFromCache = isFromCache;
  }
  
  final public void initModel(final Object...types)
  {
  	Logger.info(logTag, "initModel");
  	
  	Logger.info(logTag, "setType");
  	// With no keys a single null key is used, so every lookup lands on holder 0.
  	if(types!=null&&types.length>0)
    {
    	Logger.info(logTag, "\t the type's count is "+types.length);
    	
    	this.types =types;
    }
    else
    {
    	Logger.info(logTag, "\t the type count is only one");
    	
    	this.types = new Object[]{null};
    }
  	
  	initModelDataHolders();
  	
  	Logger.info(logTag, "initDataTracer");
  	this.datatracer = new TraceDataStatusRobot(this, this.types);
    
    Logger.info(logTag, "initRequestNUM");    
    doInitRequestNUM();
  }
  
  /**
   * Each holder is created before initModelData runs for its key, so the subclass can already
   * reach that holder, for example through initDataStructure.
   */
  final private void initModelDataHolders()
  {
  	Logger.info(logTag, "initModelDataHolder");
  	
  	final int _count = this.types.length;
  	Logger.info(logTag, "\t _types.length = "+_count);
  	this.dataHolders = new DataHolder[_count];
  	
  	for(int i=0;i<_count;i++)
  	{
  		this.dataHolders[i]= new DataHolder(this);
  		initModelData(this.types[i]);
  	}
  }

  private void doInitRequestNUM()
  {
  	Logger.info(logTag, "setNUM");
  	requestNum =20;
  }
   
  /**
   * Records whether this request is a load-more, which assembleData reads later. A refresh always
   * asks for offset 0; a load-more asks for the stored offset.
   */
  final protected int getOffset(final boolean isLoadMore,final Object...objects)
  {
  	Logger.info(logTag, "getOffset");
  	final DataHolder _dataHolder = getDataHolder(objects);
  	_dataHolder.isLoadMore = isLoadMore;
  	
  	final int _offset;
  	if(isLoadMore)
  	{
  		Logger.info(logTag, "\t isLoadMore situation ...");
  		_offset = this.dataHolders[getObjectIndex(objects)].offset;
  	}
  	else
  	{
  		Logger.info(logTag, "\t refresh situation ...");
  		_offset = 0;
  	}
  	Logger.info(logTag, "\t offset for request is "+_offset);
  	
  	return _offset;
  }
  
  /**
   * Takes a raw holder index, not a type key.
   */
  final public StructuredDataStructure getDataAt(final int index)
  {
  	Logger.info(logTag, "getData");
  	return this.dataHolders[index].dataStructure;
  }
  
  final public void assembleData(final Object...objects)
  {
  	Logger.info(logTag, "assembleData");
  	
  	Logger.info(logTag, "makeData");
  	final DataHolder _dataHolder = getDataHolder(objects);
  	// Nothing happens until setJsonObject has stored a response for this type.
  	if(_dataHolder.jsonObject!=null)
    { 		
  		Logger.info(logTag, "\t ready to make data ...");
  		Logger.info(logTag, "\t start to parce ...");
  		
  		if(_dataHolder.isLoadMore)
    	{
  			Logger.info(logTag, "\t isLoadMore situation ,raise the offset ...");
  			Logger.info(logTag, "raiseOffset");
  			// Example with requestNum 20: a refresh leaves offset 20, then two load-mores give 40
  			// and 60. The offset moves before parsing.
  			this.dataHolders[getObjectIndex(objects)].offset = this.dataHolders[getObjectIndex(objects)].offset + requestNum;
    	}
    	else
    	{
    		Logger.info(logTag, "\t refresh situation ,reset the offset ...");
    		
    		Logger.info(logTag, "resetOffset");
    		this.dataHolders[getObjectIndex(objects)].offset = requestNum; 		
    	}

  			// The load-more flag recorded by getOffset is passed to the parser unchanged.
  			_dataHolder.dataStructure.parseObject(_dataHolder.jsonObject,_dataHolder.isLoadMore);

    }
  }
  
  /**
   * Returns the JSONObject stored by setJsonObject for the type, or null after clearModel.
   */
  final protected JSONObject getJsonArray(final Object...objects)
  {
  	Logger.info(logTag, "getJsonArray");
  	return this.dataHolders[getObjectIndex(objects)].jsonObject;
  }
  
  final public void clearModel()
  {
  	Logger.info(logTag, "clearModel");
  	
  	// Holders are reset in place rather than discarded, so per-type lookups still work after
  	// clearing.
  	final int _count = this.dataHolders.length;
  	for(int i=0;i<_count;i++)
  	{
  		this.dataHolders[i].clearDataHolder();
  	}
    instance = null;
  }


  /**
   * When the tracer reports the type idle, this marks it operating and returns false, so callers
   * proceed only on false. While the tracer does not report idle, calls return true.
   */
  final public boolean getIsActionOperating(final boolean isLoadMore,final Object...objects)
  {
  	Logger.info(logTag, "getIsActionOperating");
  	
  	if(this.datatracer.isDataIdle(objects))
	  {
		Logger.info(logTag, "\t Normal goto get data, no operating in this time");
		this.datatracer.setDataStatusOperating(isLoadMore, objects);
		return false;
	  }
	else
	  {
	      Logger.debug(logTag, "\t An action is in operating...");
	      return true;
	  }
  }
  
  final public StructuredDataStructure getData(final Object...objects)
  {
  	Logger.info(logTag, "getData");
  	
  	return this.dataHolders[getObjectIndex(objects)].dataStructure;
  }
  
  @Override
  final public void execute()
  {
      Logger.info(logTag, "invoke");
      // Submits on the app's shared RPC client; any exception is logged and turned into an ERROR
      // event instead of propagating.
      try
      {
          AppConfig.getInstance().getRpcClient().submitTask();
      }
      catch (Exception e)
      {
          Logger.error(logTag, "\t" + e.toString());
          notifyEvent(ModelEvent.ERROR);
      }
  }
  
  final public TraceDataStatusRobot getDataTracer()
  {
  	Logger.info(logTag, "getDataTracer");
  	return this.datatracer;
  }
  
  final public boolean getIsDataFromCache(final Object...objects)
  {
  	Logger.info(logTag, "getIsDataFromCache");
  	
  	return this.dataHolders[getObjectIndex(objects)].isFromCache;
  }
}
