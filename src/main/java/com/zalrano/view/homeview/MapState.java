/*
 * Holds the image's current left, top, right and bottom edges in view coordinates, as filled in by
 * MatrixImageView.
 */
package com.zalrano.view.homeview;

final class MapState {
    float left = 0f;
    float top = 0f;
    float right = 0f;
    float bottom = 0f;
    
    MapState(final MatrixImageView view){
    }
}
