package com.zalrano.util;

/**
 * One unit of work, run on the queue's worker thread.
 */
public abstract interface TaskQueue$ITask
{
  public abstract void execute();
}
