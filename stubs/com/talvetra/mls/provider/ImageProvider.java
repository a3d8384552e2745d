// Stand-in for the Lua UI engine's image provider type (not served); see README.
package com.talvetra.mls.provider;

public interface ImageProvider {
}
