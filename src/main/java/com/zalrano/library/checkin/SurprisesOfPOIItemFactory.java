/*
 * Turns each JSON object it is handed into a SurprisesOfPOIItemDataStructure through the
 * JsonParser interface, and keeps the parent SurprisesOfPOIDataStructure it was built with.
 */
package com.zalrano.library.checkin;

import com.zalrano.structured.JsonParser;

import org.json.JSONObject;

final class SurprisesOfPOIItemFactory
    implements JsonParser
{

    SurprisesOfPOIItemFactory(SurprisesOfPOIDataStructure surprisesofpoidatastructure)
    {
        dataStructure = surprisesofpoidatastructure;
    }

    @Override
    public final Object parseJson(JSONObject jsonobject)
    {
        return new SurprisesOfPOIItemDataStructure(jsonobject);
    }

    final SurprisesOfPOIDataStructure dataStructure;
}
