// Stand-in for the WeChat OpenSDK (needs the signed WeChat app; played in-process here); see README.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String userName;
    public String path;
}
