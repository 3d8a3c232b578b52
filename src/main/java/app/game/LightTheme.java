/*
 * Light implementation of ThemeStyles that resolves most colors, drawables and widget styles by
 * name from AppContext.lightSkin each time a getter runs, and returns four fixed layout numbers.
 * One getter reads AppContext.darkSkin, so both skins must be assigned before this theme is used,
 * even when the dark theme is never selected. Two background getters return null instead of a
 * drawable, so callers that use them must accept a missing background. A missing name makes the
 * skin lookup throw rather than return null.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class LightTheme implements ThemeStyles {
    @Override
    public Color getWordBoardColor() {
        // The word-board color also serves as the highlight color, so the two cannot be told apart
        // in this theme.
        return AppContext.lightSkin.getColor("word-board");
    }

    @Override
    public Color getMainAccentColor() {
        // Reads darkSkin, not lightSkin, which gives both themes the same orange-main accent
        // color.
        return AppContext.darkSkin.getColor("orange-main");
    }

    @Override
    public Color getHighlightColor() {
        return AppContext.lightSkin.getColor("word-board");
    }

    @Override
    public Drawable getDialogBackground() {
        // The dialog and panel backgrounds share window-simple-b.
        return AppContext.lightSkin.getDrawable("window-simple-b");
    }

    @Override
    public Drawable getPanelBackground() {
        return AppContext.lightSkin.getDrawable("window-simple-b");
    }

    @Override
    public Drawable getRowBackground() {
        return AppContext.lightSkin.getDrawable("row-background");
    }

    @Override
    public Drawable getLabelBackground() {
        return AppContext.lightSkin.getDrawable("label-background");
    }

    @Override
    public Drawable getDropIcon() {
        return AppContext.lightSkin.getDrawable("IcnDropXp");
    }

    @Override
    public Drawable getStarIcon() {
        return AppContext.lightSkin.getDrawable("ic_grade_white_48dp-gold");
    }

    @Override
    public Drawable getTopBarBackground() {
        // The topbar drawable is used only by this getter here, whereas DarkTheme reuses its row
        // background.
        return AppContext.lightSkin.getDrawable("topbar");
    }

    @Override
    public Drawable getSecondaryBackground() {
        // Returns null, unlike DarkTheme, so callers receive no Drawable under this theme.
        return null;
    }

    @Override
    public Drawable getTertiaryBackground() {
        // Also returns null, so callers must handle both the secondary and the tertiary background
        // being absent under this theme.
        return null;
    }

    @Override
    public TextButton.TextButtonStyle getWrongWordButtonStyle() {
        // The normal and wrong word buttons use names ending in 32 while the solved style does
        // not; each name must match the skin entry exactly.
        return AppContext.lightSkin.get("word-grid-wrong32", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getNormalWordButtonStyle() {
        return AppContext.lightSkin.get("word-grid-normal32", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getSolvedWordButtonStyle() {
        return AppContext.lightSkin.get("word-grid-solved", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getPadOutButtonStyle() {
        return AppContext.lightSkin.get("word-pad-out", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getKeyboardButtonStyle() {
        // Unlike DarkTheme, the keyboard, pad-out and green buttons each get a distinct style
        // here.
        return AppContext.lightSkin.get("keyboard", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getGreenButtonStyle() {
        return AppContext.lightSkin.get("ui-green", TextButton.TextButtonStyle.class);
    }

    @Override
    public Label.LabelStyle getWordBoardLabelStyle() {
        // wordboard is a label style name, separate from the word-board color entry.
        return AppContext.lightSkin.get("wordboard", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getAltClueLabelStyle() {
        // The alt and regular clue labels both return the clue style, so they look the same in
        // this theme.
        return AppContext.lightSkin.get("clue", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getClueLabelStyle() {
        return AppContext.lightSkin.get("clue", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getFlagLabelStyle() {
        return AppContext.lightSkin.get("flag", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getGoldLabelStyle() {
        return AppContext.lightSkin.get("gold-medium", Label.LabelStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getBackspaceButtonStyle() {
        return AppContext.lightSkin.get("key-backspace", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getRightButtonStyle() {
        // This entry is separate from the home-play entry used by getPlayButtonStyle, whereas
        // DarkTheme returns one style for both.
        return AppContext.lightSkin.get("right", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getLeftButtonStyle() {
        return AppContext.lightSkin.get("left", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getMenuButtonStyle() {
        return AppContext.lightSkin.get("key-menu", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getImportButtonStyle() {
        return AppContext.lightSkin.get("key-import", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getViewButtonStyle() {
        return AppContext.lightSkin.get("home-view", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getRankButtonStyle() {
        return AppContext.lightSkin.get("home-rank", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getCoinButtonStyle() {
        return AppContext.lightSkin.get("top-coin", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getPlayButtonStyle() {
        return AppContext.lightSkin.get("home-play", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getLikeButtonStyle() {
        return AppContext.lightSkin.get("home-like", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getCloseButtonStyle() {
        return AppContext.lightSkin.get("close", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getShareButtonStyle() {
        return AppContext.lightSkin.get("home-share", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getBackButtonStyle() {
        return AppContext.lightSkin.get("top-back", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageTextButton.ImageTextButtonStyle getVideoButtonStyle() {
        // Looked up as ImageTextButtonStyle, so an entry of another class under this name would
        // not match.
        return AppContext.lightSkin.get("button-video", ImageTextButton.ImageTextButtonStyle.class);
    }

    @Override
    public ImageTextButton.ImageTextButtonStyle getLevelButtonStyle() {
        return AppContext.lightSkin.get("button-level", ImageTextButton.ImageTextButtonStyle.class);
    }

    @Override
    public ProgressBar.ProgressBarStyle getProgressBarStyle() {
        return AppContext.lightSkin.get("default-horizontal", ProgressBar.ProgressBarStyle.class);
    }

    @Override
    public float getButtonScale() {
        // Returns full scale 1 here against 0.7 in DarkTheme; it needs no skin, so it works before
        // the skins are assigned.
        return 1f;
    }

    @Override
    public float getStretchFactor() {
        // Returns 1.25 here against 1.5 in DarkTheme.
        return 1.25f;
    }

    @Override
    public float getOffsetY() {
        // Returns a negative value here, while DarkTheme returns positive 4.
        return -25f;
    }

    @Override
    public float getRatio() {
        // Returns the same value as DarkTheme, so this number does not change with the theme.
        return 0.4090909f;
    }
}
