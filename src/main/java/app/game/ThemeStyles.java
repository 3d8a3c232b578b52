/*
 * Contract for everything that differs between the light and dark looks: colors, drawables, text,
 * label, image and image-text button styles, a progress bar style and four layout numbers.
 * AppContext.initTheme picks one implementation and stores it in AppContext.theme.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Both implementations resolve each value on every call, so results follow whatever skins
 * AppContext holds at that moment.
 */
public interface ThemeStyles {
    Color getWordBoardColor();

    Color getMainAccentColor();

    Color getHighlightColor();

    Drawable getDialogBackground();

    Drawable getPanelBackground();

    Drawable getRowBackground();

    Drawable getLabelBackground();

    Drawable getDropIcon();

    Drawable getStarIcon();

    Drawable getTopBarBackground();

    /**
     * Either of these backgrounds may be null; LightTheme returns null for both.
     */
    Drawable getSecondaryBackground();

    Drawable getTertiaryBackground();

    /**
     * In both implementations these style getters never return null, because a missing skin entry
     * throws instead.
     */
    TextButton.TextButtonStyle getWrongWordButtonStyle();

    TextButton.TextButtonStyle getNormalWordButtonStyle();

    TextButton.TextButtonStyle getSolvedWordButtonStyle();

    TextButton.TextButtonStyle getPadOutButtonStyle();

    TextButton.TextButtonStyle getKeyboardButtonStyle();

    TextButton.TextButtonStyle getGreenButtonStyle();

    Label.LabelStyle getWordBoardLabelStyle();

    Label.LabelStyle getAltClueLabelStyle();

    Label.LabelStyle getClueLabelStyle();

    Label.LabelStyle getFlagLabelStyle();

    Label.LabelStyle getGoldLabelStyle();

    ImageButton.ImageButtonStyle getBackspaceButtonStyle();

    ImageButton.ImageButtonStyle getRightButtonStyle();

    ImageButton.ImageButtonStyle getLeftButtonStyle();

    ImageButton.ImageButtonStyle getMenuButtonStyle();

    ImageButton.ImageButtonStyle getImportButtonStyle();

    ImageButton.ImageButtonStyle getViewButtonStyle();

    ImageButton.ImageButtonStyle getRankButtonStyle();

    ImageButton.ImageButtonStyle getCoinButtonStyle();

    ImageButton.ImageButtonStyle getPlayButtonStyle();

    ImageButton.ImageButtonStyle getLikeButtonStyle();

    ImageButton.ImageButtonStyle getCloseButtonStyle();

    ImageButton.ImageButtonStyle getShareButtonStyle();

    ImageButton.ImageButtonStyle getBackButtonStyle();

    ImageTextButton.ImageTextButtonStyle getVideoButtonStyle();

    ImageTextButton.ImageTextButtonStyle getLevelButtonStyle();

    ProgressBar.ProgressBarStyle getProgressBarStyle();

    /**
     * In both implementations the four float getters do no skin lookup and return constants.
     */
    float getButtonScale();

    float getStretchFactor();

    float getOffsetY();

    /**
     * Both implementations return the same value.
     */
    float getRatio();
}
