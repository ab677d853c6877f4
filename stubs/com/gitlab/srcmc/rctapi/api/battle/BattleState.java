// Stand-in for an RCT battle's state.
package com.gitlab.srcmc.rctapi.api.battle;

public final class BattleState {
    private final BattleRules rules;

    public BattleState(BattleRules rules) {
        this.rules = rules;
    }

    public BattleRules getRules() {
        return rules;
    }
}
