package pl.callerix.fishwars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;

import pl.callerix.fishwars.managers.AudioManager;
import pl.callerix.fishwars.managers.ResourceManager;
import pl.callerix.fishwars.screens.IntroScreen;
import pl.callerix.fishwars.screens.LevelScreen;
import pl.callerix.fishwars.screens.SponsorScreen;
import pl.callerix.fishwars.screens.StageScreen;
import pl.callerix.fishwars.screens.TitleScreen;
import pl.callerix.fishwars.screens.VictoryScreen;

/**
 * Entry point shared by every launcher: builds the managers and screens, then opens with the intro,
 * or with the sponsor screen when the launcher asks for it.
 */
public class FishWars extends Game {
    public static FishWars instance;

    public Preferences preferences;
    public InputMultiplexer inputMultiplexer;

    public TitleScreen titleScreen;
    public LevelScreen levelScreen;
    public VictoryScreen victoryScreen;

    final AdHandler adHandler;
    final boolean showSponsor;
    Screen firstScreen;

    public FishWars(AdHandler adHandler, boolean showSponsor) {
        this.adHandler = adHandler;
        this.showSponsor = showSponsor;
    }

    @Override
    public void create() {
        // Set before any screen is built: their field initializers read the preferences and the
        // multiplexer through instance.
        instance = this;
        preferences = Gdx.app.getPreferences("FishWars");
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);

        ResourceManager.initialize();
        AudioManager.initialize();
        StageScreen.initialize();

        titleScreen = new TitleScreen();
        levelScreen = new LevelScreen();
        victoryScreen = new VictoryScreen();

        // Both first screens move on to the title screen by themselves.
        firstScreen = showSponsor ? new SponsorScreen() : new IntroScreen();
        setScreen(firstScreen);
    }

    public void showFullscreenAd() {
        adHandler.showFullscreenAd();
    }

    @Override
    public void dispose() {
        super.dispose();
        firstScreen.dispose();
        titleScreen.dispose();
        levelScreen.dispose();
        victoryScreen.dispose();
        // The skin and its font are shared by every screen, so they go only after all of them.
        StageScreen.uiSkin.dispose();
        StageScreen.uiAtlas.dispose();
        StageScreen.objectsAtlas.dispose();
        ResourceManager.disposeAll();
    }
}
