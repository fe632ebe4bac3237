package audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * One sound file played through Gdx.audio: kind 0 streams as Music, kind 1 is a short Sound.
 */
public class Sound {
    private Music music;
    private com.badlogic.gdx.audio.Sound effect;
    /**
     * -1 means no looping effect is running. Only loop() in play stores an instance id, and stop()
     * clears it back to -1.
     */
    private long effectId = -1;

    /**
     * Only kind 0 makes Music. Every other kind, not just 1, loads a short Sound.
     */
    public static Sound load(String fileName, int kind) {
        Sound sound = new Sound();
        if (kind == 0)
            sound.music = Gdx.audio.newMusic(Gdx.files.internal(fileName));
        else
            sound.effect = Gdx.audio.newSound(Gdx.files.internal(fileName));
        return sound;
    }

    public void play(boolean looping) {
        if (music != null) {
            music.setLooping(looping);
            music.play();
        } else if (looping) {
            // The id that loop returns is kept so isPlaying can report a looping effect as
            // playing.
            effectId = effect.loop();
        } else {
            effect.play();
        }
    }

    /** Plays the sound looping; a count of -1 loops forever. */
    public void loop(int count) {
        play(true);
    }

    public void stop() {
        if (music != null) music.stop();
        else effect.stop();
        // This is cleared for Music too, so an effect that loops again after a stop starts from a
        // clean state.
        effectId = -1;
    }

    /** A one-shot effect can't be asked, so only a looping one reports playing. */
    public boolean isPlaying() {
        return music != null ? music.isPlaying() : effectId != -1;
    }
}
