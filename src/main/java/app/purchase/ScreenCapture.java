/*
 * Draws a stage into an offscreen frame buffer and returns the pixels as an upright Pixmap.
 * captureStage does the drawing and reading, then calls flipRows because rows come out of the
 * frame buffer bottom first. The returned pixmap belongs to the caller, who must dispose it.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenCapture {

    // swaps the pixmap's rows top to bottom, since frame buffer pixels are read bottom-up
    private static void flipRows(Pixmap p) {
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        ByteBuffer pixels = p.getPixels();
        final int w = p.getWidth();
        final int h = p.getHeight();
        // At four bytes per pixel this expects an RGBA8888 pixmap, as captureStage produces. Only
        // the first h/2 rows are swapped with their mirror rows, so the middle row of an odd
        // height stays in place.
        int numBytes = w * 4;
        byte[] lines = new byte[numBytes];
        int numRows = h / 2;
        byte[] lines2 = new byte[numBytes];
        for (int i = 0; i < numRows; i++) {
            int end = (h - i - 1) * w * 4;
            ((Buffer) pixels).position(end);
            // Both rows are read into separate arrays before either is written, so neither is
            // overwritten before it is copied.
            pixels.get(lines, 0, numBytes);
            int first = i * w * 4;
            ((Buffer) pixels).position(first);
            pixels.get(lines2, 0, numBytes);
            ((Buffer) pixels).position(end);
            pixels.put(lines2, 0, numBytes);
            ((Buffer) pixels).position(first);
            pixels.put(lines, 0, numBytes);
        }
    }

    public static Pixmap captureStage(Stage stage,
                                      float x, float y, float width, float height,
                                      final int targetWidth, final int targetHeight) {
        // The buffer is sized so the source region maps onto the target pixels. A 1190-wide stage
        // with a 1190-wide region and a 1190 target gives a 1190-wide buffer, and a 2380 target
        // would double it. width and height must be non-zero.
        int fbWidth = (int) (stage.getWidth() * targetWidth / width);
        int fbHeight = (int) (stage.getHeight() * targetHeight / height);
        Gdx.app.log("shoot", "stage height=" + stage.getHeight() + " targetHeight=" + targetHeight + " sourceHeight=" + height);
        Gdx.app.log("shoot", "fbWidth=" + fbWidth + " fbHeight=" + fbHeight);
        GLFrameBuffer<Texture> buffer = new FrameBuffer(Pixmap.Format.RGBA8888, fbWidth, fbHeight, false);
        buffer.begin();

        // The opaque white clear gives a white background wherever the stage draws nothing.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();

        // Pixels are read while the buffer is still bound, before end(), and the region offset is
        // scaled by the same target-to-source ratio.
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(
                (int) (x * (targetWidth / width)), (int) (y * (targetHeight / height)),
                targetWidth, targetHeight);

        flipRows(pixmap);

        buffer.end();
        buffer.dispose();

        return pixmap;
    }
}
