/*
 * An event type code plus the Context it came from, sent through EventObservable.
 */
package com.velvonex.sdk.observer;

import android.content.Context;

public class EventMessage {

    private final int type;
    private final Context context;

    public EventMessage(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public Context getContext() {
        return context;
    }
}
