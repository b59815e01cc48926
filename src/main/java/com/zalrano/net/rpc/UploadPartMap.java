/*
 * Collects upload parts in a HashMap keyed by command string; adding a second part under the same
 * command replaces the first.
 */
package com.zalrano.net.rpc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class UploadPartMap
{
    private Map parts;

    public UploadPartMap()
    {
        this.parts = new HashMap();
    }

    public final Map getParts()
    {
        // Returns the live map, not a copy, so callers' changes affect this instance.
        return this.parts;
    }

    public final void addPart(String cmd, UploadPart part)
    {
        this.parts.put(cmd, part);
    }

    // releases each part's bytes before emptying the map
    public final void clear()
    {
        for (Iterator entries = this.parts.entrySet().iterator(); entries.hasNext(); )
        {
            Entry entry = (Entry) entries.next();
            ((UploadPart) entry.getValue()).clearData();
        }

        parts.clear();
    }
}
