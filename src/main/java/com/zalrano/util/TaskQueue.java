/*
 * Runs queued tasks one at a time, in the order they were enqueued, on one worker thread that
 * start() creates. enqueue appends under the vector's lock and notifies; run executes the head
 * task outside the lock, removes it afterwards, and waits while the queue is empty.
 */
package com.zalrano.util;

import java.util.Vector;

public class TaskQueue
  implements Runnable
{
  private static TaskQueue instance;
  private final String name = "TaskQueue";
  private Vector tasks;
  private Thread worker = null;

  static
  {
    instance = null;
  }

  public TaskQueue()
  {
    this.tasks = new Vector();
  }

  public static final synchronized TaskQueue getInstance()
  {
    if (instance == null)
      instance = new TaskQueue();
    return instance;
  }

  public final void enqueue(ITask paramITask)
  {
    synchronized (this.tasks)
    {
      this.tasks.addElement(paramITask);
      this.tasks.notify();
      return;
    }
  }

  public void run()
  {
    Thread localThread = Thread.currentThread();
    // Ends only when worker no longer refers to this thread, so a second start() makes the older
    // thread leave at its next check.
    while (this.worker == localThread)
    {
      while (!this.tasks.isEmpty())
      {
        ITask localITask = (ITask)this.tasks.elementAt(0);
        try
        {
          // Any Throwable from a task is ignored, so one failure does not stop the worker.
          localITask.execute();
        }
        catch (Throwable localThrowable)
        {
        }
        synchronized (this.tasks)
        {
          this.tasks.removeElement(localITask);
        }
      }
      synchronized (this.tasks)
      {
        try
        {
          // Checked under the lock, so a task enqueued since the loop above is not slept through.
          if (this.tasks.isEmpty())
            this.tasks.wait();
        }
        catch (InterruptedException localInterruptedException)
        {
        }
      }
    }
  }

  public final void start()
  {
    this.worker = new Thread(this);
    this.worker.start();
  }

  public abstract interface ITask
  {
    public abstract void execute();
  }
}
