/*
 * Loads a fixed set of named music tracks and sound effects into two static maps and plays them by
 * key, gating playback on "musicOn" and "soundOn" flags stored in FishWars.instance.preferences,
 * both defaulting to true. Music state lives in three static fields: the current track name, its
 * looping flag and a paused flag. Toggling music back on or resuming can therefore restart the
 * same track. initialize fills the banks; until then playSound returns -1 and playMusic does
 * nothing. playSoundAction wraps playSound in a scene2d action for use inside actor action
 * sequences.
 */
package pl.callerix.fishwars.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.ArrayMap;

import pl.callerix.fishwars.FishWars;
import pl.callerix.fishwars.screens.StageScreen;

public class AudioManager {

    /**
     * Keyed by the short names used in initialize, e.g. "eat" or "uiGeneral"; playSound and
     * playMusic look entries up by these names.
     */
    static ArrayMap<String, Sound> soundsBank = new ArrayMap<String, Sound>();
    static ArrayMap<String, Music> musicsBank = new ArrayMap<String, Music>();

    /**
     * An empty string means no track has been chosen yet, and pauseMusic and resumeMusic then skip
     * the track itself.
     */
    static String currentTrackName = "";
    static boolean currentTrackLoop = false;
    static boolean musicPaused = false;


    public static void initialize() {
        // Clearing first means a second initialize call replaces every entry rather than adding to
        // them.
        soundsBank.clear();
        musicsBank.clear();

        musicsBank.put("title", Gdx.audio.newMusic(Gdx.files.internal("audio/music/title.mp3")));
        musicsBank.put("level", Gdx.audio.newMusic(Gdx.files.internal("audio/music/level.mp3")));
        musicsBank.put("failure", Gdx.audio.newMusic(Gdx.files.internal("audio/music/failure.mp3")));
        musicsBank.put("success", Gdx.audio.newMusic(Gdx.files.internal("audio/music/success.mp3")));

        soundsBank.put("eat", Gdx.audio.newSound(Gdx.files.internal("audio/sound/eat.mp3")));
        soundsBank.put("enlarging", Gdx.audio.newSound(Gdx.files.internal("audio/sound/enlarging.mp3")));
        soundsBank.put("panic", Gdx.audio.newSound(Gdx.files.internal("audio/sound/panic.mp3")));
        soundsBank.put("pop", Gdx.audio.newSound(Gdx.files.internal("audio/sound/pop.mp3")));
        soundsBank.put("uiGeneral", Gdx.audio.newSound(Gdx.files.internal("audio/sound/uiGeneral.mp3")));

    }

    public static void setMusicOnOff(boolean isOn) {
        // Acts only on a real change, so repeating the current setting neither rewrites
        // preferences nor restarts the music.
        if (isOn != isMusicOn()) {
            FishWars.instance.preferences.putBoolean("musicOn", isOn);
            FishWars.instance.preferences.flush();
            if (!isOn) stopMusic();
            // While paused (musicPaused true), enabling music only stores the flag; the track
            // starts when resumeMusic calls playMusic.
            if (isOn && !musicPaused) playMusic(currentTrackName, currentTrackLoop);
        }
    }

    public static void setSoundOnOff(boolean isOn) {
        FishWars.instance.preferences.putBoolean("soundOn", isOn);
        FishWars.instance.preferences.flush();
    }

    public static boolean isSoundOn() {
        return FishWars.instance.preferences.getBoolean("soundOn", true);
    }

    public static boolean isMusicOn() {
        return FishWars.instance.preferences.getBoolean("musicOn", true);
    }

    public static Sound getSound(String soundName) {
        return soundsBank.get(soundName);
    }

    public static long playSound(String soundName) {
        // Returns the instance id from Sound.play, or -1 when sound is off or the name is not in
        // the bank.
        return isSoundOn() && soundsBank.containsKey(soundName) ? soundsBank.get(soundName).play() : -1;
    }

    // MUSIC STUFF

    public static void pauseMusic() {
        if (currentTrackName != "") musicsBank.get(currentTrackName).pause();
        musicPaused = true;
    }

    public static void resumeMusic() {
        // The track name is unchanged, so playMusic skips stopMusic and calls play() on the paused
        // Music, which continues from where it paused.
        if (currentTrackName != "") playMusic(currentTrackName, currentTrackLoop);
        musicPaused = false;
    }

    /**
     * Stops every playing track, not only the current one, and keeps currentTrackName so a later
     * resume or music-on toggle can start it again.
     */
    public static void stopMusic() {
        for (Music music : musicsBank.values()) {
            if (music.isPlaying()) {
                music.stop();
            }
        }
    }

    public static void playMusic(String trackName, boolean loopTrack) {
        if (musicsBank.containsKey(trackName)) {
            // Switching to another track stops the others first; asking for the same track again
            // leaves it running.
            if (currentTrackName != trackName) {
                stopMusic();
            }
            currentTrackName = trackName;
            currentTrackLoop = loopTrack;
            musicPaused = false;

            // The track is recorded even when music is off, so enabling music later plays it; the
            // isPlaying check stops a repeated call from restarting it.
            if (isMusicOn() && !musicsBank.get(trackName).isPlaying()) {
                musicsBank.get(trackName).setLooping(loopTrack);
                musicsBank.get(trackName).setVolume(0.25f);
                // Every track plays at volume 0.25 except "success", which is raised to 0.45.
                if (trackName.equals("success")) musicsBank.get(trackName).setVolume(0.45f);
                musicsBank.get(trackName).play();
            }
        }
    }

    // SOUND STUFF

    public static RunnableAction playSoundAction(final Actor actor, final String soundName) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                // Visibility is tested when the action runs, not when it is built, so an actor
                // that became hidden in the meantime stays silent.
                if (StageScreen.isVisible(actor)) AudioManager.playSound(soundName);
            }
        });
    }


}
