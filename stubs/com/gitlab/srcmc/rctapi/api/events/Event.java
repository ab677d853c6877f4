// Stand-in for an RCT API event.
package com.gitlab.srcmc.rctapi.api.events;

public final class Event<T> {
    private final T value;

    Event(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
