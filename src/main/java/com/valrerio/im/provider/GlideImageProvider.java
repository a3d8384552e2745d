package com.valrerio.im.provider;

import com.talvetra.mls.provider.ImageProvider;

/**
 * The image provider handed to the Lua engine. No Lua page here loads images through it.
 */
public class GlideImageProvider implements ImageProvider {
}
