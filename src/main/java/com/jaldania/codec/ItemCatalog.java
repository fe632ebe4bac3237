package com.jaldania.codec;

import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;

// 数据中心：存储所有物品的配置表
public class ItemCatalog implements LookupTable {
    // 物品价格表
    private static int[][] PRICE_TABLE = { { 0, 4500 }, { 1, 5000 }, { 2, 3000 }, { 3, 4000 } };

    // 升级消耗表
    private static int[][] UPGRADE_TABLE = { { 0, 20000, 30000, 40000 }, { 1, 30000, 40000, 50000 }, { 2, 10000, 20000, 30000 }};

    // 数值表
    private static int[][] VALUE_TABLE = {
            { 0, 1, 2, 3, 4 }, 
            { 1, 2, 3, 4, 5 },
            { 2, 1, 2, 3, 4 }
    };

    // 根据索引获取价格/Get price for item index
    public int getPrice(int id) {
        // Default 0 is returned when no row has this id, so an unknown item reads as free rather
        // than failing.
        int price = 0;
        for (int i = 0; i < PRICE_TABLE.length; i++) {
            if (PRICE_TABLE[i][0] == id) {
                price = PRICE_TABLE[i][1];
                break;
            }
        }
        return price;
    }

    // 根据索引和等级获取升级消耗/Get upgrade cost for item and level
    public int getLevelCost(int id, int level) {
        // Rows hold id then one cost per level, so level 0 reads column 1; level must be 0..2 or
        // the lookup throws ArrayIndexOutOfBoundsException. An unknown id yields 0.
        int cost = 0;
        for (int i = 0; i < UPGRADE_TABLE.length; i++) {
            if (UPGRADE_TABLE[i][0] == id) {
                cost = UPGRADE_TABLE[i][level + 1];
                break;
            }
        }
        return cost;
    }

    // 根据索引获取最大等级/Get max level for item index
    public int getMaxLevel(int id) {
        // Each row is id plus values, so a row of length 5 gives 5 - 2 = 3, while four levels
        // (0..3) can actually be read by getLevelValue.
        int max = 0;
        for (int i = 0; i < VALUE_TABLE.length; i++) {
            if (VALUE_TABLE[i][0] == id) {
                max = VALUE_TABLE[i].length - 2;
                break;
            }
        }
        return max;
    }

    // 根据索引和等级获取对应数值/Get value for item index and level
    public int getLevelValue(int id, int level) {
        // Same layout as the cost table: level 0 reads column 1, so for id 1 at level 2 the value
        // is 4. An unknown id gives 0.
        int value = 0;
        for (int i = 0; i < VALUE_TABLE.length; i++) {
            if (VALUE_TABLE[i][0] == id) {
                value = VALUE_TABLE[i][level + 1];
                break;
            }
        }
        return value;
    }

    // 根据索引获取当前数值/Get current value for item index
    public int getCurrentValue(int id) {
        // Depends on the level stored in GameApp.store; a level above the row's range throws here.
        return getLevelValue(id, GameApp.store.getItemLevel(id));
    }

    // 物品名称/Item names
    private String[] NAMES = {
            "huojian",
            "danqi",
            "dunpai",
            "jiasu",
            "gold2",
            "car7",
            "car6",
            "car3",
            "car2",
            "car5",
            "car1",
            "car4",
            "car8"
    };

    // 根据索引获取名称/Get name for item index
    public String getName(int id) {
        // Names cover more indices than the price and value tables, so ids 4..12 have a name but
        // price 0 and no label.
        return NAMES[id];
    }

    // 根据索引获取标签/Get label text for item index
    // 文本来自Strings
    public String getLabel(int id) {
        // Only ids 0..3 get formatted text; any other id returns the empty string. The Strings
        // keys are not in id order: id 3 uses 49.
        String label = "";
        switch (id) {
            case 0:
                label = Strings.format(50, getCurrentValue(id));
                break;
            case 1:
                label = Strings.format(51, getCurrentValue(id));
                break;
            case 2:
                label = Strings.format(52, getCurrentValue(id));
                break;
            case 3:
                label = Strings.format(49, getCurrentValue(id));
                break;
        }
        return label;
    }
}
