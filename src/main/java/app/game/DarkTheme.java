/*
 * Dark implementation of ThemeStyles that resolves every color, drawable and widget style by name
 * from AppContext.darkSkin each time a getter runs, and returns four fixed layout numbers. The
 * class caches nothing, so each getter reflects whichever Skin that static field holds when it is
 * called, and the field must be set before the first call. Several getters return the same skin
 * entry; those are noted at their methods below.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class DarkTheme implements ThemeStyles {
    @Override
    public Color getWordBoardColor() {
        // Skin.getColor throws if the skin has no color registered under this name, and the
        // drawable and style lookups below behave the same way for their types.
        return AppContext.darkSkin.getColor("blue-dark");
    }

    @Override
    public Color getMainAccentColor() {
        // This is the same accent entry that LightTheme also reads from the dark skin.
        return AppContext.darkSkin.getColor("orange-main");
    }

    @Override
    public Color getHighlightColor() {
        return AppContext.darkSkin.getColor("blue-bright");
    }

    @Override
    public Drawable getDialogBackground() {
        // Returns the same drawable as getPanelBackground, so dialogs and panels look alike in
        // this theme.
        return AppContext.darkSkin.getDrawable("dialog-green");
    }

    @Override
    public Drawable getPanelBackground() {
        return AppContext.darkSkin.getDrawable("dialog-green");
    }

    @Override
    public Drawable getRowBackground() {
        // pixel-blue-middle also backs getTopBarBackground and getSecondaryBackground.
        return AppContext.darkSkin.getDrawable("pixel-blue-middle");
    }

    @Override
    public Drawable getLabelBackground() {
        return AppContext.darkSkin.getDrawable("CircleBackground");
    }

    @Override
    public Drawable getDropIcon() {
        // Returns the same drawable as getStarIcon.
        return AppContext.darkSkin.getDrawable("star-orange");
    }

    @Override
    public Drawable getStarIcon() {
        return AppContext.darkSkin.getDrawable("star-orange");
    }

    @Override
    public Drawable getTopBarBackground() {
        // The top bar uses the same drawable as the row background.
        return AppContext.darkSkin.getDrawable("pixel-blue-middle");
    }

    @Override
    public Drawable getSecondaryBackground() {
        return AppContext.darkSkin.getDrawable("pixel-blue-middle");
    }

    @Override
    public Drawable getTertiaryBackground() {
        return AppContext.darkSkin.getDrawable("white");
    }

    @Override
    public TextButton.TextButtonStyle getWrongWordButtonStyle() {
        return AppContext.darkSkin.get("word-wrong", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getNormalWordButtonStyle() {
        return AppContext.darkSkin.get("word", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getSolvedWordButtonStyle() {
        return AppContext.darkSkin.get("word-solved", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getPadOutButtonStyle() {
        // The "blue" style is shared by the pad-out, keyboard and green button getters, so all
        // three render identically under this theme.
        return AppContext.darkSkin.get("blue", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getKeyboardButtonStyle() {
        return AppContext.darkSkin.get("blue", TextButton.TextButtonStyle.class);
    }

    @Override
    public TextButton.TextButtonStyle getGreenButtonStyle() {
        return AppContext.darkSkin.get("blue", TextButton.TextButtonStyle.class);
    }

    @Override
    public Label.LabelStyle getWordBoardLabelStyle() {
        // This is a label style named white, a separate entry from the white drawable in
        // getTertiaryBackground; the skin keeps the two apart by type.
        return AppContext.darkSkin.get("white", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getAltClueLabelStyle() {
        // This is the only lookup in the class that reads AppContext.defaultSkin instead of
        // darkSkin, so that skin must also be loaded before this getter is used.
        return AppContext.defaultSkin.get("default", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getClueLabelStyle() {
        return AppContext.darkSkin.get("blue-with-frame", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getFlagLabelStyle() {
        return AppContext.darkSkin.get("flag-title", Label.LabelStyle.class);
    }

    @Override
    public Label.LabelStyle getGoldLabelStyle() {
        return AppContext.darkSkin.get("orange", Label.LabelStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getBackspaceButtonStyle() {
        return AppContext.darkSkin.get("keyboard-delete", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getRightButtonStyle() {
        // Returns the same style as getPlayButtonStyle.
        return AppContext.darkSkin.get("next-orange", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getLeftButtonStyle() {
        return AppContext.darkSkin.get("pre-orange", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getMenuButtonStyle() {
        return AppContext.darkSkin.get("keyboard-menu", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getImportButtonStyle() {
        return AppContext.darkSkin.get("keyboard-import", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getViewButtonStyle() {
        return AppContext.darkSkin.get("study-orange", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getRankButtonStyle() {
        return AppContext.darkSkin.get("leaderboard-orange", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getCoinButtonStyle() {
        return AppContext.darkSkin.get("navi-star", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getPlayButtonStyle() {
        return AppContext.darkSkin.get("next-orange", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getLikeButtonStyle() {
        return AppContext.darkSkin.get("like-small", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getCloseButtonStyle() {
        return AppContext.darkSkin.get("clear", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getShareButtonStyle() {
        return AppContext.darkSkin.get("share-orange", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageButton.ImageButtonStyle getBackButtonStyle() {
        return AppContext.darkSkin.get("navi-left", ImageButton.ImageButtonStyle.class);
    }

    @Override
    public ImageTextButton.ImageTextButtonStyle getVideoButtonStyle() {
        // Looked up as ImageTextButtonStyle, so an entry stored under this name with another class
        // would not match.
        return AppContext.darkSkin.get("VideoButton", ImageTextButton.ImageTextButtonStyle.class);
    }

    @Override
    public ImageTextButton.ImageTextButtonStyle getLevelButtonStyle() {
        return AppContext.darkSkin.get("LevelButton", ImageTextButton.ImageTextButtonStyle.class);
    }

    @Override
    public ProgressBar.ProgressBarStyle getProgressBarStyle() {
        return AppContext.darkSkin.get("pixel-horizontal", ProgressBar.ProgressBarStyle.class);
    }

    @Override
    public float getButtonScale() {
        // Returns 0.7 here against 1 in LightTheme; no skin lookup is involved, so it works even
        // before the skins are assigned.
        return 0.7f;
    }

    @Override
    public float getStretchFactor() {
        // Returns 1.5 here against 1.25 in LightTheme.
        return 1.5f;
    }

    @Override
    public float getOffsetY() {
        // Returns positive 4 here, while LightTheme returns -25, so the sign differs between
        // themes.
        return 4f;
    }

    @Override
    public float getRatio() {
        // Returns the same value in both themes, so switching theme leaves it unchanged.
        return 0.4090909f;
    }
}
