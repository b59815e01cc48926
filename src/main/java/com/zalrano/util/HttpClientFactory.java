/*
 * Chooses one HTTP client factory once, at class load, and returns it from a static getter; SDK
 * level 8 or above selects the Android factory, lower levels the legacy one.
 */
package com.zalrano.util;

import android.os.Build;

import org.apache.http.client.HttpClient;

abstract class HttpClientFactory
{
  private static HttpClientFactory instance;

  static
  {
    // If reflection fails, the default 8 selects the Android factory.
    int i = 8;
    try
    {
      i = Build.VERSION.class.getDeclaredField("SDK_INT").getInt(null);
    }
    catch (Throwable localThrowable)
    {
      // keep the default level when SDK_INT cannot be read
    }
    if (i >= 8)
      instance = new AndroidHttpClientFactory((byte) 0);
    else
      instance = new LegacyHttpClientFactory((byte) 0);
  }

  abstract void closeClient(HttpClient paramHttpClient);

  abstract HttpClient createClient(String paramString);

  static HttpClientFactory getInstance()
  {
    return instance;
  }
}
