/*
 * Each frame of play, World.act calls update, which moves the player fish by the touchpad knob and
 * then pulls it back inside the world that holds it.
 */
package pl.callerix.fishwars.world.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

import pl.callerix.fishwars.screens.StageScreen;

/**
 * Moves the player fish by the touchpad's knob, keeping it inside its parent, the world.
 */
public class PlayerFishController {
    static final float SPEED = 400f;

    Actor fish;
    Touchpad touchpad = new Touchpad(10, StageScreen.uiSkin);

    public PlayerFishController(Actor fish) {
        this.fish = fish;
    }

    public Touchpad getTouchpad() {
        return touchpad;
    }

    public void update(float delta) {
        // Knob percents run from -1 to 1, so a full push moves 400 px a second; at a delta of 1/60
        // that is about 6.7 px.
        fish.moveBy(touchpad.getKnobPercentX()*SPEED*delta, touchpad.getKnobPercentY()*SPEED*delta);
        // Clamping after the move keeps the whole fish inside its parent: a 100 px wide fish in
        // the 1280 px world keeps x between 0 and 1180.
        fish.setPosition(
                MathUtils.clamp(fish.getX(), 0, fish.getParent().getWidth() - fish.getWidth()),
                MathUtils.clamp(fish.getY(), 0, fish.getParent().getHeight() - fish.getHeight()));
    }
}
