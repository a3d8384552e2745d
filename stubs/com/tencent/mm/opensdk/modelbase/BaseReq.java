// Stand-in for the WeChat OpenSDK (needs the signed WeChat app; played in-process here); see README.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
