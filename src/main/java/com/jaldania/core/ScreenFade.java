package com.jaldania.core;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jaldania.util.ImageUtils;

/**
 * 屏幕淡入淡出效果（基于Scene2D）
 *
 * 功能：
 * - 淡入（从黑色到透明）
 * - 淡出（从透明到黑色）
 * - 可调节淡入淡出速度
 */
public  class ScreenFade implements LookupTable{



    private static boolean active;        // 是否正在淡入淡出
    private static int alpha;             // 当前透明度 (0=透明, 255=不透明)
    private static int direction;         // 方向: -1=淡入(变透明), 1=淡出(变不透明)
    private static int fadeSpeed;     // 淡入淡出速度
    private static boolean finished;      // 本轮动画是否已结束（用于避免重复触发）

    // Scene2D 对象
    public static Image overlay;           // 覆盖层







    /**
     * 初始化Scene2D组件
     */
    public static void init (){





        // 创建覆盖层图像（填充整个屏幕）
        overlay = ImageUtils.createNinePatchImage("white.png", 10, 10, 1, 1, 1, 1);
        // The size is fixed at 800x480 and does not follow the actual screen size.
        overlay.setBounds(0, 0, 800, 480);
        overlay.setVisible(false); // 初始隐藏
        // A speed of 4 takes a fade from 0 to 255 in about half a second.
        setFadeSpeed(4);



    }

    /**
     * 更新淡入淡出（在update方法中调用）
     * @param timeDelta 时间增量
     */
    public static void  update(final int timeDelta) {
        // The step is direction times fadeSpeed times timeDelta / 8. Speed 4 with a delta of 16
        // moves alpha by 8, and a delta of 4 by 2.
        if (active) {

            alpha += direction * fadeSpeed * timeDelta / 8;

            // 限制范围
            if (direction > 0 && alpha >= 255) {
                alpha = 255;
                active = false;
            } else if (direction < 0 && alpha <= 0) {
                alpha = 0;
                active = false;
            }
        }

        // 到达端点时标记完成并隐藏覆盖层
        if (!isFinished()) {
            // The finished check keeps this from firing again. After hide() sets alpha 0 and
            // direction -1, this condition would be true on every later call. Before the first
            // start, direction is 0, so nothing fires.
            if ((direction > 0 && alpha >= 255) || (direction < 0 && alpha <= 0)) {
                finished = true;
                // hide() also resets alpha to 0, so a fade that ends opaque does not keep alpha at
                // 255.
                hide();
            }
        }
    }

    /**
     * 渲染淡入淡出效果
     * @param r Renderer参数（未使用）
     */
    public static void render (final Renderer r) {
        // Makes the overlay visible on every call, which undoes an earlier hide() if render keeps
        // being called.
        overlay.setVisible(true);

        overlay.setColor(0, 0, 0,  (float)alpha / 255);
    }
    /**
     * 渲染指定透明度的淡入淡出效果
     * @param r Renderer参数（未使用）
     * @param colorMode 颜色: 0=黑色, 其他=白色
     * @param alpha 当前透明度 (0=透明, 255=不透明)
     */
    public static void renderWithAlpha (final Renderer r,final int colorMode, final int alpha) {
        // Overwrites the shared alpha, which update() will then continue from while a fade is
        // active.
        ScreenFade.alpha = alpha;
        overlay.setVisible(true);
        if(colorMode == 0){
            overlay.setColor(0, 0, 0, (float)ScreenFade.alpha / 255);
        }else overlay.setColor(1, 1, 1, (float)ScreenFade.alpha / 255);
    }
    /**
     * 开始淡入（从黑到透明）
     */
    public static void startFadeOut() {
        // Goes from opaque to transparent with direction -1, despite the method name.
        alpha = 255;
        direction = -1;
        active = true;

        finished = false;
    }

    /**
     * 设置淡入淡出速度
     * @param speed 速度
     */
    public static void setFadeSpeed(final int speed) {
        fadeSpeed = speed;
    }

    /**
     * 开始淡出（从透明到黑）
     */
    public static void startFadeIn() {
        // Goes from transparent to opaque with direction +1.
        alpha = 0;
        direction = +1;
        active = true;

        finished = false;
    }

    /**
     * 隐藏淡入淡出
     */
    public static void hide() {
        alpha = 0;
        direction = -1;
        active = false;
        // Needs init() to have run first, or overlay is null. The same holds for render.
        overlay.setVisible(false);
    }

    /**
     * 检查淡入淡出是否结束
     * @return 是否结束
     */
    public static boolean isFinished() {
        return finished;
    }

    /**
     * 检查是否正在淡变
     * @return 是否正在淡变
     */
    public static boolean isFading() {

        // Returns false once the endpoint is reached, even though finished is never cleared until
        // a new start.
        return active && !isFinished();
    }
}
