/*
 * Central UI manager. init builds a SceneLoader from MainScene, puts its root actor and the fade
 * overlay on the stage, and prepares the shared top bar and floating notification panel. getScript
 * creates one script per item name on first request and caches it, so each later show call reuses
 * the same instance. showScene empties the scene root before adding a screen, while showDialog and
 * the specific show methods add a pop-up over what is already there. init must run first, because
 * sceneLoader and scriptCache are created there.
 */
package com.jaldania.a.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.core.GameStage;
import com.jaldania.core.LookupTable;
import com.jaldania.core.ScreenFade;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.ui.callback.DialogCallback;
import com.jaldania.ui.callback.DoneCallback;
import com.jaldania.dialog.AboutDialog;
import com.jaldania.dialog.HelpDialog;
import com.jaldania.dialog.ChargeDialog;
import com.jaldania.dialog.ChargingDialog;
import com.jaldania.dialog.ClaimDialog;
import com.jaldania.dialog.ConfirmDialog;
import com.jaldania.dialog.ExtraSignDialog;
import com.jaldania.dialog.FailDialog;
import com.jaldania.dialog.FloatTextPanel;
import com.jaldania.dialog.FreshGiftBagDialog;
import com.jaldania.dialog.GetPropDialog;
import com.jaldania.dialog.GiftBagDialog;
import com.jaldania.dialog.InGamePropDialog;
import com.jaldania.dialog.LapTimeDialog;
import com.jaldania.dialog.LotteryDialog;
import com.jaldania.dialog.MessageDialog;
import com.jaldania.dialog.PauseDialog;
import com.jaldania.dialog.PromotionDialog;
import com.jaldania.dialog.SettingDialog;
import com.jaldania.dialog.SignDialog;
import com.jaldania.dialog.UpgradeCompleteDialog;
import com.jaldania.dialog.UpgradePropDialog;
import com.jaldania.dialog.VipDialog;
import com.jaldania.dialog.VipGetDialog;
import com.jaldania.hud.ShopScreen;
import com.jaldania.scene.game.GameScreen;
import com.jaldania.scene.game.GarageScreen;
import com.jaldania.scene.game.LevelSelectScreen;
import com.jaldania.scene.game.LoadingScreen;
import com.jaldania.scene.game.PropSelectScreen;
import com.jaldania.scene.game.SceneLoading;
import com.jaldania.scene.game.TitleScreen;
import com.jaldania.util.DebugLog;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.util.Hashtable;

public class UiManager implements LookupTable {

    public TextureRegion loadingRegion;
    public TextureRegion garageRegion;

    public TextureRegionDrawable[] drawables;

    public TextureRegion mapRegion;
    public TextureRegion coverRegion;
    
    /**
     * Created eagerly in init, so the sign dialog's UI is loaded at start-up rather than on first
     * use.
     */
    public SignDialog signDialog;
    
    private SceneLoader sceneLoader;
    
    /**
     * Keyed by the item name given to getScript, and filled only with scripts that getScript
     * creates.
     */
    public Hashtable<String, IScript> scriptCache;
    
    /**
     * The top bar and notification panel are built once in init and are then added to the scene
     * root again whenever they are shown.
     */
    private CompositeItem topBar;
    private ShopScreen topBarScript;
    private CompositeItem notifyDialog;
    private FloatTextPanel notifyScript;
    
    /**
     * Returns the cached script for itemName, or builds one through the switch and caches it. The
     * dialogs whose code is shown load their UI in their constructor through BaseDialog.create, so
     * the first request for a name also pulls its library item. The cache is created in init, so
     * this fails if called before init.
     */
    public IScript getScript(String itemName) {
        IScript script = null;
        if (scriptCache.containsKey(itemName))
            script = scriptCache.get(itemName);
        else {
            switch (itemName) {
                case "About":
                    script = new AboutDialog();
                    break;
                case "Ask":
                    script = new ConfirmDialog();
                    break;
                case "Message":
                    script = new MessageDialog();
                    break;
                case "Charging":
                    script = new ChargingDialog();
                    break;
                case "Charge":
                    script = new ChargeDialog();
                    break;
                case "Sign":
                    script = new SignDialog();
                    break;
                case "SignExtra":
                    script = new ExtraSignDialog();
                    break;
                case "Pause":
                	script = new PauseDialog();
                    break;
                case "MainMenu":
                    script = new TitleScreen();
                    break;
                case "Game":
                    script = new GameScreen();
                    break;
                case "Garage":
                    script = new GarageScreen();
                    break;
                case "Lv":
                    script = new LevelSelectScreen();
                    break;
                case "Promotion":
                    script = new PromotionDialog();
                    break;
                case "Loading":
                    script = new LoadingScreen();
                    break;
                case "GameLoading":
                    script = new SceneLoading();
                    break;
                case "Win":
                	script = new ClaimDialog();
                    break;
                case "Fail":
                    script = new FailDialog();
                    break;
                case "Vip":
                    script = new VipDialog();
                    break;
                case "LapTime":
                	script = new LapTimeDialog();
                    break;
                case "Setting":
                	script = new SettingDialog();
                	break;
                case "Help":
                	script = new HelpDialog();
                	break;
               
                case "Lattery":
            		script = new LotteryDialog();
            		break;
                case "SelProp":
                	script = new PropSelectScreen();
                	break;
                case "GetProp":
            		script = new GetPropDialog();
            		break;
                case "VipGet":
                	script = new VipGetDialog();
                	break;
                case "UpgradeProp":
                	script = new UpgradePropDialog();
                	break;
                case "InGameProp":
                	script = new InGamePropDialog();
                	break;
                case "UpgradeComplete":
                	script = new UpgradeCompleteDialog();
                	break;
                case "PropsGiftBag":
                	script = new GiftBagDialog();
                	break;
                case "FreshGiftBag":
                	script = new FreshGiftBagDialog();
                	break;
                	
            }

            // An unknown name leaves script null, so nothing is cached and callers get null on
            // every call for that name.
            if (script != null) {
                scriptCache.put(itemName, script);
            }
        }

        return script;

    }

    /**
     * 显示充值中
     */
    public void showCharging() {
        // The charging pop-up is added over the current screen without clearing it; closeCharging
        // hides it again through the same cached instance.
        ChargingDialog sceneChargingDialog = (ChargingDialog) getScript("Charging");
        sceneLoader.sceneActor.addActor(sceneChargingDialog.getActor());
        sceneChargingDialog.show();
    }

	/**
	 * alap becomes the banner's display time in milliseconds; the lap number and time shown are
	 * read by LapTimeDialog from the game world.
	 */
	public void showLapTime(int lap, int alap) {
		LapTimeDialog dialog = (LapTimeDialog)getScript("LapTime");
		sceneLoader.sceneActor.addActor(dialog.getActor());
		dialog.showLap(lap, alap);
	}

    /**
     * 初始化
     * @param gameStage 舞台
     */
    public void init(GameStage gameStage) {
        long t = System.currentTimeMillis();

        DebugLog.log("UIManager Create SceneLoader");
        // The loader must exist and MainScene must be loaded before findLibraryItem or
        // getTextureDrawable can be used.
        sceneLoader = new SceneLoader();

        t = System.currentTimeMillis();

        DebugLog.log("UIManager Load MainScene");
        sceneLoader.loadScene("MainScene");

        DebugLog.log("UIManager Add sceneActor");
        t = System.currentTimeMillis();

        // The scene root goes on the stage before the fade overlay, so the overlay is drawn above
        // every screen and pop-up.
        gameStage.addActor(sceneLoader.sceneActor);

        DebugLog.log("UIManager Load textures");
        coverRegion = new TextureRegion(new Texture(Gdx.files.internal("fengmian.jpg")));

        DebugLog.log("UIManager Fade init");
        ScreenFade.init();

        DebugLog.log("UIManager Add fade");
        gameStage.addActor(ScreenFade.overlay);

        t = System.currentTimeMillis();
        DebugLog.log("UIManager Create scenes");

        // The cache has to exist before this first getScript call, which creates and caches the
        // sign dialog.
        scriptCache = new Hashtable<>();
        signDialog = (SignDialog)getScript("Sign");
        
        //加载broader
        topBar = findLibraryItem("itm_topbar");
        // The top bar gets a ShopScreen script, which showTopBar later feeds the title id through
        // setItemName.
        topBarScript = new ShopScreen();
        topBar.addScript(topBarScript);
       
        notifyDialog = findLibraryItem("dlg_shownotify");
        notifyScript = new FloatTextPanel();
        notifyDialog.addScript(notifyScript);
        // With touches disabled on the panel and its children, taps pass through floating text to
        // the UI below.
        notifyDialog.setTouchable(Touchable.disabled);

        t = System.currentTimeMillis();
        DebugLog.log("UIManager end");
    }

    /**
     * 显示确认框
     * @param message 提示文本
     * @param callback 回调
     */
    public void showConfirm(String message, DialogCallback callback) {
        // The same ConfirmDialog instance serves every confirmation; each call only swaps its
        // message and callback.
        ConfirmDialog sceneAskDialog = (ConfirmDialog) getScript("Ask");
        sceneLoader.sceneActor.addActor(sceneAskDialog.getActor());
        sceneAskDialog.showWithMessage(message, callback);
    }

    public void showMessage(String message, DoneCallback callback) {
        MessageDialog sceneMsgDialog = (MessageDialog) getScript("Message");
        sceneLoader.sceneActor.addActor(sceneMsgDialog.getActor());
        sceneMsgDialog.showMessage(message, callback);
    }

    /**
     * 显示取得的道具信息
     */
	public void showGetProp(int[][] items) {
		GetPropDialog dialog = (GetPropDialog)getScript("GetProp");
		sceneLoader.sceneActor.addActor(dialog.getActor());
		dialog.setRewards(items);
	}
    
    /**
     * 从场景中查找布景库中的库项。
     * @param sceneId 库项名称
     */
    public CompositeItem findLibraryItem(String sceneId) {
        // Each call builds a new actor from the library entry; only valid after init has loaded
        // the scene.
        return sceneLoader.getLibraryAsActor(sceneId);
    }

    /**
     * 关闭充值中提示
     */
    public void closeCharging() {
        ((ChargingDialog)getScript("Charging")).hide();
    }
    
    /**
     * 通过图片名取得图片（使用了编辑器的资源管理模块）
     */
    public TextureRegionDrawable getTextureDrawable(String imgName) {
        // A new drawable wraps the resource manager's region on every call; nothing is cached
        // here.
        return new TextureRegionDrawable(sceneLoader.essentials.rm.getTextureRegion(imgName));
    }

    /**
     * 显示提示浮动框
     */
    public void showNotify() {
        // Places the shared panel at x 0, y 280 on the scene root; texts are added separately
        // through showNotifyText.
        sceneLoader.sceneActor.addActor(notifyDialog);
        notifyDialog.setPosition(0, 280);
    }

    /**
     * 显示提示文字
     * @param message 提示文字
     */
    public void showNotifyText(String message) {
        notifyScript.addText(message);
    }

    /**
     * 隐藏提示浮动框
     */
    public void hideNotify() {
        // Only the texts are cleared; the panel stays on the scene root until showScene empties
        // it.
        notifyScript.clearTexts();
    }

    /**
     * 显示一个UI界面
     * @param name 界面名称
     */
    public void showScene(String name) {
        // Clearing removes every child of the scene root, including open pop-ups, the top bar and
        // the notification panel, so those must be shown again after switching screens. Their
        // scripts stay cached.
        sceneLoader.sceneActor.clear();
        BaseDialog dialog = (BaseDialog)getScript(name);
        sceneLoader.sceneActor.addActor(dialog.getActor());
        dialog.show();
    }

    /**
     * Takes a screen or pop-up off the scene; its script stays cached.
     */
    public void hideScreen(String name) {
        ((BaseDialog) getScript(name)).dismiss();
    }

    /**
     * 显示一个浮窗
     * @param name 浮窗名称
     */
    public void showDialog(String name) {
        // Unlike showScene, the current screen stays in place and the dialog is added over it.
        BaseDialog dialog = (BaseDialog)getScript(name);
        sceneLoader.sceneActor.addActor(dialog.getActor());
        dialog.show();
    }

    /**
     * 显示顶部条
     * @param titleListId 标题文本ID
     */
    public void showTopBar(String titleListId) {
        sceneLoader.sceneActor.addActor(topBar);
        // addActor leaves a bar that is already on the scene where it stands: bring it above the screen.
        topBar.toFront();
        // Places the bar so its top edge sits at y 480; for example, a bar 60 units tall gets y
        // 420.
        topBar.setY(480f - topBar.getHeight());
        topBarScript.setItemName(titleListId);
    }

    /**
     * 提示界面浮动文本是否已启动
     */
    public boolean isNotifyShowing() {
        // True while the float panel's script reports active text.
        return notifyScript.hasActiveText();
    }
}
