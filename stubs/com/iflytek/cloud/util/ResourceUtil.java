// Stand-in for the iFlytek speech SDK (speech service, not served); see README.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public enum RESOURCE_TYPE {
        assets
    }

    /** The resource named in the given place, as a path string ("assets/common.jet"). */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String name) {
        return type.name() + "/" + name;
    }
}
