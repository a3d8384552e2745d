/*
 * Carries an HTTP response over EventBus to a subscriber. The subscriber picks its handling by
 * func and reads any extra parameters from the config map.
 */
package com.valrerio.im.firefoxwebview;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus event carrying an HTTP response body, the name of the function that asked for it, and
 * the parameters that function needs to handle the response.
 */
public class HttpEvent {
    private final String result;
    private final String func;
    /**
     * Created with the event and never replaced, so entries added at any time are visible to
     * whoever holds the event. HashMap keeps no order and allows null values.
     */
    private final Map<String, Object> config = new HashMap<>();

    /**
     * @param result the response body (may be null when the request failed)
     * @param func   the name of the function the response is for
     */
    public HttpEvent(String result, String func) {
        this.result = result;
        this.func = func;
    }

    /**
     * Stores a parameter under key; a later add with the same key replaces it. Values keep their
     * type, so an int comes back as an Integer.
     */
    public void add(String key, Object value) {
        config.put(key, value);
    }

    public String getFunc() {
        return func;
    }

    public String getResult() {
        return result;
    }

    /**
     * The parameters stored by add. This is the event's own map, not a copy.
     */
    public Map<String, Object> getConfig() {
        return config;
    }
}
