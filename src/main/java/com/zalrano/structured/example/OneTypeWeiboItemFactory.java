/*
 * Implements JsonParser so that each JSON object becomes an EventSina item; the
 * OneTypeWeiboDataStructure passed to the constructor is kept in a final field.
 */
package com.zalrano.structured.example;

import com.zalrano.library.meview.EventSina;
import com.zalrano.structured.JsonParser;

import org.json.JSONObject;

final class OneTypeWeiboItemFactory implements JsonParser
{
    final OneTypeWeiboDataStructure structure;
    
    OneTypeWeiboItemFactory(OneTypeWeiboDataStructure stu)
    {
        structure=stu;
    }

    @Override
    public final Object parseJson(JSONObject jobj)
    {
        EventSina emodel=new EventSina(jobj);
        return emodel;
    }
}
