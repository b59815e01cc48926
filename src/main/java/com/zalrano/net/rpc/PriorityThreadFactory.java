/*
 * ThreadFactory that creates every thread at priority 10; the stored client is kept but not read
 * here.
 */
package com.zalrano.net.rpc;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory
{
    final JsonRpcClient client;

    public PriorityThreadFactory(JsonRpcClient owner)
    {
        client = owner;
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        Thread thread = new Thread(r);
        // 10 equals Thread.MAX_PRIORITY; if the thread group has a lower maximum, Java silently
        // lowers the priority to that value.
        thread.setPriority(10);
        return thread;
    }
}
