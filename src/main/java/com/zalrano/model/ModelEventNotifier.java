/*
 * Delivers one event when run on the handler's thread, marking the model changed first because
 * notifyObservers otherwise skips delivery.
 */
package com.zalrano.model;

/**
 * 在线程中的事件通知.
 */
final class ModelEventNotifier implements Runnable
{
	final Enum event;
	final JsonRpcModel model;

	ModelEventNotifier(JsonRpcModel model, Enum event)
	{
		this.model = model;
		this.event = event;
	}

	@Override
	public final void run()
	{
		model.setChanged();
		model.notifyObservers(event);
	}
}
