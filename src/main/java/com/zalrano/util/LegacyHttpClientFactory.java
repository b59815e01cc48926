/*
 * Makes a DefaultHttpClient that carries the given user agent, and frees its connections when the
 * client is closed.
 */
package com.zalrano.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * Builds plain Apache clients where AndroidHttpClient is not there (SDK below 8).
 */
final class LegacyHttpClientFactory extends HttpClientFactory
{
  LegacyHttpClientFactory(byte paramByte)
  {
  }

  @Override
  final void closeClient(HttpClient paramHttpClient)
  {
    // A null client is ignored; shutting down the connection manager closes the client's
    // connections.
    if (paramHttpClient != null)
      paramHttpClient.getConnectionManager().shutdown();
  }

  @Override
  final HttpClient createClient(String paramString)
  {
    DefaultHttpClient localClient = new DefaultHttpClient();
    HttpProtocolParams.setUserAgent(localClient.getParams(), paramString);
    return localClient;
  }
}
