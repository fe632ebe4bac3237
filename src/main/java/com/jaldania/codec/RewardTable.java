package com.jaldania.codec;

import com.jaldania.core.LookupTable;

// 数据中心：掉落表配置文件
public class RewardTable implements LookupTable {
    
    // 每个关卡的奖励，数据格式：[物品类型, 数量]。
    private static int[][] REWARD_TABLE = {
            { 4, 1000 }, { 2, 3 }, { 0, 3 }, { 7, 1 }, { 3, 3 }, { 4, 3000 }, { 9, 1 }, { 0, 5 }, { 1, 5 },
            { 3, 5 }, { 4, 5000 }, { 2, 5 }, { 0, 7 }, { 1, 7 }, { 3, 7 }, { 4, 10000 }, { 2, 7 }, { 0, 10 },
            { 1, 10 }, { 3, 10 }, { 4, 20000 }, { 2, 10 }, { 0, 12 }, { 1, 12 }, { 3, 12 }, { 4, 30000 }, 
            { 2, 12 }, { 0, 15 }, { 1, 15 }, { 3, 15 }, { 4, 50000 }
    };
    
    // 阶段数值表（本类未使用）
    private static int[] TIER_LEVELS = { 3, 5, 7, 10, 15, 25 };
    
    // 每个阶段的掉落奖励
    // 数据格式：[物品类型, 数量]。
    private static int[][][] STAGE_TABLE = {
            // 阶段 1: 3 个奖励
            { { 4, 5000 }, { 2, 3 }, { 0, 3 } },
            // 阶段 2: 4 个奖励
            { { 4, 5000 }, { 2, 3 }, { 0, 3 }, { 1, 3 } },
            // 阶段 3: 4 个奖励
            { { 4, 5000 }, { 2, 3 }, { 0, 3 }, { 3, 3 } },
            // 阶段 4: 5 个奖励
            { { 4, 5000 }, { 2, 3 }, { 0, 3 }, { 1, 3 }, { 3, 3 } },
            // 阶段 5: 5 个奖励
            { { 4, 5000 }, { 2, 3 }, { 0, 3 }, { 1, 3 }, { 3, 3 } },
            // 阶段 6: 5 个奖励
            { { 4, 25000 }, { 2, 3 }, { 0, 10 }, { 1, 6 }, { 3, 5 } }
    };

    // 根据关卡索引获取奖励/Get reward for level index
    // 格式：[物品类型, 数量]/Format: [itemType, quantity]
    public int[] getLevelReward(int level) {
        // Level is a zero-based array index with no bounds check; valid range is 0..30. The
        // returned row is the shared table array, so callers must not modify it.
        return REWARD_TABLE[level];
    }
    // 根据阶段索引获取掉落物数组/Get drop array for stage index
    // 每个阶段包含多个奖励/Each stage contains multiple rewards
    // 格式：[物品类型, 数量]/Format: [itemType, quantity]
    public int[][] getStageRewards(int stage) {
        // Stage is zero-based (0..5) and the returned rows are the shared table arrays; writing to
        // them changes every later lookup. Stages hold three to five reward pairs.
        return STAGE_TABLE[stage];
    }
}
