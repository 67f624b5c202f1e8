package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏场景抽象基类，定义了所有游戏场景统一的生命周期接口。
 * 每个场景继承此类并实现核心游戏逻辑：
 *   - 初始化资源（init）
 *   - 帧更新（update）
 *   - 页面绘制（paint）
 *   - 处理按键（handleKey）
 *   - 释放资源（release）
 *
 * 通过状态机管理内部流程，并提供标志位控制场景运行与结束。
 */
public abstract class GameScreen {

    /** 当前状态标识 */
    protected int state = 0;
    /** 帧计数，由场景在每次绘制时累加 */
    protected int frameCount = 0;
    /** 是否停止运行（为 true 时不更新、不绘制、不响应按键） */
    protected boolean stopped = true;
    /** 是否已完成（已切换到下一个画面） */
    protected boolean finished = false;

    /**
     * 处理按键事件
     * @param key 按键码
     */
    protected abstract void handleKey(int key);

    /**
     * 更新游戏逻辑（处理状态切换、定时器等）
     */
    protected abstract void update();

    /**
     * 绘制画面
     * @param g 图形上下文
     */
    protected abstract void paint(Graphics g);

    /**
     * 初始化资源
     */
    protected abstract void init();

    /**
     * 释放资源
     */
    protected abstract void release();

    /**
     * 设置当前状态
     * @param newState 新状态值
     */
    protected final void setState(int newState) {
        // This sets the value directly, with no range check or transition logic.
        this.state = newState;
    }
}
