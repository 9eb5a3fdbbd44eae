package pl.callerix.fishwars.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import pl.callerix.fishwars.managers.AudioManager;
import pl.callerix.fishwars.screens.StageScreen;
import pl.callerix.fishwars.world.actors.PlayerFish;

/**
 * The 1280x720 sea: the player fish and the other fish that swim across it. Smaller fish are eaten,
 * an equal or bigger one eats the player. Every 10 points the player grows; 30 points win.
 */
public class World extends Group {

    public enum WorldState { GAME, ENLARGING, FAILED, SUCCEED }

    public interface WorldListener {
        void onWorldStateChanged(WorldState oldState, WorldState newState);
        void onScoreUpdate();
    }

    WorldListener listener;
    WorldState state;
    PlayerFish playerFish = new PlayerFish();
    Group fishGroup = new Group();
    int score;
    boolean paused;
    float spawnTimer;

    public World(WorldListener listener) {
        this.listener = listener;
        setSize(StageScreen.width, StageScreen.height);
        addActor(fishGroup);
        addActor(playerFish);
    }

    public PlayerFish getPlayerFish() {
        return playerFish;
    }

    public int getScore() {
        return score;
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    /**
     * Clears the sea and puts the player back in the centre at its first size; the state then moves
     * from null to GAME, which LevelScreen takes as a level start.
     */
    public void startGame() {
        fishGroup.clearChildren();
        score = 0;
        playerFish.clearActions();
        playerFish.setSize(playerFish.getPrefWidth(), playerFish.getPrefHeight());
        playerFish.setPosition(getWidth()/2, getHeight()/2, Align.center);
        playerFish.setVisible(true);
        state = null;
        setState(WorldState.GAME);
    }

    /**
     * Every state change goes through here, so the listener always hears (old, new).
     */
    void setState(WorldState newState) {
        WorldState oldState = state;
        state = newState;
        listener.onWorldStateChanged(oldState, newState);
    }

    @Override
    public void act(float delta) {
        // While paused nothing in the world acts: no movement, no spawning, no actions.
        if (paused) return;
        super.act(delta);

        // ENLARGING waits for the growing action; FAILED and SUCCEED wait for startGame.
        if (state != WorldState.GAME) return;

        playerFish.getPlayerFishController().update(delta);

        spawnTimer -= delta;
        if (spawnTimer < 0) {
            spawnTimer = MathUtils.random(0.7f, 1.3f);
            spawnFish();
        }

        for (Actor fish : fishGroup.getChildren()) {
            if (fish.getX() < playerFish.getRight() && playerFish.getX() < fish.getRight()
                    && fish.getY() < playerFish.getTop() && playerFish.getY() < fish.getTop()) {
                if (fish.getWidth() < playerFish.getWidth()) {
                    eat(fish);
                } else {
                    playerFish.setVisible(false);
                    setState(WorldState.FAILED);
                }
                return;
            }
        }
    }

    /**
     * Sized between half and twice the player's current size, it swims straight across from a
     * random side and goes away once it has left the world.
     */
    void spawnFish() {
        Image fish = new Image(StageScreen.objectsAtlas.findRegion("fish"));
        float scale = MathUtils.random(0.5f, 2f);
        fish.setSize(playerFish.getWidth()*scale, playerFish.getHeight()*scale);
        boolean fromLeft = MathUtils.randomBoolean();
        float startX = fromLeft ? -fish.getWidth() : getWidth();
        float endX = fromLeft ? getWidth() : -fish.getWidth();
        fish.setPosition(startX, MathUtils.random(0, getHeight() - fish.getHeight()));
        float speed = MathUtils.random(100f, 300f);
        fish.addAction(Actions.sequence(
                Actions.moveTo(endX, fish.getY(), Math.abs(endX - startX)/speed),
                Actions.removeActor()));
        fishGroup.addActor(fish);
    }

    void eat(Actor fish) {
        fish.remove();
        score++;
        AudioManager.playSound("eat");
        listener.onScoreUpdate();

        if (score == 30) {
            setState(WorldState.SUCCEED);
        } else if (score % 10 == 0) {
            setState(WorldState.ENLARGING);
            AudioManager.playSound("enlarging");
            // Grows by half over 1 s around its centre, then play goes on.
            float w = playerFish.getWidth(), h = playerFish.getHeight();
            playerFish.addAction(Actions.sequence(
                    Actions.parallel(Actions.sizeBy(w/2, h/2, 1), Actions.moveBy(-w/4, -h/4, 1)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setState(WorldState.GAME);
                        }
                    })));
        }
    }
}
