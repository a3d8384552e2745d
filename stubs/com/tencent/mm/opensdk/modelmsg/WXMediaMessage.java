// Stand-in for the WeChat OpenSDK (needs the signed WeChat app; played in-process here); see README.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries: text, a web page or an image. */
    public interface IMediaObject {
    }
}
