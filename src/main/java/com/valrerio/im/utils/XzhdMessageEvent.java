/*
 * Holds an event name with an optional payload: one object in mData or several in mDatas, with the
 * other left null.
 */
package com.valrerio.im.utils;

public class XzhdMessageEvent {
    private String mEventName;
    private Object mData;
    private Object[] mDatas;

    public static XzhdMessageEvent create(String eventName) {
        XzhdMessageEvent event = new XzhdMessageEvent();
        event.mEventName = eventName;

        return event;
    }

    public static XzhdMessageEvent create(String eventName, Object data) {
        XzhdMessageEvent event = new XzhdMessageEvent();
        event.mEventName = eventName;
        event.mData = data;

        return event;
    }

    /**
     * Java picks this overload only for two or more extra arguments; a single argument, even an
     * Object[], goes to the single-Object overload. The array is cloned, but getDatas hands out
     * this copy itself.
     */
    public static XzhdMessageEvent create(String eventName, Object... datas) {
        XzhdMessageEvent event = new XzhdMessageEvent();
        event.mEventName = eventName;
        event.mDatas = datas.clone();

        return event;
    }

    public String getEventName() {
        return mEventName;
    }

    public Object getData() {
        return mData;
    }

    public Object[] getDatas() {
        return mDatas;
    }
}
