/*
 * Concrete client factory that builds and closes Android platform HTTP clients; the base factory's
 * static initializer selects it on newer SDK levels.
 */
package com.zalrano.util;

import android.net.http.AndroidHttpClient;

import org.apache.http.client.HttpClient;

final class AndroidHttpClientFactory extends HttpClientFactory
{
  private AndroidHttpClientFactory()
  {
  }

  /**
   * The byte argument is unused; this constructor just delegates to the private one.
   */
  AndroidHttpClientFactory(byte paramByte)
  {
    this();
  }

  @Override
  final void closeClient(HttpClient paramHttpClient)
  {
    // Only AndroidHttpClient instances are closed; null or any other client type is ignored.
    if ((paramHttpClient != null) && ((paramHttpClient instanceof AndroidHttpClient)))
      ((AndroidHttpClient)paramHttpClient).close();
  }

  @Override
  final HttpClient createClient(String paramString)
  {
    return AndroidHttpClient.newInstance(paramString);
  }
}
