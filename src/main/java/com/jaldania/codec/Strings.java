/*
 * Builds a table of UI texts when the class loads and looks texts up by numeric id. Each id and
 * text pair is parsed into an array slot at that id. The get and getString methods return the text
 * as stored. Their overloads that take arguments pass it through String.format with Locale.ROOT.
 * Ids with no pair, such as 7 or 39, stay null. An id below 0 or above 129 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.jaldania.codec;

import java.util.Locale;

/**
 * The UI texts by id. An id with arguments is a java.util.Formatter pattern.
 */
public class Strings {
    /**
     * Holds 130 slots for ids 0 to 129, so the pair with id 129 fits exactly. A pair with a larger
     * id would make class loading fail.
     */
    private static final String[] TEXTS = new String[130];

    static {
        // The ids are strings and need not be contiguous. If an id appeared twice, the later pair
        // would win because the loop writes in order.
        String[][] texts = {
            {"1", "Help"}, {"2", "About"}, {"3", "Settings"}, {"4", "Upgrade"}, {"5", "Top up"},
            {"6", "Lucky draw"},
            {"8", "Steer with the left and right side of the screen.\nUse your props in the race:"
                    + " missiles, nitro and shields.\nWin races to earn coins, then buy and upgrade cars."},
            {"9", "OK"}, {"10", "Close"}, {"11", "Music"}, {"12", "Car marker"}, {"13", "Sound"},
            {"14", "Control"}, {"15", "Touch"}, {"16", "Tilt"}, {"17", "Top speed"},
            {"18", "Acceleration"}, {"19", "Durability"},
            {"20", "Not enough coins. Top up now?"}, {"21", "Upgrade props"},
            {"22", "Missile power %d"}, {"23", "Nitro boost %d"}, {"24", "Shield time %d s"},
            {"25", "Prizes"}, {"26", "Draw"}, {"27", "Draw a card to win props, coins or cars!"},
            {"28", "Free draw"}, {"29", "Draw x1"}, {"30", "Draw x4"},
            {"31", "VIP players draw for less"}, {"32", "Continue"}, {"33", "Daily sign-in"},
            {"34", "Sign in every day for better rewards"}, {"35", "Signed in %d days"},
            {"36", "Claim"}, {"37", "Claim"}, {"38", "Claimed"},
            {"40", "Sign-in rewards x%d"}, {"41", "Daily free draws: %d"},
            {"42", "Car upgrades at %d%% of the price"}, {"43", "Lucky draw at %.1f/10 of the price"},
            {"44", "Props at %.1f/10 of the price"}, {"45", "Prop upgrades at %.1f/10 of the price"},
            {"46", "Cars at %.1f/10 of the price"}, {"47", "Bonus coins: %d"},
            {"48", "Choose your props"}, {"49", "Speed-up: start with a boost for %d s"},
            {"50", "Missile: hits the car ahead, power %d"}, {"51", "Nitro: boost level %d"},
            {"52", "Shield: protects you for %d s"},
            {"53", "Race"}, {"54", "Sprint"}, {"55", "Circuit race"}, {"56", "Lap race"},
            {"57", "Score attack"}, {"58", "Pursuit"}, {"59", "Elimination"}, {"60", "Duel"},
            {"61", "Retry"}, {"63", "Menu"}, {"64", "%d"}, {"68", "Drifts"}, {"69", "Coins"},
            {"70", "Best lap:"}, {"82", "Most drifts:"}, {"83", "Best distance:"}, {"84", "Best score:"},
            {"85", "Record:"}, {"92", "Paused"}, {"93", "Cancel"}, {"94", "Quit the race?"},
            {"95", "%d m ahead"}, {"96", "%d m behind"}, {"97", "Buy"}, {"98", "Goal:"},
            {"99", "Finish in the top %d"}, {"100", "Finish first"}, {"101", "Finish in the top 3"},
            {"102", "Reach %d points"}, {"103", "Ram cars for %d points"}, {"104", "Drive %d m without crashing"},
            {"105", "Every %d s the last car is out"}, {"106", "Beat your rival"}, {"107", "Start"},
            {"108", "Max level"}, {"109", "VIP: rewards x%d"}, {"110", "Restart the race?"},
            {"112", "Processing payment"}, {"113", "+%d%% bonus"}, {"114", "Price: %d"},
            {"115", "Props pack"}, {"117", "Starter gift"},
            {"118", "A starter pack of props for new drivers"}, {"119", "Props gift bag"},
            {"120", "Buy all days at once"}, {"121", "Missiles, nitro and shields in one pack"},
            {"122", "More games"}, {"123", "Exit"}, {"124", "Lap %d"}, {"125", "Final lap"},
            {"126", "Lap time %s"}, {"127", "A racing game.\nVersion 1.0"}, {"128", "Leave the game?"}, {"129", "Tap to start"},
        };
        // Integer.parseInt throws on an id that is not a number, and that would fail class
        // initialization.
        for (String[] text : texts)
            TEXTS[Integer.parseInt(text[0])] = text[1];
    }

    /**
     * Returns null for an id that has no text.
     */
    public static String get(int id) {
        return TEXTS[id];
    }

    public static String getString(int id) {
        return TEXTS[id];
    }

    /**
     * A call with only an id resolves to get(int) rather than this varargs form, so it skips
     * formatting and a literal % stays as written.
     */
    public static String get(int id, Object... args) {
        return format(id, args);
    }

    public static String getString(int id, Object... args) {
        return format(id, args);
    }

    /**
     * Locale.ROOT keeps a dot as the decimal mark: format(43, 8.5) gives "Lucky draw at 8.5/10 of
     * the price". With %%, format(42, 80) gives "Car upgrades at 80% of the price". A null text or
     * too few arguments makes String.format throw.
     */
    public static String format(int id, Object... args) {
        return String.format(Locale.ROOT, TEXTS[id], args);
    }
}
