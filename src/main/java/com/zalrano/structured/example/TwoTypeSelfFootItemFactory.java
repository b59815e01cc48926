/*
 * Implements JsonParser so that each JSON object becomes an EventFoot item; the
 * TwoTypeSelfFootDataStucture passed in is kept in a final field.
 */
package com.zalrano.structured.example;

import com.zalrano.library.meview.EventFoot;
import com.zalrano.structured.JsonParser;

import org.json.JSONObject;

final class TwoTypeSelfFootItemFactory implements JsonParser
{
    final TwoTypeSelfFootDataStucture structure;
    
    TwoTypeSelfFootItemFactory(TwoTypeSelfFootDataStucture stu)
    {
        structure=stu;
    }

    @Override
    public final Object parseJson(JSONObject jobj)
    {
        EventFoot efoot=new EventFoot(jobj);
        return efoot;
    }
}
