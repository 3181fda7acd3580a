package com.velvonex.sdk.event;

import java.util.Observable;

/**
 * The SDK's one event bus: every notifyObservers reaches all added observers.
 */
public class EventObservable extends Observable {

    private static final EventObservable INSTANCE = new EventObservable();

    public static EventObservable getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
