/*
 * Tracks one data status per type for a model and routes it to listener callbacks. Each type given
 * to the constructor owns one slot in parallel status and event arrays, and every status starts as
 * EMPTY. Calls name a type by their first vararg, which is matched by equals; a missing or unknown
 * type falls back to slot 0. Setters change a slot's status and predicates test it. selectView and
 * synchroniseViewAndModel dispatch on the status, and setDataStatusNewAndSendState records an
 * event and has the sender notify it.
 */
package com.zalrano.util;

import com.zalrano.library.common.DataStatus;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;

public class TraceDataStatusRobot {
	/**
	 * Used by synchroniseViewAndModel for every status, and by selectView only for
	 * PARCE_DATA_FINISHED; it stays null until setDataStatusActionListener is called.
	 */
	private TraceDataStatusRobotStatusActionListener statusActionListener;
	
	/**
	 * statuses, states and types share slot indexes; slot i belongs to types[i].
	 */
	private com.zalrano.library.common.DataStatus[] statuses;
	private ModelEvent[] states;
	private Object[] types;
	
	private JsonRpcModel noticeSender;
	/**
	 * Type from the last sendNotice call, read back through getNoticeType.
	 */
	private Object noticeType;
	
	private final String tag = "TraceDataStatusRobot";
	private final String typeTag = "TraceDataStatus";
	
	/**
	 * Leaves the sender and all arrays unset.
	 */
	public TraceDataStatusRobot(){
		
	}
	
	public TraceDataStatusRobot(JsonRpcModel sender, Object... _types){
		this.noticeSender = sender;
		this.types = _types;
		
		Logger.info(tag, "initParameters");
		
		// Example: two types give two slots, while null or no types give one slot, so slot 0
		// always exists.
		int len = 1;
		if(this.types != null && this.types.length > 0){
			len = this.types.length;
			
		}
		Logger.info(tag, "\t the type count is " + len);
				
		this.statuses = new com.zalrano.library.common.DataStatus[len];
		this.states = new ModelEvent[len];
		
		// Must come after the arrays are allocated, because initStatus fills the new statuses
		// array.
		this.initStatus();
	}
	
	private void initStatus(){
		Logger.info(tag, "initStatus");
		
		if(this.statuses != null && statuses.length > 0){
			Logger.info(tag, "\t _status.length = " + this.statuses.length);
			
			for(int i = 0; i < statuses.length; i++){
				this.statuses[i] = DataStatus.EMPTY;
			}
			
		}else{
			Logger.info(tag, "\t _status.length = 0");
		}
	}
		
	/**
	 * Returns the first vararg, or null when none is given; callers use it as the type key.
	 */
	private static Object getInputType(Object... values){
		Logger.info("TraceDataStatusRobot", "getInputType");
		
		Object type = null;
		
		if(values != null && values.length > 0){
			Logger.info("TraceDataStatusRobot", "\t return the type[0] ...");
			type = values[0];
		
		}else{
			Logger.info("TraceDataStatusRobot", "\t return null");
		}
		
		return type;
	}
	
	/**
	 * Linear search by equals. For types {"a","b"}, passing "b" returns 1, while passing "c" or
	 * nothing returns 0. A key listed twice resolves to its first position.
	 */
	private int getTypeIndex(Object... types){
		Logger.info(tag, "getTypeIndex");
		
		Object typeToCompare = getInputType(types);
				
		if(typeToCompare != null){
			Logger.info(typeTag, "\t typeToCompare == " + typeToCompare.toString());
			
			if(this.types != null && this.types.length > 0){
				int length = this.types.length;
				Logger.info(typeTag, "\t _types != null && _types.length = " + length);
				
				for(int i = 0; i < length; i++){
					if(typeToCompare.equals(this.types[i])){
						Logger.info(tag, "\t return " + Integer.toString(i));
						return i;
					}
				}
				
			}else{
				Logger.info(typeTag, "\t _types == null || _types.length = 0");
			}
			
		}else{
			Logger.info(typeTag, "\t typeToCompare == null");
		}
		
		Logger.info(tag, "\t return 0");
		// This fallback makes every unmatched type share slot 0's status and event.
		return 0;
	}
	
	/**
	 * Notifies with the event stored in the type's slot; that is null if no event has been set for
	 * the slot yet.
	 */
	private void sendNotice(Object... types){
		Logger.info(tag, "sendNotice");
		
		int ind = getTypeIndex(types);
		Logger.info(tag, "setTypeToNotify");
		
		// Stores the raw first argument rather than the matched key, so an unknown type is kept as
		// given even though slot 0 was used.
		this.noticeType = getInputType(types);
		
		this.noticeSender.notifyEvent(this.states[ind]);
	}
	
	public final Object getNoticeType(){
		Logger.info(tag, "getNoticeType");
		return this.noticeType;
	}
	
	public final void setDataStatusNewAndSendState(ModelEvent state, Object... types){
		Logger.debug(tag, "setDataStatusNewAndSendState");
		Logger.info(tag, "\t _state = " + states.toString());
		
		int ind = getTypeIndex(types);
		
		// Status and event are written before sendNotice, which reads the event from this same
		// slot.
		statuses[ind] = DataStatus.NEW;
		states[ind] = state;
		
		sendNotice(types);
	}
	
	public final void setDataStatusActionListener(TraceDataStatusRobotStatusActionListener listener){
		Logger.info(tag, "setDataStatusActionListener");
		this.statusActionListener = listener;
	}

	/**
	 * Dispatches the slot's status to the given listener. The PARCE_DATA_FINISHED case is the
	 * exception and goes to the stored statusActionListener instead.
	 */
	public final void selectView(TraceDataStatusRobotStatusActionListener listener, Object... types){
		Logger.info(tag, "selectView");
		
		com.zalrano.library.common.DataStatus status = statuses[getTypeIndex(types)];
		
		if(status == DataStatus.OLD){
			Logger.debug(tag, "\t Data Old situation");
		
			listener.onDataOld();
		}else if(status == DataStatus.OPERATING){
			Logger.debug(tag, "\t Data Operating situation");
			
			listener.onDataOperating();
		}else if(status == DataStatus.NEW){
			Logger.debug(tag, "\t Data New situation");
			
			listener.onDataNew();
		}else if(status == DataStatus.PARCE_DATA_FINISHED){
			Logger.debug(tag, "\t Data DataParcedFinished situation");
			
			statusActionListener.onDataParcedFinished();
		}else if(status == DataStatus.EMPTY){
			Logger.debug(tag, "\t Data Empty situation");
			
			listener.onDataEmpty();
		}else if(status == DataStatus.OPERATING_FIRSTTIME){
			Logger.debug(tag, "\t Data OperatingFirstTime situation");
			
			listener.onDataOperatingFirstTime();
		}else if(status == DataStatus.PARCING_DATA){
			Logger.debug(tag, "\t Data DataParcing situation");
			
			listener.onDataParcing();
		}else{
			Logger.error(tag, "\t illigal status ...");
		}
	}
	
	/**
	 * isFirstTime chooses OPERATING_FIRSTTIME over OPERATING for the slot.
	 */
	public final void setDataStatusOperating(boolean isFirstTime, Object... types){
		Logger.debug(tag, "setDataStatusOperating");
		
		int ind = getTypeIndex(types);
		
		if(isFirstTime){
			Logger.info(tag, "\t First time operaing...");
			
			statuses[ind] = DataStatus.OPERATING_FIRSTTIME;
			
		}else{
			Logger.info(tag, "\t Not the first time operating...");
			
			statuses[ind] = DataStatus.OPERATING;
		}
	}
	
	public final void setDataStatusOld(Object... types){
		Logger.debug(tag, "setDataStatusOld");
		
		int ind = getTypeIndex(types);
		statuses[ind] = DataStatus.OLD;
	}
	
	public final void setDataStatusParcedFinished(Object... types){
		Logger.debug(tag, "setDataStatusParcedFinished");
		
		int ind = getTypeIndex(types);
		statuses[ind] = DataStatus.PARCE_DATA_FINISHED;
	}
	
	public final void setDataStatusParcing(Object... types){
		Logger.debug(tag, "setDataStatusParcing");
		
		int ind = getTypeIndex(types);
		statuses[ind] = DataStatus.PARCING_DATA;
	}
	
	public final void setDataStatusEmpty(Object... types){
		Logger.debug(tag, "setDataStatusEmpty");
		
		int ind = getTypeIndex(types);
		statuses[ind] = DataStatus.EMPTY;
	}
	
	public final DataStatus getDataStatus(Object... types){
		Logger.info(tag, "getDataStatus");
		
		int ind = getTypeIndex(types);
		// Every setter writes a DataStatus constant and initStatus fills each slot, so toString
		// here has a value to act on.
		Logger.info(tag, "\t _status is " + statuses[ind].toString());
		return statuses[ind];
	}
	
	public final boolean isDataNew(Object... types){
		Logger.debug(tag, "isDataNew");
		boolean flag = false;
				
		int ind = getTypeIndex(types);
		if(statuses[ind] == DataStatus.NEW){
			Logger.info(tag, "\t true");
			flag = true;
			
		}else{
			Logger.info(tag, "\t false");
		
		}
		
		return flag;
	}
	
	public final boolean isDataOld(Object... types){
		Logger.debug(tag, "isDataOld");
		boolean flag = false;
		
		int ind = getTypeIndex(types);
		if(statuses[ind] == DataStatus.OLD){
			Logger.info(tag, "\t true");
			flag = true;
		
		}else{
			Logger.info(tag, "\t false");
		}
		
		return flag;
	}
	
	public final boolean isDataOperating(Object... types){
		Logger.debug(tag, "isDataOperating");
		boolean flag = false;
		
		int ind = getTypeIndex(types);
		if(statuses[ind] == DataStatus.OPERATING){
			Logger.info(tag, "\t return true");
			flag = true;
		
		}else{
			Logger.info(tag, "\t return false");
		}
		
		return flag;
	}
	
	public final boolean isDataOperatingFirstTime(Object... types){
		Logger.debug(tag, "isDataOperatingFirstTime");
		boolean flag = false;
		
		int ind = getTypeIndex(types);
		if(statuses[ind] == DataStatus.OPERATING_FIRSTTIME){
			Logger.info(tag, "\t return true");
			flag = true;
		
		}else{
			Logger.info(tag, "\t return false");
		}
		
		return flag;
		
	}
	
	public final boolean isDataEmpty(Object... types){
		Logger.debug(tag, "isDataEmpty");
		boolean flag = false;
		
		int ind = getTypeIndex(types);
		if(statuses[ind] == DataStatus.EMPTY){
			Logger.info(tag, "\t return true");
			flag = true;
		
		}else{
			Logger.info(tag, "\t return false");
		}
		
		return flag;
		
	}
	
	/**
	 * Idle means EMPTY or OLD; every other status returns false.
	 */
	public final boolean isDataIdle(Object... types){
		Logger.info(tag, "getIsDataIdle");
		boolean flag = false;
		
		int ind = getTypeIndex(types);
		if((statuses[ind] == DataStatus.EMPTY) || (statuses[ind] == DataStatus.OLD)){
			Logger.info(tag, "\t return true");
			flag = true;
		}else{
			Logger.info(tag, "\t return false");
		}
		
		return flag;
	}

	/**
	 * Sends the slot's stored event again without changing its status.
	 */
	public final void resendDelayedNotice(Object... types){
		Logger.info(tag, "resendDalayedNotice");
		
		sendNotice(types);
	}
	
	/**
	 * Same dispatch as selectView, but every case, including PARCE_DATA_FINISHED, goes to the
	 * listener set through setDataStatusActionListener.
	 */
	public final void synchroniseViewAndModel(Object... types){
		Logger.debug(tag, "synchorniseViewAndModel");
		
		DataStatus status = statuses[getTypeIndex(types)];
		
		if(status == DataStatus.OLD){
			Logger.debug(tag, "\t Data Old situation");
		
			statusActionListener.onDataOld();
			
		}else if(status == DataStatus.OPERATING){
			Logger.debug(tag, "\t Data Operating situation");
			
			statusActionListener.onDataOperating();
		}else if(status == DataStatus.NEW){
			Logger.debug(tag, "\t Data New situation");
			
			statusActionListener.onDataNew();
		}else if(status == DataStatus.PARCE_DATA_FINISHED){
			Logger.debug(tag, "\t Data DataParcedFinished situation");
			
			statusActionListener.onDataParcedFinished();
		}else if(status == DataStatus.EMPTY){
			Logger.debug(tag, "\t Data Empty situation");
			
			statusActionListener.onDataEmpty();
		}else if(status == DataStatus.OPERATING_FIRSTTIME){
			Logger.debug(tag, "\t Data OperatingFirstTime situation");
			
			statusActionListener.onDataOperatingFirstTime();
		}else if(status == DataStatus.PARCING_DATA){
			Logger.debug(tag, "\t Data DataParcing situation");
			
			statusActionListener.onDataParcing();
		}else{
			Logger.error(tag, "\t illigal status ...");
		}
	}
}
