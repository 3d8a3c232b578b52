/*
 * Checks that AnimationActor draws its frame across the full bounds set on it. A proxy Batch
 * records the position and size passed to the ten-argument draw, and these must equal the actor's
 * x, y, width and height.
 */
package app.crossword.ui;

import static org.junit.Assert.assertArrayEquals;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class AnimationActorTest {

    @Test
    public void everyFrameFillsTheActor() {
        AnimationActor actor = new AnimationActor(0.1f, Array.with(new TextureRegion(), new TextureRegion()), Animation.PlayMode.NORMAL);
        actor.setBounds(10, 20, 40, 30);
        float[] drawn = new float[4];
        // A batch that keeps where and how large the region is drawn.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class}, (proxy, method, args) -> {
            // In the ten-argument draw (region, x, y, originX, originY, width, height, scaleX,
            // scaleY, rotation), indices 1, 2, 5 and 6 are x, y, width and height.
            if (method.getName().equals("draw") && args.length == 10) {
                drawn[0] = (Float) args[1];
                drawn[1] = (Float) args[2];
                drawn[2] = (Float) args[5];
                drawn[3] = (Float) args[6];
            }
            return null;
        });

        // 0.15 s with 0.1 s frames lands on the second frame, so a frame other than the first is
        // drawn.
        actor.act(0.15f);
        actor.draw(batch, 1f);
        assertArrayEquals(new float[]{10, 20, 40, 30}, drawn, 0f);
    }
}
