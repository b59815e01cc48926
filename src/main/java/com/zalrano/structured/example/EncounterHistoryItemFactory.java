/*
 * Implements JsonParser by building one EncounterHistoryDataStructure from each JSON object it is
 * given, and keeps the structure it was created for in a final field.
 */
package com.zalrano.structured.example;

import com.zalrano.library.meview.EncounterHistoryDataStructure;
import com.zalrano.structured.JsonParser;

import org.json.JSONObject;

final class EncounterHistoryItemFactory implements JsonParser
{
    final TwoTypeCommonFootDataStucture structure;
    
    EncounterHistoryItemFactory(TwoTypeCommonFootDataStucture stu)
    {
        structure=stu;
    }

    @Override
    public final Object parseJson(JSONObject jobj)
    {
        EncounterHistoryDataStructure ehds=new EncounterHistoryDataStructure(jobj);
        return ehds;
    }
}
