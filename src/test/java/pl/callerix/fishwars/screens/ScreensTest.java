/*
 * Drives the intro, sponsor, title and level screens with Headless frames and taps. It checks when
 * each screen switches, what the title screen and the pause menu show, and that ResourceManager
 * caches textures by path.
 */
package pl.callerix.fishwars.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.callerix.fishwars.screens.Headless.frames;
import static pl.callerix.fishwars.screens.Headless.game;
import static pl.callerix.fishwars.screens.Headless.tap;

import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;

import pl.callerix.fishwars.managers.AudioManager;
import pl.callerix.fishwars.managers.ResourceManager;

public class ScreensTest {

    @Test
    public void introGoesToTitleAfterFiveSeconds() {
        Headless.start(false);
        assertTrue(game.getScreen() instanceof IntroScreen);
        // 4.9 s is 294 frames of 1/60 s, still short of the five-second switch; the 0.2 s after it
        // crosses that point.
        frames(4.9f);
        assertTrue(game.getScreen() instanceof IntroScreen);
        frames(0.2f);
        assertSame(game.titleScreen, game.getScreen());
    }

    @Test
    public void sponsorGoesToTitleAfterFourAndAHalfSeconds() {
        Headless.start(true);
        Screen sponsor = game.getScreen();
        assertTrue(sponsor instanceof SponsorScreen);
        // 4.4 s is 264 frames, short of 4.5 s; the 12 frames after it pass that point.
        frames(4.4f);
        assertSame(sponsor, game.getScreen());
        frames(0.2f);
        assertSame(game.titleScreen, game.getScreen());

        // Disposing the finished screen leaves the skin that the others share.
        sponsor.dispose();
        // libGDX sets a texture's GL handle to 0 when the texture is disposed, so a non-zero
        // handle shows the font texture is still alive.
        assertNotEquals(0, StageScreen.uiSkin.getFont("default").getRegion().getTexture().getTextureObjectHandle());
    }

    @Test
    public void titleShowsRulesThenStartsLevel() {
        Headless.start(false);
        game.setScreen(game.titleScreen);
        TitleScreen title = game.titleScreen;
        assertFalse(title.exitButton.isVisible());

        // Nothing is shown for the logo's first 2 s, so a tap then does nothing.
        frames(0.5f);
        tap(640, 600);
        frames(1.6f);
        assertFalse(title.imgRules.isVisible());

        // By now the 2 s have passed; SPACE goes through the same multiplexer as taps and shows
        // the rules in place of the tap prompt.
        game.inputMultiplexer.keyDown(Input.Keys.SPACE);
        frames(0.1f);
        assertTrue(title.imgRules.isVisible());
        assertFalse(title.imgTapToContinue.isVisible());

        // The next tap, with the rules shown, switches to the level screen at once.
        tap(640, 600);
        assertSame(game.levelScreen, game.getScreen());
    }

    @Test
    public void pauseMenuTogglesAudioAndExitsToTitle() {
        LevelScreen level = Headless.startLevel();
        // The top-right corner of the 1280x720 view opens the pause layer, which hides the
        // touchpad.
        tap(1210, 650);
        assertTrue(level.pauseLayerGroup.isVisible());
        assertFalse(level.touchpad.isVisible());

        boolean musicOn = AudioManager.isMusicOn(), soundOn = AudioManager.isSoundOn();
        // The two right-hand buttons of the middle row each flip one setting; the test checks that
        // both flip and are written to the preferences, whichever button holds which.
        tap(760, 335);
        tap(640, 335);
        assertEquals(!musicOn, AudioManager.isMusicOn());
        assertEquals(!soundOn, AudioManager.isSoundOn());
        assertEquals(!musicOn, game.preferences.getBoolean("musicOn"));
        assertEquals(!soundOn, game.preferences.getBoolean("soundOn"));

        // The left button of that row leaves for the title screen and hides the pause layer again.
        tap(520, 335);
        assertSame(game.titleScreen, game.getScreen());
        assertFalse(level.pauseLayerGroup.isVisible());
        // The exit button is hidden on the first title visit only.
        assertTrue(game.titleScreen.exitButton.isVisible());
    }

    @Test
    public void resourceManagerLoadsEachPathOnce() {
        Headless.start(false);
        String path = "graphics/backgrounds/titleScreen.png";
        Texture texture = ResourceManager.loadTexture(path);
        // A second load of the same path returns the same object instead of a new texture.
        assertSame(texture, ResourceManager.loadTexture(path));
        assertEquals(path, ResourceManager.getTextureFilename(texture));
        // A texture made outside the manager has no path recorded, so the lookup gives null.
        assertNull(ResourceManager.getTextureFilename(new Texture(path)));
    }
}
