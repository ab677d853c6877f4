// Stand-in for an RCT battle's rules.
package com.gitlab.srcmc.rctapi.api.battle;

public final class BattleRules {
    // Private and not final: the mod writes it by reflection.
    private int maxItemUses;

    public BattleRules(int maxItemUses) {
        this.maxItemUses = maxItemUses;
    }

    public int getMaxItemUses() {
        return maxItemUses;
    }
}
