/*
 * Receives named model events with a model name, and reset notices.
 */
package com.zalrano.structured;

public interface ModelEventListener {
    void onEvent(String event, String model);

    void onReset();
}
