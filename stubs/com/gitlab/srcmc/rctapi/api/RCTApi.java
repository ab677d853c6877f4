// Stand-in for the RCT API's instance registry.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.events.EventContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RCTApi {
    private static final RCTApi DEFAULT = new RCTApi();
    private static final Map<String, RCTApi> INSTANCES = new ConcurrentHashMap<>();

    private final EventContext eventContext = new EventContext();

    private RCTApi() {
    }

    // The default instance stands for "" and any id not registered yet.
    public static RCTApi getInstance(String id) {
        return INSTANCES.getOrDefault(id, DEFAULT);
    }

    // RCT calls this at its own start.
    public static RCTApi registerInstance(String id) {
        return INSTANCES.computeIfAbsent(id, key -> new RCTApi());
    }

    public EventContext getEventContext() {
        return eventContext;
    }
}
