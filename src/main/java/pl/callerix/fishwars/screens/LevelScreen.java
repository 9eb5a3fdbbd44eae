/*
 * Runs a game level: a World actor sits in its own layer under a UI layer with score, touchpad and
 * pause/resume buttons, and game-over and pause overlay groups are stacked above. As the world's
 * listener, it lets state changes drive music, overlays and the move to the victory screen. UI
 * taps reach onUIEvent for the actors passed to bindUIActor and handle restart, pause, exit and
 * audio toggles. pause and resume keep the overlay, touchpad, button pair, world pause and music
 * in step.
 */
package pl.callerix.fishwars.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import pl.callerix.fishwars.FishWars;
import pl.callerix.fishwars.managers.AudioManager;
import pl.callerix.fishwars.world.World;

public class LevelScreen extends StageScreen implements World.WorldListener {

    Group worldLayerGroup = new Group();
    World world = new World(this);

    /**
     * Both buttons share one spot; pause and resume show exactly one of them at a time.
     */
    Button pauseButton = createButton("pause", "btnPauseOn", 1250, 690, Align.topRight);
    Button resumeButton = createButton("pause", "btnPauseOff", 1250, 690, Align.topRight);

    Image scoreImage = createImage("scoreImage", "imgPoints", 120, 650f, Align.center);
    Label scoreLabel = createLabel("scoreLabel", "0", 165, 655, Align.center);

    Touchpad touchpad;

    Group gameOverLayerGroup = new Group();
    /**
     * Stretched to 1480x920 from (-100,-100) in the constructor so it covers past every edge of
     * the 1280x720 layout, dimming the world at alpha 0.75.
     */
    Image gameOverBackground = createImage("gameOverBackground", "black", 0, 0, Align.center);
    Image gameOverFrame = createImage("gameOverFrame", "imgGameOver", 640, 360, Align.center);
    Image gameOverText = createImage("gameOverText", "gameOverText1", 640, 350, Align.center);
    Button gameOverRepeat = createButton("restart", "btnRepeat", 640, 210, Align.center);

    Group pauseLayerGroup = new Group();
    Image pauseBackground = createImage("pauseBackground", "black", 0, 0, Align.center);
    Image pauseFrame = createImage("pauseFrame", "imgPause", 640, 360, Align.center);
    Button exitButton = createButton("exitButton", "btnQuit", 520, 335, Align.center);
    Button musicToggle = createCheckboxButton("musicToggle", "btnMusicOff", "btnMusicOn", 760, 335, Align.center, AudioManager.isMusicOn());
    Button soundToggle = createCheckboxButton("soundToggle", "btnSoundOff", "btnSoundOn", 640, 335, Align.center, AudioManager.isSoundOn());

    /**
     * False for the first level start, so no fullscreen ad appears then; onLevelStart sets it
     * true, so each later start (for example after a repeat) shows one.
     */
    boolean canShowAds = false;

    public LevelScreen() {

        stage.addActor(worldLayerGroup);
        worldLayerGroup.setBounds(0,0, stage.getWidth(), stage.getHeight());
        world.setPosition(stage.getWidth()/2, stage.getHeight()/2, Align.center);
        worldLayerGroup.addActor(world);

        bindUIActor(pauseButton);
        bindUIActor(resumeButton);

        // The touchpad belongs to the player fish's controller; this screen only positions it and
        // adds it to the UI layer.
        touchpad = world.getPlayerFish().getPlayerFishController().getTouchpad();
        touchpad.setPosition(1250, 30, Align.bottomRight);

        uiLayerGroup.addActor(scoreImage);
        uiLayerGroup.addActor(scoreLabel);
        uiLayerGroup.addActor(touchpad);
        uiLayerGroup.addActor(resumeButton);
        uiLayerGroup.addActor(pauseButton);

        bindUIActor(gameOverRepeat);
        gameOverBackground.setBounds(-100, -100, 1480, 920);
        gameOverBackground.getColor().a = 0.75f;
        gameOverLayerGroup.addActor(gameOverBackground);
        gameOverLayerGroup.addActor(gameOverFrame);
        gameOverLayerGroup.addActor(gameOverText);
        gameOverLayerGroup.addActor(gameOverRepeat);
        // Adding the overlays after the world layer draws them on top of it; the pause layer,
        // added last, sits above the game-over layer.
        stage.addActor(gameOverLayerGroup);

        bindUIActor(exitButton);
        bindUIActor(musicToggle);
        bindUIActor(soundToggle);
        pauseBackground.setBounds(-100, -100, 1480, 920);
        pauseBackground.getColor().a = 0.75f;
        pauseLayerGroup.addActor(pauseBackground);
        pauseLayerGroup.addActor(pauseFrame);
        pauseLayerGroup.addActor(exitButton);
        pauseLayerGroup.addActor(soundToggle);
        pauseLayerGroup.addActor(musicToggle);
        stage.addActor(pauseLayerGroup);


    }

    @Override
    public void show() {
        super.show();

        gameOverLayerGroup.setVisible(false);
        pauseLayerGroup.setVisible(false);

        // Catching back and menu keys keeps the platform from acting on them here; keyDown turns
        // back into a pause, and hide releases both keys.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);

        world.startGame();
    }

    @Override
    public void hide() {
        super.hide();

        Gdx.input.setCatchBackKey(false);
        Gdx.input.setCatchMenuKey(false);
    }

    @Override
    public void pause() {
        super.pause();

        pauseLayerGroup.setVisible(true);
        touchpad.setVisible(false);
        pauseButton.setVisible(false);
        resumeButton.setVisible(true);
        resumeButton.clearActions();
        // Pulses the resume button's alpha between 0.5 and 1, one second each way, until resume
        // clears the actions.
        resumeButton.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 1, Interpolation.sine), Actions.alpha(1f, 1, Interpolation.sine))));
        world.setPause(true);
        AudioManager.pauseMusic();
    }

    @Override
    public void resume() {
        super.resume();

        pauseLayerGroup.setVisible(false);
        touchpad.setVisible(true);
        pauseButton.setVisible(true);
        resumeButton.setVisible(false);
        resumeButton.clearActions();
        world.setPause(false);
        AudioManager.resumeMusic();
    }

    @Override
    public void onWorldStateChanged(World.WorldState oldState, World.WorldState newState) {
        // Only a change from a null old state into GAME counts as a level start.
        if (oldState == null && newState == World.WorldState.GAME) onLevelStart();
        if (newState == World.WorldState.FAILED) onDeath();
        if (newState == World.WorldState.ENLARGING) onEnlarging();
        if (newState == World.WorldState.SUCCEED) onSuccess();
    }

    @Override
    public void onScoreUpdate() {
        scoreLabel.setText(String.valueOf(world.getScore()));
    }

    private void onLevelStart() {

        if (canShowAds) FishWars.instance.showFullscreenAd();

        stage.getRoot().setVisible(true);
        scoreLabel.setText("0");
        gameOverLayerGroup.setVisible(false);
        AudioManager.playMusic("level", true);
        canShowAds = true;
    }

    private void onDeath() {
        // MathUtils.random(1,10) includes both ends, so one of the regions "gameOverText1" to
        // "gameOverText10" is shown.
        int randomText = MathUtils.random(1,10);
        ((TextureRegionDrawable) gameOverText.getDrawable()).setRegion(uiAtlas.findRegion("gameOverText"+randomText));

        // Alpha is set to 0 before the group is made visible, so the one second fade always starts
        // from transparent.
        gameOverLayerGroup.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.visible(true),
                Actions.fadeIn(1)
        ));
        AudioManager.playMusic("failure", false);
    }

    private void onEnlarging() {
    }

    private void onSuccess() {
        // Hides the whole stage and stops the music; four seconds later the Timer task switches to
        // the victory screen. onLevelStart makes the root visible again.
        stage.getRoot().setVisible(false);
        AudioManager.stopMusic();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                FishWars.instance.setScreen(FishWars.instance.victoryScreen);
            }
        }, 4);
    }

    @Override
    public void onUIEvent(Actor actor) {
        super.onUIEvent(actor);

        // Every bound UI actor, toggles included, plays the click sound before its own handling.
        AudioManager.playSound("uiGeneral");

        if (actor == gameOverRepeat) {
            world.startGame();
        }

        if (actor == pauseButton) {
            pause();
        }

        if (actor == resumeButton) {
            resume();
        }

        if (actor == exitButton) {
            // resume runs first so the overlay, world pause and paused-music flag are cleared
            // before the music is stopped and the title screen is set.
            resume();
            AudioManager.stopMusic();
            FishWars.instance.setScreen(FishWars.instance.titleScreen);
        }

        if (actor == musicToggle) {
            // By the time the event arrives, isChecked already holds the toggle's new state, which
            // is stored as the preference.
            AudioManager.setMusicOnOff(musicToggle.isChecked());
        }

        if (actor == soundToggle) {
            AudioManager.setSoundOnOff(soundToggle.isChecked());
        }
        
    }

    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK) {
            // The back key fires a ChangeEvent on pauseButton rather than calling pause directly,
            // so it follows the same path as a tap on that button.
            pauseButton.fire(new ChangeListener.ChangeEvent());
        }

        return super.keyDown(keycode);
    }


}
