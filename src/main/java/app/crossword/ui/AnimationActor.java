/*
 * Plays a frame animation as a scene2d actor. act adds each frame's delta to a running state time,
 * and draw picks the key frame for that time and stretches it over the actor's bounds and scale,
 * tinted and faded by the parent alpha. reset rewinds to the first frame so a pooled instance can
 * be replayed.
 */
package app.crossword.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class AnimationActor extends Actor {
	private Animation<TextureRegion> animation;

	private TextureRegion currentFrame;
	private float stateTime = 0f;
	private Color tint = Color.WHITE;

	public AnimationActor(float frameDuration, Array<? extends TextureRegion> frames, Animation.PlayMode playMode) {
		animation = new Animation<TextureRegion>(frameDuration, frames, playMode);
	}

	public void setFrameDuration(float frameDuration) {
		animation.setFrameDuration(frameDuration);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// With the NORMAL play mode, getKeyFrame holds the last frame once the state time passes
		// the animation's end.
		currentFrame = animation.getKeyFrame(stateTime);

		if (currentFrame != null) {
			batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);
			batch.draw(currentFrame, getX(), getY(), 0, 0, getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
		}
	}

	public void reset() {
		this.stateTime = 0f;
	}

}
