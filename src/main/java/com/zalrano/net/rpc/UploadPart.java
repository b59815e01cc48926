/*
 * Holds one multipart upload piece: its bytes, field name, file name and integer type, plus a
 * boundary string.
 */
package com.zalrano.net.rpc;

import java.util.UUID;

public final class UploadPart
{
    private int type = -1;
    private byte[] data;
    private String name;
    private String boundary;
    private String fileName;

    public UploadPart(byte[] d, int t, String n, final String fileNameArg)
    {
        this.data = null;
        this.name = null;
        this.boundary = null;
        this.fileName = null;
        this.data = d;
        this.name = n;
        // Each part draws a fresh random UUID, so every instance gets its own boundary.
        this.boundary = UUID.randomUUID().toString();
        this.type = t;
        this.fileName = fileNameArg;
    }

    public final String getName()
    {
        return this.name;
    }

    public final byte[] getData()
    {
        return this.data;
    }

    /**
     * Drops this object's reference to the byte array, so getData returns null from then on.
     */
    public final void clearData()
    {
        this.data = null;
    }


    public final String getFileName()
    {
        return fileName;
    }
}
