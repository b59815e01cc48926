/*
 * Static logging front end that sends each level either to a shared PrintWriter file sink or to
 * Android logcat, each sink gated by its own flag. The public level methods check the flags and
 * call the synchronized writeLine or writeException, which write only while writer is non-null and
 * flush after every entry. init prepares the log directory and turns every flag off, and close
 * ends file output by closing and clearing writer.
 */
package com.zalrano.util;

import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;

public final class Logger
{

    /**
     * Per-level switches for file output; logcatEnabled separately decides whether the same call
     * also goes to android.util.Log.
     */
    private static boolean debugEnabled;
    private static boolean errorEnabled;
    private static boolean infoEnabled;
    private static boolean trace;
    private static boolean verbose;
    private static boolean warnEnabled;
    private static boolean logcatEnabled;
    /**
     * Shared file sink; null means file output is off, and both write helpers check it under the
     * class lock.
     */
    private static PrintWriter writer;

    /**
     * Writes three lines (timestamp, level and a fixed header; the caller's message; the
     * throwable's own message) and then flushes; the stack trace itself goes to standard error
     * through printStackTrace, not to writer.
     */
    private static synchronized void writeException(String level, String msg, Throwable throwable){
    	
    	if(writer !=null){
    
    	long now = System.currentTimeMillis();
    	Time time = new Time();
    	time.set(now);

    	String timestamp = time.format2445();
    	  writer.println((new StringBuilder()).append(timestamp).append(" ").append(level).append(" ")
          .append("Exception Received").toString());
    	  writer.println((new StringBuilder()).append(" Message: ").append(msg).toString());
    	  writer.println((new StringBuilder()).append(" Exception Message: ").append(throwable.getMessage()).toString());
    	  throwable.printStackTrace();
    	  writer.flush();
    	}
    }
    
    /**
     * Synchronized on the class so lines from different threads never interleave; each entry is
     * "timestamp level tag msg" on one line, flushed at once so the file stays current if the
     * process dies.
     */
    private static synchronized void writeLine(String level, String tag, String msg){
        if(writer != null)
        {
            long now = System.currentTimeMillis();
            Time time = new Time();
            time.set(now);
            String timestamp = time.format2445();
            writer.println((new StringBuilder()).append(timestamp).append(" ").append(level).append(" ")
                    .append(tag).append(" ").append(msg).toString());
            writer.flush();
        }
        
        
    }

    
    /**
     * Nulling writer makes later writes no-ops and a repeated close harmless.
     */
    public static void close(){
        if(writer != null)
        {
            writer.close();
            writer = null;
        }
    }

    /**
     * The file sink and logcat are tested independently, so a message can reach either, both or
     * neither.
     */
    public static void debug(String tag, String msg){
        if(debugEnabled)
            writeLine("D", tag, msg);
        if(logcatEnabled)
            Log.d(tag, msg);
       
    }

    /**
     * A null message is dropped before either sink is tried.
     */
    public static void error(String tag, String msg){
        if(msg != null)
        {
            if(errorEnabled)
                writeLine("E", tag, msg);
            if(logcatEnabled)
                Log.e(tag, msg);
        }
    }

    /**
     * The file entry records msg and the throwable but not the tag; only the logcat entry carries
     * the tag.
     */
    public static void errorWithException(String tag, String msg, Throwable throwable)
    {
        if(errorEnabled)
            writeException("E", msg, throwable);
        if(logcatEnabled)
            Log.e(tag, msg, throwable);
    }

    public static void flush()
    {
        if(writer != null)
            writer.flush();
    }

    public static void info(String tag, String msg){
        if(msg != null)
        {
            if(infoEnabled)
                writeLine("I", tag, msg);
            if(logcatEnabled)
                Log.i(tag, msg);
        }
    }

    public static void infoWithException(String tag, String msg, Throwable throwable)
    {
        if(infoEnabled)
            writeException("I", msg, throwable);
        if(logcatEnabled)
            Log.i(tag, msg, throwable);
    }

    /**
     * Acts only while no writer is open: creates /sdcard/lingdi/logs when missing and switches
     * logcat and every level flag off.
     */
    public static void init() throws java.io.IOException {
        if(writer == null)
        {
            logcatEnabled = false;
                File file = new File("/sdcard/lingdi/logs");
               
                if(!file.exists())
                    file.mkdirs();
                
                debugEnabled = false;
                errorEnabled = false;
                infoEnabled = false;
                trace = false;
                verbose = false;
                warnEnabled = false;
            
        }
    }

    
    /**
     * True when an error would reach either sink, so callers can skip building messages that would
     * be discarded.
     */
    public static boolean isErrorEnabled(){
        return errorEnabled || logcatEnabled;
    }

    public static boolean isInfoEnabled(){
        return infoEnabled || logcatEnabled;
    }

    public static void warn(String tag, String msg){
        if(warnEnabled)
            writeLine("W", tag, msg);
        if(logcatEnabled)
            Log.w(tag, msg);


    }

}
