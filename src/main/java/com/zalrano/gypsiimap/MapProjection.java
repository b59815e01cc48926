/*
 * Converts between latitude/longitude in degrees and map tile positions under an ellipsoidal
 * Mercator projection, where tiles are addressed in 128-pixel half tiles. The forward methods
 * compute Mercator metres through conformalLatitudeFactor and normalizeRadians. They then divide
 * the metres by a tile stride that doubles for each zoom step below 17. The inverse method turns a
 * tile and pixel back into metres and solves the latitude iteratively. The span 4.007501668E07
 * equals 2π × 6.378137E06, its half is 2.003750834E07, and 0.0174532925199 is π/180.
 */
package com.zalrano.gypsiimap;

public final class MapProjection
{

    /**
     * Applies a single 2π shift, so inputs whose magnitude is below 3π end up between -π and π.
     * For example, 3.5 becomes 3.5 − 6.283 = −2.783.
     */
    private static double normalizeRadians(double value)
    {
        double pi = 3.141592653589793;
        double ret = value;
        if (Math.abs(ret) < pi)
        {
            return ret;
        }
        double twoPi = 2.0 * pi;
        double sign = ret < 0.0 ? -1.0 : 1.0;
    
        return ret - sign * twoPi;
    }

    /**
     * At latitude 0 the tangent is tan(π/4) = 1 and the divisor is 1, so the factor is 1 and y =
     * −R·ln(1) = 0 at the equator.
     */
    private static double conformalLatitudeFactor(double eccentricity, double lat, double sinLat)
    {
        double es = eccentricity * sinLat;
        return Math.tan((Math.PI / 2.0 - lat) * 0.5) / Math.pow((1 - es) / (1 + es), eccentricity * 0.5);
    }
    
    private static final double eccentricity = Math.sqrt(0.006694379990141316);
    private static double scale = 8.544565944705395E07;
    private static int maxZoomPixels = 268435456;
    
    // position inside a 128 pixel half tile, counted from 1 to 128
    private static int pixelInTile(int pixelTmp)
    {
        // Maps 0 to 0, exact multiples of 128 to 128, and other values to the remainder. For
        // example, 129 gives 1, 200 gives 72 and 256 gives 128.
        return pixelTmp == 0 ? 0 : pixelTmp % 128 == 0 ? 128 : pixelTmp % 128;
    }
    
    public static double[] tileToLatLng(int xIndex, int yIndex, int xPixel, int yPixel, int zoom)
    {
        double mercTileMeters = 4.007501668E07 / Math.pow(2.0, 17 - zoom);
        
        // xIndex/2 is integer division and gives the full tile. The half-tile offset plus the
        // pixel is a position from 0 to 256 that is scaled by stride/256. For example, at zoom 17,
        // index 1 with pixel 0 gives −half + stride/2 = 0, which is longitude 0.
        double x =  xIndex/2 * mercTileMeters - 2.003750834E07 + (xIndex%2*128 + xPixel)/2.0 * mercTileMeters/128.0;
        double y =  2.003750834E07 - yIndex/2 * mercTileMeters - mercTileMeters * ((yIndex%2*128 + yPixel)/2.0) / 128.0;

        // inverse ellipsoidal mercator, the latitude is solved iteratively
        double ts = Math.exp(-y / 6.378137E06);
        double halfEccentricity = 0.5 * eccentricity;
        double phi = Math.PI / 2.0 - 2.0 * Math.atan(ts);
        int iteration = 0;
        while (true)
        {
            // Allows 16 refinement passes; after that, phi becomes −9999, so the returned latitude
            // lies far outside ±90 and marks the failure to converge.
            if (iteration > 15)
            {
                phi = -9999.0;
                break;
            }
            double con = Math.sin(phi) * eccentricity;
            double dphi = Math.PI / 2.0 - Math.atan(Math.pow((1.0 - con) / (con + 1.0), halfEccentricity) * ts) * 2.0 - phi;
            phi += dphi;
            if (Math.abs(dphi) <= 1e-10)
            {
                break;
            }
            iteration++;
        }
        // Returns [latitude, longitude] in degrees.
        return new double[]{phi / 0.0174532925199, normalizeRadians(x / 6.378137E06) / 0.0174532925199};

    }

    public static int[] latLngToTile(double lat, double lng, int zoom)
    {
        int []tiles = new int[2]; 
        // Latitudes beyond ±85 degrees return null, as they do in latLngToPixel.
        if (Math.abs(lat) > 85.0)
        {
            return null;
        }
    
        double latitude = lat * 0.0174532925199;
    
        double sinLatitude = Math.sin(latitude);
        double cona = conformalLatitudeFactor(eccentricity, latitude, sinLatitude);
        double x = 6.378137E06 * normalizeRadians(lng * 0.0174532925199);
        double y = -6.378137E06 * Math.log(cona);
        double tileStride = 4.007501668E07 / Math.pow(2.0, 17 - zoom);
        int tx = (int) ((2.003750834E07 + x) / tileStride); 
        int ty= (int) ((2.003750834E07 - y) / tileStride);
        int xRatio = (int)( (2.003750834E07 + x - tx * tileStride) * 256 / tileStride );
        int yRatio = (int)( (2.003750834E07 - y- ty * tileStride) * 256 / tileStride );
        xRatio = xRatio -1;// pixel 128 still belongs to the first half tile
        yRatio = yRatio -1;// pixel 128 still belongs to the first half tile
        // Example at zoom 17 and longitude 0: tx = 0 and xRatio = 128. Subtracting 1 gives 127,
        // and 127/128 = 0, so the index is 0. An xRatio of 129 gives 128/128 = 1, which is the
        // second half tile.
        tiles[0] = 2 * tx + xRatio/128;
        tiles[1] = 2 * ty + yRatio/128;
        return tiles;
    }
    
    public static int[] latLngToPixel(double lat, double lng, int zoom)
    {
        int pixels[] = null;
        if( Math.abs(lat) > 85.0 )
        {
            return null;
        }
        
        double latitude = lat * 0.0174532925199;
        double longitude = lng * 0.0174532925199;
        double sinLatitude = Math.sin(latitude);
        double cona = conformalLatitudeFactor(eccentricity, latitude, sinLatitude);
        double x = 6.378137E06 * normalizeRadians(longitude);
        double y = -6.378137E06 * Math.log(cona);
        pixels = new int[2];
        double tileStride = 4.007501668E07 / Math.pow(2.0, 17 - zoom);
        int tx = (int) ((2.003750834E07 + x) / tileStride);
        int ty= (int) ((2.003750834E07 - y) / tileStride);
        int xRatio = (int)( (2.003750834E07 + x - tx * tileStride) * 256 / tileStride );
        int yRatio = (int)( (2.003750834E07 - y- ty * tileStride) * 256 / tileStride );
        // Returns the pixel inside its half tile, from 1 to 128, and 0 only when the pixel is
        // exactly at the tile edge.
        pixels[0] = pixelInTile(xRatio);
        pixels[1] = pixelInTile(yRatio);
        
        return pixels;
    }


}
