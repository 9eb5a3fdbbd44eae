/*
 * Loads the skeleton and its atlas once, in the constructor. Each frame, act advances the
 * animation and poses the skeleton, and draw moves it to the actor's position and tint before
 * rendering. Callers start animations through getAnimationState, and the pose changes only while
 * the actor acts.
 */
package pl.callerix.fishwars.world.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A Spine skeleton from spine/<name>/ as a scene2d actor, sized by the skeleton data.
 */
public class SpineActor extends Actor {
    SkeletonRenderer<Batch> renderer = new SkeletonRenderer<Batch>();
    Skeleton skeleton;
    AnimationState animationState;

    public SpineActor(String name, float scale) {
        SkeletonJson json = new SkeletonJson(new TextureAtlas(Gdx.files.internal("spine/" + name + "/skeleton.atlas")));
        json.setScale(scale);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("spine/" + name + "/skeleton.json"));

        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(new AnimationStateData(skeletonData));
        renderer.setPremultipliedAlpha(true);
        // The actor's bounds follow the scaled data; for example, data 200x100 at scale 0.5 gives
        // a 100x50 actor.
        setSize(skeletonData.getWidth()*scale, skeletonData.getHeight()*scale);
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        animationState.update(delta);
        animationState.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        skeleton.setPosition(getX(), getY());
        skeleton.getColor().set(getColor());
        // Fading a parent group fades the skeleton too: color alpha 0.8 under parent alpha 0.5
        // draws at 0.4.
        skeleton.getColor().a *= parentAlpha;
        // Must follow setPosition, or bones render at the previous frame's place.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
        // The renderer leaves its own blending on the batch; the other actors expect the default.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
