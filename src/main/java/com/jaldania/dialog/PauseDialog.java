/*
 * Runs the in-game pause menu using the dlg_pause layout. init finds the title and the four
 * buttons, fills their texts and attaches one click listener to each; every listener calls back
 * into this dialog or opens the settings dialog. Back and retry first open a confirm prompt whose
 * callback then quits the level and dismisses, or calls reloadLevel; continue resumes the world
 * directly. show pops each button in with an elastic scale from 0 to 1.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Pause menu.
 * <ul>
 * <li>Back: asks for confirmation, then quits the level
 * <li>Retry: asks for confirmation, then reloads the current level
 * <li>Continue: resumes the game
 * <li>Setting: opens the settings dialog
 * </ul>
 */
public class PauseDialog extends BaseDialog implements LookupTable {
  private ImageItem mask;
  private LabelItem titleLabel;

  private CompositeItem backButton;
  private CompositeItem retryButton;
  private CompositeItem continueButton;
  private CompositeItem settingButton;
  private LabelItem backLabel;
  private LabelItem retryLabel;
  private LabelItem continueLabel;
  private LabelItem settingLabel;

  public PauseDialog() {
    super();
    create("dlg_pause");
  }

  private void setLabels() {
    titleLabel.setText(Strings.getString(92));
    backLabel.setText(Strings.getString(63));
    retryLabel.setText(Strings.getString(61));
    continueLabel.setText(Strings.getString(32));
    settingLabel.setText(Strings.getString(3));
  }

  private void addButtonListeners() {
    backButton.addListener(new BackClickListener(this));
    retryButton.addListener(new RetryClickListener(this));
    continueButton.addListener(new ContinueClickListener(this));
    settingButton.addListener(new SettingClickListener(this));
  }

  /**
   * Only opens the prompt with string 94; ConfirmBackCallback quits the level and dismisses this
   * dialog once the player confirms.
   */
  final void confirmBack() {
    GameApp.screens.showConfirm(Strings.getString(94), new ConfirmBackCallback(this));
  }

  /**
   * Opens the prompt with string 110; confirming calls reloadLevel, cancelling leaves the pause
   * menu open.
   */
  final void confirmRetry() {
    GameApp.screens.showConfirm(Strings.getString(110), new ConfirmRetryCallback(this));
  }

  /**
   * Resumes the world and closes the menu with no prompt and no closing animation.
   */
  final void resumeGame() {
    GameApp.world.resume();
    dismiss();
  }

  /**
   * Reloads the level that is being played, keeping its level, record index and cut-off.
   */
  final void reloadLevel() {
    // Record index and cut-off are looked up from the stored play level before any setter runs, so
    // they describe the level being replayed.
    byte playLevel = GameApp.store.getPlayLevel();
    int levelIndex = GameApp.levels.getRecordIndex(playLevel);
    int placeCutoff = GameApp.levels.getPlaceCutoff(playLevel);
    // The play mode is set before cut-off and index so the loading scene sees a full setup.
    GameApp.store.setPlayMode(3, playLevel);
    GameApp.store.setPlaceCutoff(placeCutoff);
    GameApp.store.setCurrentIndex(levelIndex);
    // The loading scene is requested before the item below is checked, so the reload goes ahead
    // whether or not one is held.
    GameApp.screens.showScene("GameLoading");
    // Item 3 is spent only when held: a count of 2 drops to 1 and is saved, with GameWorld.resumed
    // set to true; a count of 0 is left unchanged, with resumed set to false.
    int propInvCount = GameApp.store.getItemCount(3);
    if (propInvCount > 0) {
      GameApp.store.consumeItem(3, 1);
      GameApp.store.saveGameData();
      GameWorld.resumed = true;
    } else {
      GameWorld.resumed = false;
    }
  }

  @Override
  public void act(float delta) {
  }

  @Override
  public void show() {
    // Running actions are cleared so an earlier pop-in cannot overlap the new one; the scale grows
    // from the centred origin set in init.
    backButton.clearActions();
    retryButton.clearActions();
    continueButton.clearActions();
    settingButton.clearActions();
    backButton.setScale(0);
    retryButton.setScale(0);
    continueButton.setScale(0);
    settingButton.setScale(0);
    backButton.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut));
    retryButton.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut));
    continueButton.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut));
    settingButton.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut));
    GameApp.sounds.playSound(15);
  }

  @Override
  public void dispose() {
  }

  @Override
  public void init(CompositeItem compositeItem) {
    mask = compositeItem.getImageById("mask");
    titleLabel = compositeItem.getLabelById("lb_title");
    backButton = compositeItem.getCompositeById("btn_back");
    retryButton = compositeItem.getCompositeById("btn_retry");
    continueButton = compositeItem.getCompositeById("btn_continue");
    settingButton = compositeItem.getCompositeById("btn_setting");
    backLabel = backButton.getLabelById("text");
    retryLabel = retryButton.getLabelById("text");
    continueLabel = continueButton.getLabelById("text");
    settingLabel = settingButton.getLabelById("text");
    backButton.addScript(new SimpleButtonScript());
    retryButton.addScript(new SimpleButtonScript());
    continueButton.addScript(new SimpleButtonScript());
    settingButton.addScript(new SimpleButtonScript());
    // Centred origins make show's scale animation grow each button from its middle.
    backButton.setOrigin(Align.center);
    retryButton.setOrigin(Align.center);
    continueButton.setOrigin(Align.center);
    settingButton.setOrigin(Align.center);
    // Placeholder text that setLabels replaces with string 92 on the next line.
    titleLabel.setText("Title");
    setLabels();
    addButtonListeners();
  }
}
