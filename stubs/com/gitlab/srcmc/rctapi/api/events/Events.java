// Stand-in for the RCT API's event types, each typed by the value its events carry.
package com.gitlab.srcmc.rctapi.api.events;

import com.gitlab.srcmc.rctapi.api.battle.BattleState;

public final class Events<T> {
    public static final Events<BattleState> BATTLE_STARTED = new Events<>();

    private Events() {
    }
}
