/*
 * Turns a JSON object into whatever result object the implementer builds.
 */
package com.zalrano.structured;

import org.json.JSONObject;

public interface JsonParser
{
  public Object parseJson(JSONObject jsonObject);
}
