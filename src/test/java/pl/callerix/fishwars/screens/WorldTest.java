/*
 * Checks World's rules through a running level: the starting score, eating smaller fish, failing
 * on an equal one, waiting while the player grows at the tenth point, and pause. fishOnPlayer sets
 * up each collision exactly by replacing the spawned fish with one placed on the player.
 */
package pl.callerix.fishwars.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.callerix.fishwars.screens.Headless.frames;
import static pl.callerix.fishwars.screens.Headless.game;
import static pl.callerix.fishwars.screens.Headless.tap;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import pl.callerix.fishwars.world.World;

public class WorldTest {

    /** Puts a fish of the given size, relative to the player, on the player, for one frame. */
    static void fishOnPlayer(World world, float scale) {
        Actor player = world.getPlayerFish();
        Actor fish = new Actor();
        // It shares the player's lower-left corner, so the overlap test in World.act hits. Its
        // width decides the outcome: 0.5 is smaller and is eaten, 1 is equal and fails.
        fish.setBounds(player.getX(), player.getY(), player.getWidth()*scale, player.getHeight()*scale);
        // The fish group is the world's first child, since the World constructor adds it before
        // the player.
        Group fishGroup = (Group) world.getChildren().first();
        // Clearing drops fish spawned earlier, so none of them can be hit before this one.
        fishGroup.clearChildren();
        fishGroup.addActor(fish);
        frames(1 / 60f);
    }

    @Test
    public void levelStartsWithScoreZeroAndNoAd() {
        LevelScreen level = Headless.startLevel();
        // canShowAds is set by the level start, which runs only for (null, GAME).
        assertTrue(level.canShowAds);
        assertEquals(0, level.world.getScore());
        assertEquals("0", level.scoreLabel.getText().toString());
        assertEquals(0, Headless.adsShown);
    }

    @Test
    public void smallerFishIsEaten() {
        LevelScreen level = Headless.startLevel();
        fishOnPlayer(level.world, 0.5f);
        assertEquals(1, level.world.getScore());
        assertEquals("1", level.scoreLabel.getText().toString());
    }

    @Test
    public void equalFishEndsGameAndRepeatStartsANewOneWithAnAd() {
        LevelScreen level = Headless.startLevel();
        fishOnPlayer(level.world, 1f);
        assertFalse(level.world.getPlayerFish().isVisible());
        // The game-over layer is checked only after one more second of frames.
        frames(1f);
        assertTrue(level.gameOverLayerGroup.isVisible());

        // FAILED stops play: nothing more is eaten.
        fishOnPlayer(level.world, 0.5f);
        assertEquals(0, level.world.getScore());

        // The repeat button at (640, 210) hides the layer, shows the player again and counts one
        // ad.
        tap(640, 210);
        assertFalse(level.gameOverLayerGroup.isVisible());
        assertTrue(level.world.getPlayerFish().isVisible());
        assertEquals(1, Headless.adsShown);
        fishOnPlayer(level.world, 0.5f);
        assertEquals(1, level.world.getScore());
    }

    @Test
    public void tenthPointGrowsThePlayerWhilePlayWaits() {
        LevelScreen level = Headless.startLevel();
        float width = level.world.getPlayerFish().getWidth();
        for (int i = 0; i < 10; i++) fishOnPlayer(level.world, 0.5f);
        assertEquals(10, level.world.getScore());

        // During ENLARGING, World.act stops before the collision loop, so this fish is not eaten.
        fishOnPlayer(level.world, 0.5f);
        assertEquals(10, level.world.getScore());

        frames(1f);
        // The growth adds half the width over 1 s, so a 100 px fish becomes 150 px.
        assertEquals(width * 1.5f, level.world.getPlayerFish().getWidth(), 0.01f);
        fishOnPlayer(level.world, 0.5f);
        assertEquals(11, level.world.getScore());
    }

    @Test
    public void pausedWorldIgnoresTheTouchpad() {
        LevelScreen level = Headless.startLevel();
        Actor player = level.world.getPlayerFish();
        float x = player.getX();
        // Window point (1150, 590) is stage point (1150, 130), on the touchpad; dragging 90 px
        // left pushes the knob left.
        game.inputMultiplexer.touchDown(1150, 590, 0, 0);
        game.inputMultiplexer.touchDragged(1060, 590, 0);

        game.pause();
        frames(0.5f);
        // While the game is paused, the fish keeps its x exactly, even with the knob held.
        assertEquals(x, player.getX(), 0);

        game.resume();
        frames(0.5f);
        // Once resumed, the knob that is still held moves the fish more than 50 px left in 0.5 s.
        assertTrue(player.getX() < x - 50);
        // The fish stays inside the world; no other fish is left to end the game meanwhile.
        for (int i = 0; i < 180; i++) {
            ((Group) level.world.getChildren().first()).clearChildren();
            frames(1 / 60f);
        }
        // Three more seconds of pushing left bring the fish to x = 0, where the controller's clamp
        // holds it.
        assertEquals(0, player.getX(), 0);
    }
}
