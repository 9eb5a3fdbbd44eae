/*
 * Victory screen: each show plays the "theend" skeletal animation once, with success music. After
 * 30.5 s the repeat button fades in over 2.5 s, and pressing it returns to the level screen.
 */
package pl.callerix.fishwars.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;

import pl.callerix.fishwars.FishWars;
import pl.callerix.fishwars.managers.AudioManager;
import pl.callerix.fishwars.world.actors.SpineActor;

public class VictoryScreen extends StageScreen {
    SpineActor victoryActor = new SpineActor("victory", 1f);
    Button repeatButton = createButton("repeat", "imgRepeat", width/2, height/2-120, Align.center);

    public VictoryScreen() {
        super();

        stage.addActor(victoryActor);
        stage.addActor(repeatButton);

        // Centred 70 units above the middle, at (640, 430).
        victoryActor.setPosition(width/2, height/2+70, Align.center);

        bindUIActor(repeatButton);
    }

    @Override
    public void show() {
        super.show();
        // Clearing restarts the button's hide-then-fade sequence on every visit.
        clearActionsRecursively(stage.getRoot());
        // Track 0, not looped, so the animation stops on its last frame.
        victoryActor.getAnimationState().setAnimation(0, "theend", false);

        // The button is invisible for 30.5 s, so it cannot be pressed during that time.
        repeatButton.addAction(Actions.sequence(
            Actions.visible(false),
            Actions.delay(30.5f),
            Actions.alpha(0),
            Actions.visible(true),
            Actions.fadeIn(2.5f, Interpolation.sine)
        ));

        AudioManager.playMusic("success", false);
    }

    @Override
    public void onUIEvent(Actor actor) {
        super.onUIEvent(actor);
        if(actor==repeatButton) {
            FishWars.instance.setScreen(FishWars.instance.levelScreen);
        }
    }
}
