/*
 * Plays short pooled sprite animations over board cells. playEffect sizes a pooled AnimationActor
 * to the target cell, adds it to the board after a delay, and later removes it and returns it to
 * the pool. activeEffects tracks the effects on screen by cell position, so realignEffects can
 * move them after the board pans or lays out again.
 */
package app.crossword.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;

import app.game.AppContext;
import app.puzzle.core.model.Crossword.Position;

public class CellEffects {

	/**
	 * Frame count of the last region list the pool loaded. obtainEffect divides the total duration
	 * by it.
	 */
	private int frameCount = 1;


	private static class EffectSpec {
		String regionName;
		float duration;

		public EffectSpec(String regionName, float duration) {
			this.regionName = regionName;
			this.duration = duration;
		}
	}

	private EffectSpec goldEffect = new EffectSpec("exp_gold", 0.75f);
	private EffectSpec flowerEffect = new EffectSpec("flower", 1f);
	private EffectSpec currentEffect = flowerEffect;

	/**
	 * New actors are built from the current effect's atlas regions, with frames spread evenly over
	 * its duration.
	 */
	private Pool<AnimationActor> effectPool = new Pool<AnimationActor>() {
		@Override
		protected AnimationActor newObject() {
			Array<AtlasRegion> frames = AppContext.atlas.findRegions(currentEffect.regionName);
			frameCount = frames.size;
			return new AnimationActor(currentEffect.duration / frames.size, frames, Animation.PlayMode.NORMAL);
		}
	};

	private HashMap<Position, AnimationActor> activeEffects = new HashMap<Position, AnimationActor>();

	/**
	 * A 1-second effect over 20 frames plays at 0.05 seconds per frame. reset rewinds an actor
	 * reused from the pool.
	 */
	private AnimationActor obtainEffect(float x, float y, float w, float h, float duration) {
		AnimationActor effect = effectPool.obtain();
		effect.setFrameDuration(duration / frameCount);
		effect.reset();
		effect.setBounds(x, y, w, h);
		return effect;
	}

	public void playEffect(final BoardActor board, final Position position, float delay) {
		// Bounds come from the board at call time, before the delay runs.
		final AnimationActor effect = obtainEffect(board.getCellX(position), board.getCellY(position), board.getCellWidthAt(position), board.getCellHeightAt(position), currentEffect.duration);

		board.addAction(Actions.delay(delay, Actions.run(new Runnable() {
			@Override
			public void run() {
				board.addActor(effect);
				activeEffects.put(position, effect);
			}
		})));

		// This action is on the effect itself. An actor is only acted while it is in the stage
		// tree, so the countdown starts once the delayed add has run.
		effect.addAction(Actions.delay(currentEffect.duration, Actions.run(new Runnable() {
			@Override
			public void run() {
				effect.remove();
				effectPool.free(effect);
				activeEffects.remove(position);
			}
		})));
	}

	public void clearPool() {
		// Pool.clear discards only idle actors. Effects still playing are unaffected.
		effectPool.clear();
	}

	/**
	 * Uses the same board coordinate methods as playEffect, so effects stay over their cells after
	 * the offsets change.
	 */
	public void realignEffects(BoardActor board) {
		for (Position position : activeEffects.keySet()) {
			AnimationActor effect = activeEffects.get(position);
			effect.setBounds(board.getCellX(position), board.getCellY(position), board.getCellWidthAt(position), board.getCellHeightAt(position));
		}
	}
}
