/*
 * Plays sounds listed in SOUND_TABLE, loading each one on first use and keeping it loaded. It also
 * tracks one current sound, which resumeCurrentSound restarts in a loop after it stops. Most play
 * and stop methods lock on the instance, and the enabled flag gates playback.
 */
package com.jaldania.a.scene;

import audio.Sound;
import com.jaldania.core.LookupTable;
import com.jaldania.util.DebugLog;

public final class SoundManager implements LookupTable {
    /**
     * Each row holds an asset index for AssetCache.getResourceName and the second argument to
     * Sound.load; duplicate rows still get separate Sound objects.
     */
    public static final int[][] SOUND_TABLE = {new int[]{49, 0}, new int[]{47, 0}, new int[]{53, 0}, new int[]{48, 0}, new int[]{50, 0}, new int[]{54, 1}, new int[]{52, 1}, new int[]{41, 1}, new int[]{46, 1}, new int[]{45, 1}, new int[]{43, 1}, new int[]{44, 1}, new int[]{43, 1}, new int[]{44, 1}, new int[]{113, 1}, new int[]{114, 1}, new int[]{115, 1}, new int[]{116, 1}, new int[]{117, 1}, new int[]{118, 1}, new int[]{119, 1}, new int[]{120, 1}, new int[]{121, 1}, new int[]{122, 1}, new int[]{123, 1}, new int[]{124, 1}, new int[]{125, 1}, new int[]{126, 1}, new int[]{127, 1}, new int[]{128, 1}, new int[]{129, 1}, new int[]{130, 1}, new int[]{131, 1}, new int[]{132, 1}, new int[]{133, 1}, new int[]{134, 1}, new int[]{135, 1}, new int[]{136, 1}, new int[]{137, 1}, new int[]{138, 1}, new int[]{139, 1}, new int[]{140, 1}};
    private boolean enabled;
    private int lastSound;
    private Sound[] sounds;
    private boolean[] loaded;
    /**
     * -1 means no current sound.
     */
    private int currentSound;

    public SoundManager() {
        int length = SOUND_TABLE.length;
        this.enabled = true;
        this.sounds = new Sound[length];
        this.loaded = new boolean[length];
        this.currentSound = -1;
        this.lastSound = -1;
    }

    private final void log(String aMessage) {
        DebugLog.log(aMessage);
    }

    public void stopCurrentSound() {
        synchronized (this) {
            // Stops the sound only if it is playing, but clears currentSound either way.
            if (this.currentSound != -1 && isPlaying(this.currentSound)) {
                stopSound(this.currentSound);
            }
            this.currentSound = -1;
        }
    }

    public void playSound(int aListIndex, boolean looping) {
        synchronized (this) {
            log("playSound(" + aListIndex + ")");
            if (this.enabled) {
                // An index outside SOUND_TABLE throws here, outside the try; a failed load leaves
                // a null entry that the catch below absorbs.
                loadSound(aListIndex);
                try {
                    // Throws if the sound could not be loaded. The catch only logs this, so playback
                    // fails without an error.
                    this.sounds[aListIndex].play(looping);
                } catch (Throwable aThrowable) {
                    log("snd-play: " + aThrowable.toString());
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (!enabled) {
            // All sounds stop before the flag changes; turning sound back on replays nothing.
            stopAll();
        }
        this.enabled = enabled;
    }

    public boolean loadSound(int aListIndex) {
        log("loadSound(" + aListIndex + ")");
        boolean success = true;
        // Loads only when the entry is null, so a failed load is retried on the next call; an
        // already loaded sound returns true.
        if (this.sounds[aListIndex] == null) {
            try {
                this.sounds[aListIndex] = Sound.load(AssetCache.getResourceName(SOUND_TABLE[aListIndex][0]), SOUND_TABLE[aListIndex][1]);
                log("load success");
            } catch (Exception e) {
                this.sounds[aListIndex] = null;
                log("loadSound(" + aListIndex + ") failed");
                log(e.toString());
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    public int getCurrentSound() {
        return this.currentSound;
    }

    public void playSound(int aListIndex) {
        synchronized (this) {
            // Java locks are reentrant, so taking the lock again in the inner overload does not
            // block.
            playSound(aListIndex, false);
        }
    }

    public void stopAll() {
        synchronized (this) {
            for (int i = 0; i < this.sounds.length; i++) {
                // stopSound skips entries that were never loaded.
                stopSound(i);
            }
        }
    }

    public void setCurrentSound(int aListIndex) {
        synchronized (this) {
            // Setting the same index keeps it playing; the new index is not started here but by
            // resumeCurrentSound.
            if (aListIndex != this.currentSound) {
                stopCurrentSound();
            }
            this.currentSound = aListIndex;
        }
    }

    public void stopSound(int aListIndex) {
        synchronized (this) {
            log("stopSound: " + aListIndex);
            // Bounds and null checks make out-of-range or unloaded indices a no-op.
            if (aListIndex >= 0) {
                if (aListIndex < this.sounds.length && this.sounds[aListIndex] != null) {
                    try {
                        log("stopping...");
                        this.sounds[aListIndex].stop();
                    } catch (Throwable aThrowable) {
                        log("snd-stop: " + aThrowable.toString());
                    }
                }
            }
        }
    }

    // Restarts the current sound in a loop once it has stopped playing.
    public void resumeCurrentSound(int deltaMillis) {
        // Does nothing while disabled or with no current sound; deltaMillis is not read.
        if (this.enabled && this.currentSound != -1 && !isPlaying(this.currentSound)) {
            try {
                this.sounds[this.currentSound].loop(-1);
            } catch (Throwable th) {
            }
            // Runs even if loop threw, e.g. on a null entry, and loads the sound if needed.
            playSound(this.currentSound, true);
        }
    }

    public boolean isPlaying(int aListIndex) {
        // Unloaded or out-of-range indices count as not playing.
        if (aListIndex >= 0 && aListIndex < this.sounds.length && this.sounds[aListIndex] != null) {
            return this.sounds[aListIndex].isPlaying();
        }
        return false;
    }
}
