/*
 * No constructor or setter assigns the fields, so both getters always return null and callers have
 * to handle null.
 */
package com.valrerio.im.hotfix.config;

import java.util.Map;

/**
 * Optional parameters of a fetch; none are set, so the stored content URL is used with no extra
 * headers.
 */
public class FetchUpdateOptions {
    private String configURL;
    private Map<String, String> requestHeaders;

    public String getConfigURL() {
        return configURL;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
