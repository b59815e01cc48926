package com.zalrano.net.rpc;

/**
 * Wraps a JSON-RPC request and provides access to the JSON query that is
 * sent to the server.
 */
public final class TaskRpcRequest extends JsonRpcRequest
{
	private UploadPartMap task = null;

	private String taskId;
	
	public TaskRpcRequest(String cmd, String sid, JsonListener callback)
	{
		super(cmd, sid, callback);		
	}

	public final void setTask(final UploadPartMap task)
	{
		this.task = task;
	}
	
	public final void setTaskId(final String taskId)
	{
		this.taskId = taskId;
	}
	
	public final UploadPartMap getTask()
	{
		return this.task;
	}

	public final String getTaskId()
	{
		return this.taskId;
	}
	
	public final void cancel()
	{
		task.clear();
		task = null;
	}

}
