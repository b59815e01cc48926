package com.zalrano.net.rpc;

/**
 * Logging sink that callers ask whether info or error output is enabled before each log call.
 */
public interface LogListener
{
    public abstract void logInfo(String info);

    public abstract void logError(String errorMsg, Throwable e);

    public abstract boolean isInfoEnabled();

    public abstract boolean isErrorEnabled();
}
