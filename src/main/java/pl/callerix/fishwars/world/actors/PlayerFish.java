package pl.callerix.fishwars.world.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import pl.callerix.fishwars.screens.StageScreen;

/**
 * The fish the player steers; its controller owns the touchpad.
 */
public class PlayerFish extends Image {
    PlayerFishController playerFishController = new PlayerFishController(this);

    public PlayerFish() {
        super(StageScreen.objectsAtlas.findRegion("playerFish"));
    }

    public PlayerFishController getPlayerFishController() {
        return playerFishController;
    }
}
