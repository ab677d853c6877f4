// Stand-in for an RCT API instance's event listeners.
package com.gitlab.srcmc.rctapi.api.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventContext {
    // Mods register on their own threads while battles post on the game's.
    private final Map<Events<?>, List<Consumer<?>>> listeners = new ConcurrentHashMap<>();

    public <T> void register(Events<T> type, Consumer<Event<T>> listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(Events<T> type, T value) {
        Event<T> event = new Event<>(value);
        for (Consumer<?> listener : listeners.getOrDefault(type, List.of())) {
            ((Consumer<Event<T>>) listener).accept(event);
        }
    }
}
