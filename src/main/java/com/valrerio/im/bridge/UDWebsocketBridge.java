/*
 * Connects Lua code to a binary WebSocket protocol whose frames are a 4-byte little-endian message
 * type followed by a protobuf body. Lua first registers descriptor sets with
 * registerProtoDesciptor, which fills mProtos by simple message name, then maps type numbers to
 * those messages and to callbacks with registerMessageCallback. connect opens the socket and
 * reports open, closed, error or shutdown to its callback, while incoming frames are decoded by
 * their registered descriptor, turned into JSON maps and posted on the main thread to the type's
 * callback. sendMessage encodes a map in the same frame format, and a 15-second timer repeats a
 * heartbeat once the socket is open. The socket, timer, shutdown flag and the three maps are
 * static, so every instance shares them.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.DescriptorValidationException;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.utils.MainThreadExecutor;
import com.valrerio.im.utils.FileUtils;
import com.valrerio.im.utils.LogTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class UDWebsocketBridge {
    public static final String TAG = "UDWebsocketBridge";
    public static final String LUA_CLASS_NAME = "Websocket";

    private Globals _G;
    private static WebSocket mWebsocket;
    private Context mContext;
    private static CountDownTimer timer;

    //proto描述文件
    private static Map<String, Descriptor> mProtos = new HashMap<>();
    //消息类型与proto类型的对应关系
    private static Map<Integer, Descriptor> mMessageProtos = new HashMap<>();
    //消息类型与回调的对应关系
    private static Map<Integer, LVCallback> mMessageCallbacks = new HashMap<>();
    /**
     * Files registered so far on this instance, passed as dependencies to each new file; unlike
     * the maps, this list is per instance.
     */
    List<FileDescriptor> dependencieList ;

    public UDWebsocketBridge(Globals g, LuaValue[] initArgs) {
        _G = g;
        mContext = getContext(g);
    }

    protected Context getContext(Globals g) {
        LuaViewManager vm = (LuaViewManager) g.getJavaUserdata();
        // Null when the globals carry no view manager.
        return vm != null ? vm.context : null;
    }

    /**
     * Set by shutdown and reset by connect; while true, close and failure events report "shutdown"
     * to the connect callback instead of "closed" or "error".
     */
    private static boolean bShutdown;

    static {
        // The state outlives the process in shared preferences, and a new process holds no socket,
        // so it starts from "notConnected".
        SPStaticUtils.remove("WebSocketConnectState");
    }

    @LuaBridge
    public void connect(String url, LVCallback func) {
        // The state lives in shared preferences, so it is shared by all instances: a connect while
        // one is connecting or open returns without calling its callback, and any other state
        // starts a new connection.
        String webSocketConnectState = SPStaticUtils.getString("WebSocketConnectState", "notConnected");
        if (webSocketConnectState.equals("connect")) {
            LogUtils.e("WebSocket已经连接好了，无需再次连接！");
            return;
        }else if (webSocketConnectState.equals("connecting")){
            LogUtils.e("WebSocket正在连接，请等待！");
            return;
        }
        LogUtils.e("WebSocket链接：" + url);
        // Marking "connecting" before the socket is built blocks a second connect until a listener
        // event records another state.
        SPStaticUtils.put("WebSocketConnectState", "connecting");
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        final Request request = new Request.Builder().url(url).build();
        bShutdown = false;
        // The listener captures func, so every status of this connection goes to the callback
        // passed to this call.
        WebSocketListener webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // The socket is already stored by connect(), so messages sent before the "open"
                // callback are queued on it and go out now.
                mWebsocket = webSocket;
                LogUtils.e("WebSocket连接成功");
                SPStaticUtils.put("WebSocketConnectState", "connect");
                callback("open",func);
                // The heartbeat loop starts only once the socket is open.
                sendXinTiao();
            }

            @Override
            public void onMessage(WebSocket websocket, ByteString data) {
                try {
                    // A frame shorter than the 4-byte type header is dropped.
                    if (data.size() < 4) {
                        LogUtils.e("WebSocket：收到长度不足的消息，size:" + data.size());
                        return;
                    }
                    // Example: a 10-byte frame starting 07 00 00 00 reads as type 7 in
                    // little-endian order, and the remaining 6 bytes become the body.
                    ByteBuffer buffer = ByteBuffer.wrap(data.toByteArray());
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int type = buffer.getInt();
                    byte[] body = new byte[data.size() - 4];
                    buffer.get(body);
                    // A type never registered, or registered under a name missing from mProtos,
                    // has a null descriptor and is only logged.
                    Descriptor descriptor = mMessageProtos.get(type);
                    // 8: heartbeat from the server
                    if (type == 8){
                        LogUtils.e("WebSocket：收到心跳，type:" + type);
                    } else if (descriptor == null) {
                        LogUtils.e("WebSocket：收到未知类型消息，type:" + type);
                    } else {
                        // Decoding goes from protobuf bytes to a DynamicMessage, to JSON text via
                        // JsonFormat, then to a fastjson map that the callback receives.
                        DynamicMessage dynamicMessage = DynamicMessage.parseFrom(descriptor, body);
                        LVCallback messageCallback = mMessageCallbacks.get(type);
                        JsonFormat jsonFormat = new JsonFormat();
                        String message = jsonFormat.printToString(dynamicMessage);
                        LogUtils.e("WebSocket：收到消息，type:" + type + "，json:" + message);
                        Map<String, Object> dataModel = JSONObject.parseObject(message);
                        // 336: batch of base64-encoded sub-messages
                        if (336 == type) {
                            JSONArray subMessages = (JSONArray) dataModel.get("singleMsg");
                            if (subMessages == null) {
                                LogUtils.e("UDWebsocketBridge"+"onMessage  singleMsg null");
                                return;
                            }
                            // Entries with a missing or empty msg are logged and skipped without
                            // stopping the loop.
                            for (int i = 0; i < subMessages.size(); i++) {
                                JSONObject subMsg = subMessages.getJSONObject(i);
                                String msg = subMsg.getString("msg");
                                if (msg != null && msg.length() > 0) {
                                    // Each msg holds the base64 text of a complete sub-frame with
                                    // its own 4-byte type header.
                                    byte[] bytes = Base64.decode(msg.getBytes(), Base64.NO_WRAP);
                                    ByteString byteString = new ByteString(bytes);
                                    onSubMessage(websocket, byteString);
                                }else {
                                    LogUtils.e("UDWebsocketBridge"+"onMessage  msg null");
                                }
                            }
                        } else {
                            callback(dataModel, messageCallback);
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LogUtils.e("WebSocket：正在关闭连接，code:" + code + "，reason:" + reason);
                SPStaticUtils.put("WebSocketConnectState", "closing");
                // Closing, closed and failure events each cancel the heartbeat timer, so no
                // further heartbeat is scheduled.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (bShutdown) {
                    callback("shutdown",func);
                } else {
                    callback("closed",func);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                LogUtils.e("WebSocket：已关闭连接，code:" + code + " reason:" + reason);
                SPStaticUtils.put("WebSocketConnectState", "closed");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (bShutdown) {
                    callback("shutdown",func);
                } else {
                    callback("closed",func);
                }
            }


            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Recording "fail" lets a later connect start again.
                SPStaticUtils.put("WebSocketConnectState", "fail");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (bShutdown) {
                    callback("shutdown",func);
                } else {
                    callback("error",func);
                }
            }
        };

        mWebsocket = mOkHttpClient.newWebSocket(request, webSocketListener);
    }

    private void sendXinTiao() {
        // The timer is created on the UI thread because a CountDownTimer delivers its callbacks on
        // the Looper of the thread that creates it.
        ThreadUtils.runOnUiThread(() -> {
            // 7: client heartbeat request
            sendMessage(7,"msg.login.ClientHeartbeatRequeset",new HashMap<>());
            // Cancelling any earlier timer keeps a single heartbeat loop running.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Fires once after 15000 ms, and onFinish sends the next heartbeat, which builds a new
            // timer. A heartbeat therefore goes out every 15 seconds until a close or failure
            // cancels it; the 1000 ms ticks do nothing.
            timer = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    sendXinTiao();
                }
            };
            timer.start();
        });
    }

    @LuaBridge
    public void shutdown() {
        LogUtils.e("WebSocket：shutdown");
        // The flag is set before cancel so that the listener events the cancel triggers report
        // "shutdown".
        bShutdown = true;
        if (mWebsocket != null) {
            // OkHttp's cancel drops the connection at once, without a close handshake, and
            // discards any queued messages.
            mWebsocket.cancel();
        }
    }

    @LuaBridge
    public void sendMessage(Integer messageType, String messageName, Map message) {
        // Only the last dotted part names the message: "msg.login.ClientHeartbeatRequeset" looks
        // up "ClientHeartbeatRequeset" in mProtos.
        String[] split = messageName.split("\\.");
        String suffix = split[split.length - 1];
        DynamicMessage dynamicMessage = buildForDynamicMessage(suffix, message);
        LogTool.log(TAG, "sendMessage()", "name", messageName, "dynamicMessage", dynamicMessage.toString());
        byte[] byteArray = dynamicMessage.toByteArray();
        // Example: a 12-byte body makes a 16-byte frame, with the type in the first 4 bytes.
        int size = 4 + byteArray.length;
        ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        // The header is little-endian, as received headers are read.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(messageType);
        byteBuffer.put(byteArray);
        byteBuffer.flip();
        // array() returns the whole backing array, which here is exactly size bytes long.
        ByteString byteString = new ByteString(byteBuffer.array());
        mWebsocket.send(byteString);
        if (messageType == 7){
            LogUtils.e("WebSocket：保持心跳");
        } else {
            LogUtils.e("WebSocket：发送消息，type:" + messageType + "，name:" + messageName + "，size:" + size + "  " + dynamicMessage.toString());
        }
    }

    /**
     * Every field of the descriptor is read from params by its proto name, and map keys that are
     * not fields are ignored. A field missing from params is left unset, at its default value.
     */
    private DynamicMessage buildForDynamicMessage(String simpleName, Map params) {
        // Keyed by simple name, so this is the last registered message with that name.
        Descriptor descriptor = mProtos.get(simpleName);
        DynamicMessage.Builder builder = DynamicMessage.newBuilder(descriptor);
        List<FieldDescriptor> fieldDescriptors = descriptor.getFields();
        for (FieldDescriptor fieldDescriptor : fieldDescriptors) {
            String fieldName = fieldDescriptor.getName();
            LogTool.log(TAG, "buildForDynamicMessage(String,Map)", "field", fieldName, "getType", fieldDescriptor.getType().getJavaType().toString());
            // A null value and an absent key are treated the same.
            if (params.get(fieldName) == null) {
                continue;
            }
            // The value's string form must be an integer literal. A value like "3.0" fails, so
            // Long.valueOf throws.
            if (fieldDescriptor.getType() == FieldDescriptor.Type.INT64 || fieldDescriptor.getType() == FieldDescriptor.Type.UINT64) {
                // Example: the string "42" or Integer 42 becomes 42L. Repeated 64-bit fields also
                // take this branch, because it is tested before isRepeated.
                builder.setField(fieldDescriptor, Long.valueOf(String.valueOf(params.get(fieldName))));
            } else if (fieldDescriptor.isRepeated()) {
                Object subParams = params.get(fieldName);
                // Only a List value fills a repeated field, and addRepeatedField calls
                // getMessageType, so the field must be of message type.
                if (subParams instanceof List) {
                    builder = addRepeatedField(builder, fieldDescriptor, (List) subParams);
                } else {
                    LogTool.log(TAG, "buildForDynamicMessage(String,Map)", "unknow type: ", subParams.toString());
                }
            } else {
                // Other values are set as given, so their Java type must already match the field,
                // such as Integer for int32 or String for string.
                builder.setField(fieldDescriptor, params.get(fieldName));
            }
        }
        return builder.build();
    }

    /**
     * Each Map element becomes one nested message, and non-map elements are logged and skipped.
     * Nested fields use the same 64-bit and missing-field rules, but repeated nested fields are set
     * directly without expansion.
     */
    private DynamicMessage.Builder addRepeatedField(DynamicMessage.Builder builder, FieldDescriptor fieldDescriptor, List params) {
        for (Object param : params) {
            if (param instanceof Map) {
                // Each element gets a fresh builder for the field's message type and is appended
                // in list order.
                DynamicMessage.Builder subBuilder = DynamicMessage.newBuilder(fieldDescriptor.getMessageType());
                List<FieldDescriptor> subFieldDescriptor = fieldDescriptor.getMessageType().getFields();
                for (FieldDescriptor subDescriptor : subFieldDescriptor) {
                    String subFieldName = subDescriptor.getName();
                    LogTool.log(TAG, "addRepeatedField(DB,DF,List)", "field", subFieldName, "getType", subDescriptor.getType().getJavaType().toString());
                    if (((Map) param).get(subFieldName) == null) {
                        continue;
                    }
                    if (subDescriptor.getType() == FieldDescriptor.Type.INT64 || subDescriptor.getType() == FieldDescriptor.Type.UINT64) {
                        subBuilder.setField(subDescriptor, Long.valueOf(String.valueOf(((Map) param).get(subFieldName))));
                    } else {
                        subBuilder.setField(subDescriptor, ((Map) param).get(subFieldName));
                    }
                }
                builder.addRepeatedField(fieldDescriptor, subBuilder.build());
            } else {
                LogTool.log(TAG, "addRepeatedField(DB,DF,List)", "unknow type: ", param.toString());
            }
        }
        return builder;
    }


    /**
     * 注册 protobuf 描述文件
     *
     * @param filePath
     */
    @LuaBridge
    public void registerProtoDesciptor(String filePath) {
        Log.d(TAG, "registerProtoDesciptor filepath: " + filePath);
        try {
            //打开本地文件，读取本地保存的描述文件
            String pbFilePath = FileUtils.getCurrHotfixPath(mContext) + filePath;
            File pbFile = new File(pbFilePath);
            // A missing file is logged and nothing is registered.
            if (!pbFile.exists()) {
                LogUtils.e("UDWebsocketBridge"+"registerProtoDesciptor not exists pbFilePath: " + pbFilePath);
                return;
            }
            Log.d(TAG, "registerProtoDesciptor exists pbFilePath: " + pbFilePath);
            DescriptorProtos.FileDescriptorSet fds;
            try (FileInputStream in = new FileInputStream(pbFile)) {
                // The file must hold a serialized FileDescriptorSet, such as protoc writes with
                // --descriptor_set_out.
                fds = DescriptorProtos.FileDescriptorSet.parseFrom(in);
            }
            //处理依赖问题
            if (dependencieList == null) {
                dependencieList = new ArrayList<>();
            }
            for (DescriptorProtos.FileDescriptorProto fdp : fds.getFileList()) {
                // Each file is built against every file registered so far, those of this set
                // included, so it may import one listed before it (protoc --include_imports).
                FileDescriptor fd = FileDescriptor.buildFrom(fdp, dependencieList.toArray(new FileDescriptor[0]));
                // Adding the file after building it makes it a dependency of every later file. A
                // file that fails validation ends the loop, and the files before it stay
                // registered.
                dependencieList.add(fd);
                //遍历消息类型，存储对应关系
                List<Descriptor> descriptors = fd.getMessageTypes();
                for (Descriptor descriptor : descriptors) {
                    // A later message with the same simple name replaces the earlier one in
                    // mProtos.
                    mProtos.put(descriptor.getName(), descriptor);
                    Log.d(TAG, "registerProtoDesciptor descriptor.getName(): " + descriptor.getName());
                }
            }
        } catch (IOException | DescriptorValidationException e) {
            e.printStackTrace();
        }
    }

    @LuaBridge
    public void registerMessageCallback(Integer messageId, String name, LVCallback luaCallback) {
        String[] split = name.split("\\.");
        String suffix = split[split.length - 1];
        // The descriptor is looked up now, so the proto file must be registered before this call;
        // otherwise null is stored and frames of this type are logged as unknown.
        Descriptor descriptor = mProtos.get(suffix);
        mMessageProtos.put(messageId, descriptor);
        // Registering the same id again replaces both its descriptor and its callback.
        mMessageCallbacks.put(messageId, luaCallback);
    }

    /**
     * 通过主线程继续
     *
     * @param data
     * @param callback
     */
    protected void callback(final Object data, final LVCallback callback) {
        if (callback != null) {
            // Callbacks always run on the main thread, whatever thread the socket events arrive
            // on; with a null callback the data is dropped.
            MainThreadExecutor.post(() -> callback.call(data));
        }
    }

    public void onSubMessage(WebSocket webSocket, ByteString bytes) {
        try {
            LogUtils.e("UDWebsocketBridge"+"onSubMessage  data:"+ bytes.hex());
            // Uses the same header layout as onMessage, but types 8 and 336 get no special
            // handling here, and only protobuf parse errors are caught.
            if (bytes.size() < 4) {
                LogUtils.e("UDWebsocketBridge"+"onSubMessage 长度不足  size:"+ bytes.size());
                return;
            }
            ByteBuffer buffer = ByteBuffer.wrap(bytes.toByteArray());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int type = buffer.getInt();
            LogUtils.e("UDWebsocketBridge"+"onSubMessage  type:"+ type);
            byte[] body = new byte[bytes.size() - 4];
            buffer.get(body);
            Descriptor descriptor = mMessageProtos.get(type);
            if (descriptor == null) {
                LogUtils.e("UDWebsocketBridge"+"onSubMessage 未知消息类型  type:"+ type);
                return;
            }
            DynamicMessage dynamicMessage = DynamicMessage.parseFrom(descriptor, body);
            LVCallback messageCallback = mMessageCallbacks.get(type);
            JsonFormat jsonFormat = new JsonFormat();
            String message = jsonFormat.printToString(dynamicMessage);
            Map<String, Object> dataModel = JSONObject.parseObject(message);
            LogUtils.e("UDWebsocketBridge"+"onSubMessage 消息类型  type:"+ type+"  Message:"+dataModel);
            callback(dataModel, messageCallback);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
