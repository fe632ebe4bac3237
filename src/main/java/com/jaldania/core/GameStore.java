/*
 * Holds the player's saved progress and settings, plus per-level limits and tables taken from the
 * car data for the current run. Most progress fields are static, so every instance shares them.
 * The constructor loads settings from local file "s", resets progress to new-player values, then
 * overlays what local file "d" holds. Both files are DataOutputStream records that begin with int
 * version 1. A missing file or another version resets and rewrites the defaults. Coin and car
 * changes call notifyListeners so registered StateListeners can refresh, and setPlayMode rebuilds
 * the run values through loadLevelState.
 */
package com.jaldania.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jaldania.codec.RankTable;
import com.jaldania.util.ArrayUtils;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class GameStore implements LookupTable {
	private static int lastFreeDraw;
	private static boolean bonusClaimed;
	public int playCount;
	private static byte unlockLevel;
	/**
	 * Five counts indexed by item id; addItemCount sends id 4 to coins instead, so that slot is
	 * not raised by it.
	 */
	private int[] itemCounts;
	private int[] itemLevels;
	private int rewardA;
	private int lastDay;
	private int streak;
	private static int coins;
	public static int promotionRow;
	private boolean[] unlockedSlots;
	public static boolean tutorialSeen;
	private int selectedId;
	private static boolean[] itemOwned;
	private static boolean[] levelOpen;
	private static int vipPoints;
	/**
	 * Owned car ids packed from the front with -1 in free slots; unownedCars starts as every id in
	 * order and shrinks from the left as cars are bought.
	 */
	private static byte[] ownedCars;
	private static byte ownedCarCount;
	private byte placeCutoff;
	private int currentIndex;
	private int playMode;
	private byte playLevel;
	private static byte[] unownedCars;
	private static byte[][] carUpgrades;
	private static int[] bestTimes;
	private static int[] bestScores;
	private static int[] bestCounts;
	private static boolean musicEnabled;
	private int energy;
	private int goldCount;
	private int gemCount;
	private int ticketCount;
	private int heartCount;
	private int boosterCount;
	private int keyCount;
	private int[] timeTable;
	private int[] scoreTable;
	private int[] levelTable;
	private int boostScale;
	private static boolean sfxEnabled;
	private static boolean vibrateEnabled;
	private static boolean firstRun;
	private static boolean tutorialDone;
	private static byte controlMode;
	private int currentCar;
	/**
	 * Called in list order by notifyListeners; it is still empty when resetGameData notifies
	 * during construction.
	 */
	public ArrayList<StateListener> listeners = new ArrayList<StateListener>();
	
	/**
	 * resetGameData must run before loadGameData, because it allocates the arrays that
	 * loadGameData reads into. Where the platform has its own music switch, that value replaces
	 * the stored one last.
	 */
	public GameStore() {
		loadAppSettings();
		resetGameData();
		loadGameData();

		logStep("Check New month");
		logStep("GameData end");
		if( GameApp.platform.hasMusicSwitch() ) {
			applyMusicEnabled( GameApp.platform.isMusicEnabled() );
		}
	}
	
	/**
	 * Limits and tables come from the current car, not from playLevel. timeTable and scoreTable go
	 * through ArrayUtils.copy before being scaled in place, while levelTable is kept as getGain
	 * returns it.
	 */
	private void loadLevelState() {
		int lvl = getCurrentCar();

		energy = GameApp.cars.getLimit0(lvl);
		goldCount = GameApp.cars.getLimit1(lvl);
		gemCount = GameApp.cars.getLimit2(lvl);
		ticketCount = GameApp.cars.getLimit3(lvl);
		heartCount = GameApp.cars.getLimit4(lvl);
		boosterCount = GameApp.cars.getLimit5(lvl);
		keyCount = GameApp.cars.getLimit6(lvl);
		timeTable = ArrayUtils.copy(GameApp.cars.getScale(lvl));
		levelTable = GameApp.cars.getGain(lvl);
		scoreTable = ArrayUtils.copy(GameApp.cars.getThreshold(lvl));
		boostScale = FixedMath.ONE;
		// Hard mode is playMode 3: energy is scaled by payout 2, times by payout 1, scores by
		// payout 0, and boostScale takes payout 3; other modes take boostScale from payoutFor(3,
		// currentCar, 1).
		if(isHardMode()) {
			energy = FixedMath.mul(energy, GameApp.upgrades.getPayout(2, getCurrentCar()));
			int timeScale = GameApp.upgrades.getPayout(1, getCurrentCar());
			int scoreScale = GameApp.upgrades.getPayout(0, getCurrentCar());
			
			int n = GameApp.cars.getShift(getCurrentCar());

			// Only the first getShift entries are scaled. With a scale of 98304 (1.5), a time
			// of 131072 (2.0) becomes 196608 (3.0).
			for(int i = 0; i < n; i++) {
				timeTable[i] = FixedMath.mul(timeTable[i], timeScale);
				scoreTable[i] = FixedMath.mul(scoreTable[i], scoreScale);
			}
			
			boostScale = GameApp.upgrades.getPayout(3, getCurrentCar());
		} else {
			boostScale = GameApp.upgrades.payoutFor(3, currentCar, 1);
		}
	}
	
	/**
	 * Music is only set when the platform has no switch of its own, since otherwise the platform's
	 * value rules.
	 */
	private void resetMusicDefaults() {
		if(!GameApp.platform.hasMusicSwitch()) {
			musicEnabled = true;
		}
		sfxEnabled = true;
		vibrateEnabled = true;
		controlMode = 1;
	}
	
	/**
	 * Reads int version, then music, sfx and vibrate booleans and a controlMode byte, the order
	 * saveAppSettings writes. A missing file or another version gets defaults that are saved at
	 * once; a read error gets defaults without saving.
	 */
	private void loadAppSettings() {
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		
		logStep("loadAppSettings");
		try {
			logStep("loadAppSettings 0");
			FileHandle ofh = Gdx.files.local( "s" );
			logStep("loadAppSettings 1");
			if( !ofh.exists() ) {
				logStep("loadAppSettings 3");
				resetMusicDefaults();
				saveAppSettings();
				return;
			}
			logStep("loadAppSettings 2");
            bais = new ByteArrayInputStream( ofh.readBytes() );

            dis = new DataInputStream(bais);
            // Settings file format version
            int version = dis.readInt();
            if(version != 1) {
                DebugLog.log("Different settings version (" + version + "): resetting AppSettings (1)");
				resetMusicDefaults();
				saveAppSettings();
				return;
            }

            // The stored music flag is still read here so that the following fields stay aligned
            // in the stream.
            if( GameApp.platform.hasMusicSwitch() ) {
	            dis.readBoolean();
            } else {
            	musicEnabled = dis.readBoolean();
	            applyMusicEnabled(musicEnabled);
			}
            sfxEnabled = dis.readBoolean();
            vibrateEnabled = dis.readBoolean();
            controlMode = dis.readByte();
        } catch (Exception e) {
        	logStep("loadAppSettings x");
            e.printStackTrace();
            logStep("game settings recordstore not found");
			resetMusicDefaults();
        } finally {
        	if(dis != null) {
                try {
    				dis.close();
    			} catch (Exception ignored) {
                }
    		}

            if(bais != null) {
                try {
                    bais.close();
    			} catch (Exception ignored) {
                }
    		}
    	}
    }
	
	private void logStep(String s) {
		DebugLog.log(s);
	}
	
	/**
	 * Puts what into the first slot holding -1, scanning from index 0; expects at least one such
	 * slot.
	 */
	private void fillFirstFree(byte[] dont, byte what) {
		int l = dont.length;
		int i = 0;
		while( ( dont[i] != -1 ) && ( i < l ) ) {
			i++;
		}
		dont[i] = what;
	}
	
	/**
	 * Deletes the last occurrence of what and shifts the rest left, setting slot l - 1 to -1. Only
	 * the first getCarCount entries are searched.
	 */
	private void removeValue(byte[] arr, byte what) {
		int l = GameApp.cars.getCarCount();
		int idx = -1;
		for(int i = 0; i < l; i++) {
			if( arr[i] == what ) {
				idx = i;
			}
		}
		// Example with four cars: arr {0, 2, 5, -1} and what 2 gives idx 1, the shift makes {0, 5,
		// -1, -1}, and slot 3 is set to -1.
		if(idx >= 0) {
			for(; idx < ownedCars.length - 1; idx++) {
				arr[idx] = arr[idx + 1];
			}
			arr[l - 1] = -1;
		}
	}
	
	/**
	 * Restores new-player progress. Arrays are allocated on the first call, sized from the track
	 * count, level rows and car count, and only refilled on later calls. rewardA, lastDay and
	 * streak are left as they are.
	 */
	public void resetGameData() {
	    int count = GameApp.cars.getCarCount();
		firstRun = true;
		vipPoints = 0;
		
		lastFreeDraw = 0;
		bonusClaimed = false;
		unlockLevel = 0;
		// Example: if car 0 costs 5000, a new player starts with 7000 coins.
		coins = GameApp.cars.getPrice(0) + 2000;
		
		notifyListeners();
		
        int sz = GameApp.tracks.getTrackCount();
        if(bestTimes == null)
            bestTimes = new int[sz];
        ArrayUtils.fill(bestTimes, 0);

        if(bestScores == null)
            bestScores = new int[sz];
        ArrayUtils.fill(bestScores, 0);
        if(bestCounts == null)
            bestCounts = new int[sz];
        ArrayUtils.fill(bestCounts, 0);

		if(itemOwned == null) {
			itemOwned = new boolean[GameApp.levels.getRowCount()];
		}
        ArrayUtils.fill(itemOwned, false);
        if(levelOpen == null) {
            levelOpen = new boolean[GameApp.levels.getRowCount()];
        }
        ArrayUtils.fill(levelOpen, false);
        // Level 0 always starts open.
        levelOpen[0] = true;

        if(ownedCars == null) {
        	ownedCars = new byte[count];
        }
        if(unownedCars == null) {
        	unownedCars = new byte[count];
        }

        // The counter is a byte, so this loop only works while getCarCount is at most 127.
        for(byte i = 0; i < count; i++) {
        	ownedCars[i] = -1;
        	unownedCars[i] = i;
        }
        ownedCarCount = 0;

        if(carUpgrades == null) {
        	// Five upgrade stats per car; save and load walk the same five per car.
        	carUpgrades = new byte[count][5];
        }
        for(int i = 0; i < count; i++) {
            ArrayUtils.fill(carUpgrades[i], 0);
        }

        if(itemCounts == null) {
            itemCounts = new int[5];
        }
        ArrayUtils.fill(itemCounts, 0);

        if(itemLevels == null) {
            itemLevels = new int[5];
        }
        ArrayUtils.fill(itemLevels, 0);

        if(unlockedSlots == null) {
            unlockedSlots = new boolean[6];
        }
        ArrayUtils.fill(unlockedSlots, false);

        tutorialDone = false;
	}
	
	/**
	 * Reads fields in exactly the order saveGameData writes them. Array lengths come from the
	 * current table counts, so the file layout depends on them. Any exception, such as a file
	 * ending early, makes resetGameData discard what was read so far, without rewriting the file.
	 */
	public void loadGameData() {
		DataInputStream tmpDIS = null;
		ByteArrayInputStream bais = null;
		logStep("loadGameData");
		try {
			logStep("loadGameData 0");
			FileHandle ofh = Gdx.files.local( "d" );
			logStep("loadGameData 1");
			if( !ofh.exists() ) {
				logStep("loadGameData 3");
				resetGameData();
				saveGameData();
				return;
			}
			
			logStep("loadGameData 2");
            bais = new ByteArrayInputStream( ofh.readBytes() );
            
            tmpDIS = new DataInputStream(bais);
            int version = tmpDIS.readInt();
            if(version != 1) {
                DebugLog.log("Different settings version (" + version + "): resetting GameData (1)");
                resetGameData();
				saveGameData();
				return;
            }
            
            int i, j;
            
            firstRun = tmpDIS.readBoolean();
            
            vipPoints = tmpDIS.readInt();
            lastFreeDraw = tmpDIS.readInt();

            bonusClaimed = tmpDIS.readBoolean();
	        tutorialDone = tmpDIS.readBoolean();

	        unlockLevel = tmpDIS.readByte();

            int count = GameApp.cars.getCarCount();
			
			// ownedCarCount is added to rather than set, so it relies on resetGameData having zeroed
			// it first, as the constructor does. Each car owned is taken out of
			// unownedCars.
			for(i = 0; i < count; i++) {
				ownedCars[i] = tmpDIS.readByte();
				if( ownedCars[i] != -1 ) {
					ownedCarCount++;
					removeValue(unownedCars, ownedCars[i]);
				}
			}
			
			// Coins follow the car list, matching the write order.
			coins = tmpDIS.readInt();

            for(i = 0; i < count; i++) {
                for(j = 0; j < 5; j++) {
                    carUpgrades[i][j] = tmpDIS.readByte();
                }
            }

            for(i = 0; i < 5; i++) {
                itemCounts[i] = tmpDIS.readInt();
                itemLevels[i] = tmpDIS.readInt();
            }

            rewardA = tmpDIS.readInt();
			lastDay = tmpDIS.readInt();
			streak = tmpDIS.readInt();
            for(i = 0; i < 6; i++) {
                unlockedSlots[i] = tmpDIS.readBoolean();
            }

            for(i = 0; i < itemOwned.length; i++) {
				itemOwned[i] = tmpDIS.readBoolean();
			}

			for(i = 0; i < levelOpen.length; i++) {
				levelOpen[i] = tmpDIS.readBoolean();
			}

            // Each track holds three ints in turn: best time, best score, best count.
            for(i = 0; i < GameApp.tracks.getTrackCount(); i++) {
                bestTimes[i] = tmpDIS.readInt();
                bestScores[i] = tmpDIS.readInt();
                bestCounts[i] = tmpDIS.readInt();
            }
        } catch (Exception e) {
        	logStep("loadGameData 4");
        	e.printStackTrace();
            logStep("game settings recordstore not found");
			resetGameData();
        } finally {
            // Each close has its own catch, so a failure closing either stream does not reach the
            // caller.
            try {
				tmpDIS.close();
			} catch (Exception ignored) {
            }

            try {
                bais.close();
			} catch (Exception ignored) {
            }
    	}
    }

	/**
	 * Builds the whole record in memory, then replaces file "s" with one writeBytes. Returns true
	 * only if the write and both closes succeed.
	 */
	public boolean saveAppSettings() {
		logStep("saveGameData");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		boolean saved = false;
		try {
			dos.writeInt(1);
			dos.writeBoolean(musicEnabled);
			dos.writeBoolean(sfxEnabled);
			dos.writeBoolean(vibrateEnabled);
			dos.writeByte(controlMode);
			
			byte[] b = baos.toByteArray();
			
			FileHandle ofh = Gdx.files.local( "s" );
			
			ofh.writeBytes(b, false);
			saved = true;
		} catch (Exception ignored) {
		}
		try {
			dos.close();
		} catch (Exception e) {
			saved = false;
		}
		try {
			baos.close();
		} catch (Exception e) {
			saved = false;
		}
		return saved;
	}
	
	/**
	 * Loading accepts only version 1, so the field order here must stay identical to
	 * loadGameData's. The whole record is built in memory before file "d" is overwritten, and the
	 * result is true only if the write and both closes succeed.
	 */
	public boolean saveGameData() {
		logStep("saveGameData");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		boolean saved = false;
		try {
            int count = GameApp.cars.getCarCount();
			dos.writeInt(1);
			
			dos.writeBoolean(firstRun);
			
			dos.writeInt(vipPoints);
            dos.writeInt(lastFreeDraw);

            dos.writeBoolean(bonusClaimed);
			
			dos.writeBoolean(tutorialDone);

			dos.writeByte(unlockLevel);
            
            for(int i = 0; i < count; i++) {
            	dos.writeByte(ownedCars[i]);
            }
			
			dos.writeInt(coins);

            for(int i = 0; i < count; i++) {
                for(int j = 0; j < 5; j++) {
                    dos.writeByte(carUpgrades[i][j]);
                }
            }

			for(int i = 0; i < 5; i++) {
                dos.writeInt(itemCounts[i]);
                dos.writeInt(itemLevels[i]);
			}

			dos.writeInt(rewardA);
			dos.writeInt(lastDay);
			dos.writeInt(streak);
			for(int i = 0; i < 6; i++) {
			    dos.writeBoolean(unlockedSlots[i]);
			}
			for(int i = 0; i < itemOwned.length; i++) {
				dos.writeBoolean(itemOwned[i]);
			}

            for(int i = 0; i < levelOpen.length; i++) {
                dos.writeBoolean(levelOpen[i]);
            }

			for(int i = 0; i < GameApp.tracks.getTrackCount(); i++) {
                dos.writeInt(bestTimes[i]);
                dos.writeInt(bestScores[i]);
                dos.writeInt(bestCounts[i]);
			}
			
			byte[] b = baos.toByteArray();
			
			FileHandle ofh = Gdx.files.local( "d" );
			
			ofh.writeBytes(b, false);
			saved = true;
		} catch (Exception ignored) {
		}
		try {
			dos.close();
		} catch (Exception e) {
			saved = false;
		}
		try {
			baos.close();
		} catch (Exception e) {
			saved = false;
		}
		return saved;
	}

	public boolean isSfxEnabled() {
		return sfxEnabled;
	}

	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	public byte getControlMode() {
		return controlMode;
	}

	/**
	 * Day number counts whole UTC days since the epoch: 172800000 ms divided by 86400000 gives day
	 * 2.
	 */
	public void markCurrentDay() {
		setLastDay( (int) (new Date().getTime() / 86400000L) );
	}

	/**
	 * True once the current day number passes the stored one, so it is also true on the first
	 * check while lastDay is 0.
	 */
	public boolean isNewDay() {
		return ( (int) (new Date().getTime() / 86400000L) ) > lastDay;
	}

	public int getStreak() {
		return streak;
	}
	
	/**
	 * ArrayList iteration throws ConcurrentModificationException if a listener adds or removes
	 * listeners from onChanged.
	 */
	public void notifyListeners() {
		for(StateListener sl: listeners) {
			sl.onChanged();
		}
	}

	public void setUnlockLevel(byte unlockLevel) {
		this.unlockLevel = unlockLevel;
	}

	/**
	 * The VIP reward is the percentage of the price to pay: price 5000 with reward 80 deducts 5000
	 * * 80 / 100 = 4000, and reward 0 deducts the full 5000. Coins are not compared with the cost
	 * here. The id then takes the first free owned slot and leaves unownedCars.
	 */
	public void buyCar(byte id, boolean paid) {
		if(paid) {
			int cost = GameApp.cars.getPrice(id);
			int vip = getVipLevel();

			// Percentage of the price to pay; 0 means the full price
			int value = GameApp.vipRanks.getReward(vip, RankTable.BONUS_SIX);
			
			if(value == 0) {
				value = 100;
			}

			coins -= (cost * value / 100);
		}
		
		fillFirstFree(ownedCars, id);

		removeValue(unownedCars, id);
		
		ownedCarCount++;
		notifyListeners();
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	/**
	 * The level is narrowed to a byte, and the run limits and tables are rebuilt for the current
	 * car.
	 */
	public void setPlayMode(int mode, int level) {
		playMode = mode;
		playLevel = (byte)level;
		loadLevelState();
	}

	public void setUpgradeLevel(int car, int stat, byte level) {
		carUpgrades[car][stat] = level;
	}

	public void addListener(StateListener sl) {
		listeners.add(sl);
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}

	public byte getUpgradeLevel(int car, int stat) {
		return carUpgrades[car][stat];
	}

	public int getSelectedId() {
		return selectedId;
	}

	public void setCurrentIndex(int v) {
		this.currentIndex = v;
	}

	public void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun;
	}

	/**
	 * Scans every slot; since free slots hold -1, ownsCar(-1) is true while any slot is free.
	 */
	public boolean ownsCar(byte id) {
		int l = ownedCars.length;
		boolean r = false;
		for(int i = 0; i < l; i++) {
			if(ownedCars[i] == id) {
				r = true;
				break;
			}
		}
		return r;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setTutorialDone(boolean v) {
		tutorialDone = v;
	}

	public void setControlMode(byte controlMode) {
		this.controlMode = controlMode;
	}

	public void setCurrentCar(int v) {
		currentCar = v;
	}

	/**
	 * Id 4 goes to coins and notifies listeners; other ids change itemCounts without notifying.
	 */
	public void addItemCount(int id, int count) {
		if(id == 4) {
			addCoins(count);
		} else {
			itemCounts[id] += count;
		}
	}

	public void setSfxEnabled(boolean val) {
		sfxEnabled = val;
	}

	public int getCurrentCar() {
		return currentCar;
	}

	/**
	 * Stored as a byte, so values outside -128..127 wrap.
	 */
	public void setPlaceCutoff(int d) {
		placeCutoff = (byte)d;
	}

	/**
	 * No lower bound at zero and no notification.
	 */
	public void consumeItem(int itemEnum, int itemCount) {
		itemCounts[itemEnum] -= itemCount;
	}

	public int getEnergy() {
		return energy;
	}
	
	/**
	 * Forwards the flag to the sound system; it is persisted only when saveAppSettings runs.
	 */
	public void applyMusicEnabled(boolean enable) {
		musicEnabled = enable;
		GameApp.sounds.setEnabled(enable);
	}

	/**
	 * Compares the tier before and after, so one event and one dialog fire per call even if
	 * several tiers are crossed.
	 */
	public void addVipPoints(int amount) {
		int vip = getVipLevel();
		vipPoints += amount;
		if( getVipLevel() != vip ) {
			GameApp.analytics.logEvent("VipGet");
			GameApp.screens.showDialog("VipGet");
		}
	}

	/**
	 * The cost uses the level the caller passes, not itemLevels[n]; the stored level then rises by
	 * one.
	 */
	public void upgradeItem(int n, int level) {
		coins -= GameApp.items.getLevelCost(n, level);

		itemLevels[n]++;
		notifyListeners();
	}

	public int getGoldCount() {
		return goldCount;
	}

	public void setLastFreeDraw(int seconds) {
		lastFreeDraw = seconds;
	}

	public int getGemCount() {
		return gemCount;
	}

	public void addCoins(int diff) {
		coins += diff;
		if(coins > Integer.MAX_VALUE)
			coins = Integer.MAX_VALUE;
		notifyListeners();
	}

	public int getTicketCount() {
		return ticketCount;
	}

	public int getBestTime(int a) {
		return bestTimes[a];
	}

	public int getHeartCount() {
		return heartCount;
	}

	public int getBestScore(int currentIndex) {
		return bestScores[currentIndex];
	}

	public int getBoosterCount() {
		return boosterCount;
	}

	public int getBestCount(int a) {
		return bestCounts[a];
	}

	public int getKeyCount() {
		return keyCount;
	}

	/**
	 * Keeps the lower time, with zero or less meaning no record: stored 0 and 5000 stores 5000,
	 * 4200 then replaces it, 6000 is ignored.
	 */
	public void setBestTime(int millis) {
		int a = bestTimes[currentIndex];
	    if(a <= 0 || millis < a)
	        bestTimes[currentIndex] = millis;
	}

	/**
	 * Reads upgrade stat 3 of the current car.
	 */
	public int getRewardForDay() {
		return getUpgradeLevel(currentCar, 3);
	}

	/**
	 * Keeps the lower nonzero score, while updateBestScore keeps the higher.
	 */
	public void setBestScore(int score) {
		int a = bestScores[currentIndex];
        if(a == 0 || score < a)
            bestScores[currentIndex] = score;
	}

	public int getBoostScale() {
		return boostScale;
	}
	
    /**
     * Keeps the higher score; 0 means no record yet. updateBestCount follows the same rule.
     */
    public void updateBestScore(int score) {
        int a = bestScores[currentIndex];
        if(a == 0 || score > a)
            bestScores[currentIndex] = score;
    }

    public void updateBestCount(int count) {
        int a = bestCounts[currentIndex];
        if(a == 0 || count > a)
            bestCounts[currentIndex] = count;
    }

	/**
	 * Returns the internal array, so changes by the caller alter the run state.
	 */
	public int[] getTimeTable() {
		return timeTable;
	}

	public boolean isItemOwned(int a) {
		return itemOwned[a];
	}

	public int[] getLevelTable() {
		return levelTable;
	}

	public void setItemOwned(int a) {
		itemOwned[a] = true;
	}

	public int[] getScoreTable() {
		return scoreTable;
	}

	public boolean isHardMode() {
		return playMode == 3;
	}

	public boolean isLevelOpen(int a) {
		return levelOpen[a];
	}

	public void openLevel(int a) {
		levelOpen[a] = true;
	}

	public boolean isEasyMode() {
		return playMode == 0;
	}

	public byte getPlayLevel() {
		return playLevel;
	}

	public void spendCoins(int reward) {
		coins -= reward;
		notifyListeners();
	}

	public byte getPlaceCutoff() {
		return placeCutoff;
	}

	public void buyItem(int n) {
		coins -= GameApp.items.getPrice(n);
		itemCounts[n]++;
		notifyListeners();
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public int getItemCount(int a) {
		return itemCounts[a];
	}

	public boolean isFirstRun() {
		return firstRun;
	}

	public int getItemLevel(int a) {
		return itemLevels[a];
	}

	/**
	 * Derived from vipPoints on each call rather than stored.
	 */
	public int getVipLevel() {
		return GameApp.vipRanks.getTier(vipPoints);
	}

	public void setLastDay(int day) {
		lastDay = day;
	}

	public int getVipPoints() {
		return vipPoints;
	}

	public void setStreak(int a) {
		streak = a;
	}

	public int getLastFreeDraw() {
		return lastFreeDraw;
	}

	/**
	 * Valid ids are 0 to 5, the six slots that save and load write.
	 */
	public void setUnlockedSlot(int id) {
		unlockedSlots[id] = true;
	}

	public int getCoins() {
		return coins;
	}
}
