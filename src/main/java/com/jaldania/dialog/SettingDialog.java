/*
 * Shows and edits the app's settings, using the dlg_setting layout. Three image toggles, a
 * control-mode button and a close button each get a listener in init. The music, car-marker and
 * vibration listeners change a flag in GameApp.store and call refreshToggles, which redraws every
 * toggle and the control text from the stored values. show refreshes the toggles and pops the
 * container in; hide saves the settings and shrinks the container before SettingHideAction runs.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class SettingDialog extends BaseDialog implements LookupTable {
  private ImageItem mask;
  private CompositeItem container;

  private LabelItem titleLabel;
  private LabelItem soundLabel;
  private LabelItem carMarkerLabel;
  private LabelItem vibrationLabel;
  private LabelItem controlLabel;
  private LabelItem controlText;

  private ImageItem soundButton;
  private ImageItem carMarkerButton;
  private ImageItem vibrationButton;

  private CompositeItem controlButton;
  private CompositeItem closeButton;

  public SettingDialog() {
    super();
    create("dlg_setting");
  }

  private void setLabels() {
    titleLabel.setText(Strings.getString(3));
    soundLabel.setText(Strings.getString(11));
    carMarkerLabel.setText(Strings.getString(12));
    vibrationLabel.setText(Strings.getString(13));
    controlLabel.setText(Strings.getString(14));
    // Control mode 0 shows string 15, and any other mode shows string 16.
    controlText.setText(Strings.getString(GameApp.store.getControlMode() == 0 ? 15 : 16));
  }

  /**
   * Each image reads a different store flag: sound shows music, car marker shows vibrate, and
   * vibration shows sfx; the drawables are named on and off.
   */
  final void refreshToggles() {
    soundButton.setDrawable(GameApp.screens.getTextureDrawable(GameApp.store.isMusicEnabled() ? "on" : "off"));
    carMarkerButton.setDrawable(GameApp.screens.getTextureDrawable(GameApp.store.isVibrateEnabled() ? "on" : "off"));
    vibrationButton.setDrawable(GameApp.screens.getTextureDrawable(GameApp.store.isSfxEnabled() ? "on" : "off"));
    // The control text is refreshed here as well, so it follows the stored mode each time the
    // toggles are redrawn.
    controlText.setText(Strings.getString(GameApp.store.getControlMode() == 0 ? 15 : 16));
  }

  private void addListeners() {
    soundButton.addListener(new MusicToggleListener(this));
    vibrationButton.addListener(new VibrationToggleListener(this));
    carMarkerButton.addListener(new CarMarkerToggleListener(this));
    controlButton.addListener(new ControlToggleListener(this));
    closeButton.addListener(new CloseDialogListener(this));
  }

  @Override
  public void act(float delta) {
  }

  @Override
  public void show() {
    // Clearing actions stops a hide that is still running from dismissing the dialog after it is
    // shown again.
    container.clearActions();
    container.setOrigin(Align.center);
    container.setScale(0);
    container.addAction(Actions.scaleTo(1, 1, .2f, Interpolation.sineOut));
    // Refreshing on every show picks up flags changed since the dialog was last open.
    refreshToggles();
    GameApp.sounds.playSound(15);
  }

  public void hide() {
    container.addAction(Actions.sequence(Actions.scaleTo(0, 0, .1f), new SettingHideAction(this)));
    // Settings are saved as soon as hide starts, before the shrink finishes and the dialog is
    // dismissed.
    GameApp.store.saveAppSettings();
    GameApp.sounds.playSound(7);
  }

  @Override
  public void dispose() {
  }

  @Override
  public void init(CompositeItem root) {
    mask = root.getImageById("mask");
    container = root.getCompositeById("main");
    titleLabel = container.getLabelById("lb_title");
    soundLabel = container.getLabelById("lb_sound");
    carMarkerLabel = container.getLabelById("lb_carmarker");
    vibrationLabel = container.getLabelById("lb_vibration");
    controlLabel = container.getLabelById("lb_control");
    soundButton = container.getImageById("btn_sound");
    carMarkerButton = container.getImageById("btn_carmarker");
    vibrationButton = container.getImageById("btn_vibration");
    controlButton = container.getCompositeById("btn_control");
    closeButton = container.getCompositeById("btn_close");
    controlText = controlButton.getLabelById("text");
    controlButton.addScript(new SimpleButtonScript());
    closeButton.addScript(new SimpleButtonScript());
    ImageUtils.expandBounds(closeButton, 10, 10);
    setLabels();
    addListeners();
  }
}
