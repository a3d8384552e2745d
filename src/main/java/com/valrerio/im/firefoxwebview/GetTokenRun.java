/*
 * Fetches a voice-channel token from the server and posts the raw reply on the default EventBus.
 * The constructor only stores the channel, role, user and session token. run() does the fetch, so
 * the blocking GET happens on whichever thread executes this Runnable.
 */
package com.valrerio.im.firefoxwebview;

import android.util.Log;

import com.valrerio.im.utils.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GetTokenRun  implements Runnable{

    private  static  final  String TAG  = "GetTokenRun";
    String channelName;
    String aid;
    String token;

    int roleType;
    int uid;
    public GetTokenRun(String channelName,String aid,int roleType,int uid,String token){

        Log.i(TAG,"GetTokenRun()");
        this.channelName = channelName;
        this.aid = aid;
        this.roleType = roleType;
        this.uid = uid;
        this.token = token;
        Log.i(TAG,"GetTokenRun() channelName: "+channelName + " aid: " + aid);
    }

    @Override
    public void run() {
        Log.i(TAG,"run() start");
        getToken();
        Log.i(TAG,"run() end");
    }

    public void getToken(){

        Log.i(TAG,"getToken()");

        // An empty session token stops here, so no request is made and no event is posted.
        if(token.length()<=0)return;

        Map<String,Object> params = new HashMap<>();
        params.put("token",token);
        params.put("roomId",channelName);
        params.put("timeOutSecond",-1);

        String url = HttpManager.fullUrl("/room/get_agora_token");
        // The call returns the body synchronously, so this line blocks until the server answers.
        String result = HttpManager.get(url,params);

        Log.i(TAG,"getToken() result: "+result);

        // The result is forwarded unparsed and unchecked, so subscribers must parse it themselves.
        HttpEvent e = new HttpEvent(result,"joinVoiceChannelByToken");
        e.add("aId",aid);
        e.add("cName",channelName);
        e.add("rType",roleType);


        EventBus.getDefault().post(e);
    }
}
