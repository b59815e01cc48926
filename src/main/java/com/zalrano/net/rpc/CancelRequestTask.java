/*
 * Runnable that removes pending requests from the owning client's shared queue: either the first
 * one whose command equals its tag, or the whole queue. It locks the queue object itself while
 * changing it, so it runs in turn with any other code that synchronizes on that queue.
 */
package com.zalrano.net.rpc;

public final class CancelRequestTask implements Runnable
{

    public CancelRequestTask(JsonRpcClient owner)
    {
        client = owner;
        tag = null;
    }

    final JsonRpcClient client;
    private String tag;

    // With no tag set, every queued request is dropped; otherwise only the first matching one.
    @Override
    public final void run()
    {
        // When there is nothing to cancel, the thread check and the lock are skipped.
        if (client.queue != null && !client.queue.isEmpty())
        {
            client.checkThread();
            synchronized (client.queue)
            {
                if (tag != null)
                {
                    for (int i = 0; i < client.queue.size(); i++)
                    {
                        // Entries are cast to JsonRpcRequest, and null entries are passed over.
                        JsonRpcRequest request = (JsonRpcRequest) client.queue.elementAt(i);
                        if (request != null && request.getCmd().equals(tag))
                        {
                            client.queue.remove(i);
                            if (JsonRpcClient.logger != null && JsonRpcClient.logger.isInfoEnabled())
                            {
                                JsonRpcClient.logger.logInfo(tag + " has been cancelled");
                            }
                            // Returning right after the removal stops the index loop from running
                            // on a shifted vector.
                            return;
                        }
                    }

                } else
                {
                    client.queue.removeAllElements();
                }
            }
        }
    }
}
