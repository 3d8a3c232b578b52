/*
 * Builds the settings screen inside the top bar table: a sound-effect checkbox, a two-option
 * colour theme group, and three gameplay checkboxes that are placed only when showExtraOptions is
 * true. Each control writes its state to AppContext.preferences when it changes, and picking a
 * theme also calls AppContext.initTheme. The label and checkbox styles are loaded into fields in
 * the constructor before buildThemeGroup runs, since it reads them.
 */
package app.purchase;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import app.game.AppContext;
import app.game.MainGame;
import app.crossword.ui.Dialogs;

public class SettingsScreen extends BaseScreen {

    /**
     * Shared with buildThemeGroup, and null until the constructor loads it.
     */
    private Label.LabelStyle ls;

    private CheckBox.CheckBoxStyle cbs;
    /**
     * It is false here and never changed in this class, so the three gameplay checkboxes are built
     * and wired but not added to the screen.
     */
    private boolean showExtraOptions = false;

    public SettingsScreen(MainGame g) {
        super(g);
        Table topbar = Dialogs.createTopBar(this);
        setBackgroundColor(AppContext.theme.getWordBoardColor());
        topbar.debug();

        ls = AppContext.lightSkin.get("wordboard", Label.LabelStyle.class);

        cbs = AppContext.lightSkin.get("radio-black", CheckBox.CheckBoxStyle.class);

        final CheckBox showErrors = new CheckBox("Show Errors", cbs);
        final CheckBox skipCompleted = new CheckBox("Skip Completed Letters", cbs);
        final CheckBox autoJump = new CheckBox("Auto Jump to Next Word", cbs);
        // These listeners are added before the setChecked calls below, and setChecked fires a
        // change event when the state changes. A stored value of true therefore writes the same
        // value back to the preferences as the box loads.
        showErrors.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                final boolean checked = showErrors.isChecked();
                AppContext.preferences.setShowErrors(checked);
            }
        });
        skipCompleted.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                final boolean checked = skipCompleted.isChecked();
                AppContext.preferences.setSkipCompletedLetters(checked);
            }
        });
        autoJump.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                final boolean checked = autoJump.isChecked();
                AppContext.preferences.setAutoJump(checked);
            }
        });

        showErrors.setChecked(AppContext.preferences.isShowErrors());
        skipCompleted.setChecked(AppContext.preferences.isSkipCompletedLetters());
        autoJump.setChecked(AppContext.preferences.isAutoJump());


        topbar.align(Align.left);

        //theme
        final Table theme = buildThemeGroup("Color Theme", new String[]{"Bright", "Dark"});

        if (showExtraOptions) {
            topbar.add(showErrors).height(50).pad(10).expandX().left().row();
            topbar.add(skipCompleted).pad(10).expandX().left().row();
            topbar.add(autoJump).pad(10).expandX().left().row();
        }

        final CheckBox enableSE = new CheckBox("Enable Sound Effect", cbs);
        // Here the state is set before the listener is added, so loading it writes nothing.
        enableSE.setChecked(AppContext.preferences.isAudioEnabled());
        topbar.add(enableSE).pad(10).expandX().left().row();

        enableSE.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                final boolean isEnabled = enableSE.isChecked();
                AppContext.preferences.setAudioEnabled(isEnabled);
            }
        });
        topbar.add(theme).pad(10).expandX().fillX().left().row();
        // An empty expanding row takes up the leftover height so the options stay at the top.
        topbar.add().pad(10).expand().fill().row();
    }

    /**
     * Builds a titled pair of checkboxes where exactly one is checked at a time; options[0] maps
     * to theme index 0 and options[1] to index 1.
     */
    private Table buildThemeGroup(String title, String[] options) {
        final Table group = new Table();
        final Label label = new Label(title, ls);
        final CheckBox cb1 = new CheckBox(options[0], cbs);
        final CheckBox cb2 = new CheckBox(options[1], cbs);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(cb2, cb1);
        int buttonIdx = AppContext.preferences.getThemeIndex();
        // With max and min both 1, checking one box unchecks the other, and clicking the checked
        // box cannot clear it.
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);
        // Selects by button text, so the stored index picks options[0] or options[1]; any other
        // index makes the array lookup throw. The listeners are added only after this, so the
        // initial selection does not rerun initTheme.
        buttonGroup.setChecked(options[buttonIdx]);
        cb1.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The box the group unchecks also fires a change; the isChecked test lets only the
                // newly selected box save its index and reload the theme.
                if (cb1.isChecked()) {
                    AppContext.preferences.setThemeIndex(0);
                    AppContext.initTheme();
                }
            }
        });
        cb2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (cb2.isChecked()) {
                    AppContext.preferences.setThemeIndex(1);
                    AppContext.initTheme();
                }
            }
        });
        group.add(label).padLeft(10).expandX().colspan(2).left().row();
        group.add(cb1).expandX().left();
        group.add(cb2).expandX().left().row();
        return group;
    }
}
