/*
 * Plays a level to 30 points with fish placed on the player, then waits in real time for the
 * victory screen. It then checks the ending animation, the late repeat button, and that repeating
 * starts a fresh level after one ad.
 */
package pl.callerix.fishwars.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.callerix.fishwars.screens.Headless.frames;
import static pl.callerix.fishwars.screens.Headless.game;
import static pl.callerix.fishwars.screens.Headless.tap;
import static pl.callerix.fishwars.screens.WorldTest.fishOnPlayer;

import org.junit.Test;

public class VictoryScreenTest {

    @Test
    public void thirtyPointsWinAndVictoryRepeatStartsANewGame() throws InterruptedException {
        LevelScreen level = Headless.startLevel();
        for (int i = 1; i <= 30; i++) {
            fishOnPlayer(level.world, 0.5f);
            assertEquals(i, level.world.getScore());
            // Each 10th point waits for the fish to grow.
            if (i % 10 == 0) frames(1.1f);
        }
        // Reaching 30 hides the level stage's root before the screen changes.
        assertFalse(level.stage.getRoot().isVisible());

        // The switch is timed in real seconds.
        long start = System.nanoTime();
        while (game.getScreen() != game.victoryScreen && System.nanoTime() - start < 6_000_000_000L) {
            frames(1 / 60f);
            Thread.sleep(5);
        }
        assertSame(game.victoryScreen, game.getScreen());
        // At least 3.9 s of wall time must pass, so the frame count alone cannot bring the switch.
        assertTrue(System.nanoTime() - start > 3_900_000_000L);

        VictoryScreen victory = game.victoryScreen;
        assertEquals("theend", victory.victoryActor.getAnimationState().getCurrent(0).getAnimation().getName());
        // 30.4 s of frames is still before the repeat button shows; 0.2 s more shows it.
        frames(30.4f);
        assertFalse(victory.repeatButton.isVisible());
        frames(0.2f);
        assertTrue(victory.repeatButton.isVisible());

        // Repeat brings back the level with its stage shown, a score of 0 and exactly one ad.
        tap(640, 240);
        assertSame(game.levelScreen, game.getScreen());
        assertTrue(level.stage.getRoot().isVisible());
        assertEquals(0, level.world.getScore());
        assertEquals(1, Headless.adsShown);
    }
}
