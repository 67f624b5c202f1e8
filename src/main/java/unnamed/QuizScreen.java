/*
 * Runs a timed holiday quiz for one theme. init loads the images, starts music when it is enabled,
 * creates the question bank and leaves the screen in the loading state. In the loading state,
 * update takes a random line from the bank's list, removes it, parses it into a SettingsEntry and
 * switches to playing. handleKey moves the choice, scores the answer and shows the result; a
 * further key press returns to loading for the next question. A two-level menu overlay is shared
 * by handleKey, handleMenuKey, paint and drawOptions through inMenu, menuLevel, selectionPerLevel
 * and menuItems. The quiz hands a ResultScreen the score and percentage correct when no question
 * is left or the time runs out.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class QuizScreen extends GameScreen {
    // 状态常量
    private static final int STATE_LOADING = 0;
    /**
     * In the loading state update fetches the next question. In playing, update counts time and
     * handleKey waits for an answer. In result-showing, handleKey waits for the key that goes back
     * to loading.
     */
    private static final int STATE_PLAYING = 1;
    private static final int STATE_RESULT_SHOWING = 2;

    // 主题常量
    private static final int THEME_SPRING = 0;
    private static final int THEME_CHRISTMAS = 1;
    /**
     * The theme value also indexes ResourceTable.musicPaths. THEME_MIXED picks spring or Christmas
     * per question through toggle.
     */
    private static final int THEME_MIXED = 2;

    // 菜单相关常量
    private static final int ITEM_RESUME = 0;
    /**
     * These ids are what menuItems holds. selectionPerLevel stores a position in menuItems, which
     * is then mapped to an id.
     */
    private static final int ITEM_HELP = 1;
    private static final int ITEM_MUSIC = 2;
    private static final int ITEM_EXIT = 3;

    // 字段
    private int theme;
    /**
     * Used only in the mixed theme: 1 after a spring question was loaded, 0 after a Christmas one.
     * It starts at 0, so the first mixed question is spring.
     */
    private int toggle;
    private Vector pendingQuestions = null;
    private SettingsEntry currentQuestion = null;
    private String[] questionLines = null;
    private FestivalQuizBank questionBank = null;
    private int totalQuizTime = 60;          // 总答题时间（秒）
    /**
     * Grows by one per update call only while playing outside the menu. At ten ticks per displayed
     * second, the default 60 seconds lasts 600 such calls.
     */
    private int elapsedTicks = 0;           // 已用时间计数（除以10得秒数）
    /**
     * Counts successfully parsed questions and is the denominator of the percentage passed to
     * ResultScreen.
     */
    private int totalQuestions = 0;
    private int correctCount = 0;
    /**
     * Can go below zero, because a wrong answer subtracts 50.
     */
    private int score = 0;
    /**
     * handleKey clamps it to 0..3 and resets it to 0 after each answer.
     */
    private int choiceIndex = 0;             // 当前选择的答案索引
    /**
     * Passed into drawScrollingText and replaced by its return value each frame. update resets it
     * for every new question.
     */
    private int textScrollOffset;            // 题目文本垂直滚动偏移
    /**
     * Starts false, so the first correct answer of a run earns 100 rather than 150.
     */
    private boolean lastCorrect;             // 上题是否正确（用于连对加分）

    // 菜单
    private boolean inMenu = false;
    /**
     * 0 is the main list. 1 is the help page or the exit dialog, chosen by the item selected at
     * level 0.
     */
    private int menuLevel;
    /**
     * Index 0 holds the main menu position. Index 1 holds the exit dialog position, where 0 is yes
     * and 1 is no.
     */
    private int[] selectionPerLevel;         // 每级菜单的选中项
    private int[] menuItems;                 // 当前级别的菜单项数组
    private int helpScrollY;
    private String[] helpLines;

    // 图片资源
    private Image christmasBadImage;         // 圣诞错误图标
    private Image christmasGoodImage;        // 圣诞正确图标
    private Image springBadImage;            // 春节错误图标
    private Image springGoodImage;           // 春节正确图标
    private Image christmasChoiceImage;      // 圣诞选项指示
    private Image springChoiceImage;         // 春节选项指示
    private Image christmasAnimImage;        // 圣诞主题图
    private Image springAnimImage;           // 春节主题图
    private Image menuButtonImage;           // 菜单按钮
    private Image nextButtonImage;           // 确认/下一题按钮
    private Image backButtonImage;           // 返回按钮（用于帮助页）

    /**
     * theme is expected to be one of the three THEME constants, since paint, drawOptions and init
     * select images and music by it.
     */
    public QuizScreen(int theme) {
        this.theme = theme;
    }

    /**
     * Draws nothing while stopped or loading. After the state-specific picture, the shared status
     * line, buttons and menu overlay are drawn on top.
     */
    protected final void paint(Graphics g) {
        if (stopped) return;

        switch (state) {
            case STATE_LOADING:
                return;
            case STATE_PLAYING: {
                // The question text gets four lines, and the options start right below it. With
                // lineHeight 20, optionsTop is 130 and the options sit at 130, 150, 170 and 190.
                int textAreaHeight = 4 * Layout.lineHeight;
                int optionsTop = 50 + textAreaHeight;
                // 根据主题选择对应图片
                Image quizImg = null;
                Image selectImg = null;
                // In mixed mode the panel follows the question's theme. toggle 1 means the last
                // load was spring.
                int panelTheme = theme;

                switch (theme) {
                    case THEME_SPRING:
                        quizImg = springAnimImage;
                        selectImg = springChoiceImage;
                        break;
                    case THEME_CHRISTMAS:
                        quizImg = christmasAnimImage;
                        selectImg = christmasChoiceImage;
                        break;
                    case THEME_MIXED:
                        // 混合模式下每题交替显示
                        if (toggle == 1) {
                            quizImg = springAnimImage;
                            selectImg = springChoiceImage;
                            panelTheme = THEME_SPRING;
                        } else {
                            quizImg = christmasAnimImage;
                            selectImg = christmasChoiceImage;
                            panelTheme = THEME_CHRISTMAS;
                        }
                        break;
                }

                int itemHeight = Layout.lineHeight;
                // Subtraction binds tighter than the shift, so this is (itemHeight - imageHeight)
                // / 2. For example, (20 - 12) >> 1 = 4 centres the indicator in its row.
                int imgOffset = itemHeight - selectImg.getHeight() >> 1;

                // 绘制背景
                ScreenPainter.drawPanel(g, panelTheme);
                g.drawImage(quizImg, 230, 300, Graphics.BOTTOM | Graphics.RIGHT);
                // 绘制选中项指示
                g.drawImage(selectImg, 35, optionsTop + choiceIndex * Layout.lineHeight + imgOffset, Graphics.TOP | Graphics.RIGHT);

                // 绘制题目文本
                g.setColor(0x00000000);
                // drawScrollingText returns the scroll offset it used, which is stored so the next frame
                // continues from it.
                textScrollOffset = BackgroundRenderer.drawScrollingText(g, questionLines, 10, 50, 220,
                        textAreaHeight, textScrollOffset, -1);

                // 绘制四个选项
                for (int i = 0; i < 4; i++) {
                    // entries always has four elements because update parses exactly four options.
                    g.drawString(currentQuestion.entries[i], 40, optionsTop + i * Layout.lineHeight, Graphics.TOP | Graphics.LEFT);
                }
                break;
            }
            case STATE_RESULT_SHOWING: {
                // The nested conditional mirrors the mixed-theme choice above: toggle 1 gives the
                // spring panel, otherwise Christmas.
                ScreenPainter.drawPanel(g, theme == THEME_MIXED ? toggle == 1 ? THEME_SPRING : THEME_CHRISTMAS : theme);

                Image resultImage = null;
                switch (theme) {
                    case THEME_SPRING:
                        resultImage = lastCorrect ? springGoodImage : springBadImage;
                        break;
                    case THEME_CHRISTMAS:
                        resultImage = lastCorrect ? christmasGoodImage : christmasBadImage;
                        break;
                    case THEME_MIXED:
                        // 混合模式根据本题主题显示对应图
                        if (toggle == 1) {
                            resultImage = lastCorrect ? springGoodImage : springBadImage;
                        } else {
                            resultImage = lastCorrect ? christmasGoodImage : christmasBadImage;
                        }
                        break;
                }
                g.drawImage(resultImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                break;
            }
        }

        // 绘制计时、分数、菜单按钮
        g.setColor(0x00ffffff);
        // Integer division gives whole seconds. For example, 437 ticks leaves 60 - 43 = 17
        // seconds.
        g.drawString("剩余时间:" + (totalQuizTime - (elapsedTicks / 10)) + "秒", 120, 10, Graphics.TOP | Graphics.HCENTER);
        g.drawString("得分:" + score, 120, 310, Graphics.BOTTOM | Graphics.HCENTER);
        // The next button is hidden while the menu is open, and the menu button stays visible.
        if (!inMenu) {
            g.drawImage(nextButtonImage, 10, 310, Graphics.BOTTOM | Graphics.LEFT);
        }
        g.drawImage(menuButtonImage, 230, 310, Graphics.BOTTOM | Graphics.RIGHT);

        // 绘制菜单或帮助
        if (inMenu) {
            // Drawn last so the menu covers the quiz. Each branch returns, ending the frame.
            switch (menuLevel) {
                case 0:
                    // 音乐项显示切换后的状态：开启时显示"关"，关闭时显示"开"
                    String musicState = SoundManager.enabled ? "关" : "开";
                    String[] mainMenu = {"继续游戏", "帮    助", "音乐  " + musicState, "返回主菜单"};
                    drawOptions(g, mainMenu);
                    return;
                case 1:
                    // 根据当前菜单项决定子界面内容
                    switch (menuItems[selectionPerLevel[menuLevel - 1]]) {
                        case ITEM_HELP:
                            // 显示帮助文本
                            ScreenPainter.drawPanel(g, 2);
                            g.setColor(0x00000000);
                            // The help text stops 10 pixels above the back button. For example, a
                            // 30-pixel button leaves 310 - 30 - 10 = 270.
                            int helpHeight = 310 - backButtonImage.getHeight() - 10;
                            helpScrollY = BackgroundRenderer.drawScrollingText(g, helpLines, 10, 10, 220,
                                    helpHeight, helpScrollY, -1);
                            // Drawn at the same spot as the menu button, over it.
                            g.drawImage(backButtonImage, 230, 310, Graphics.BOTTOM | Graphics.RIGHT);
                            return;
                        case ITEM_EXIT:
                            // 确认退出对话框
                            drawOptions(g, new String[]{"是", "否"});
                            return;
                    }
                    return;
            }
        }
    }

    /**
     * Drops references to images, help text, the bank and questions. stopped, state and the music
     * are left as they are.
     */
    protected final void release() {
        christmasBadImage = null;
        christmasGoodImage = null;
        springBadImage = null;
        springGoodImage = null;
        christmasChoiceImage = null;
        springChoiceImage = null;
        christmasAnimImage = null;
        springAnimImage = null;
        menuButtonImage = null;
        nextButtonImage = null;
        backButtonImage = null;
        helpLines = null;
        questionBank = null;
        pendingQuestions = null;
        currentQuestion = null;
    }

    /**
     * One try block covers all eleven loads. An IOException prints its trace and leaves the
     * failing image and every later one null.
     */
    protected final void init() {
        try {
            // 加载图片资源
            springAnimImage = Image.createImage("/tuzi.png");
            christmasAnimImage = Image.createImage("/shengdan.png");
            springChoiceImage = Image.createImage("/spring_select.png");
            christmasChoiceImage = Image.createImage("/christmas_select.png");
            springGoodImage = Image.createImage("/spring_right.png");
            springBadImage = Image.createImage("/spring_wrong.png");
            christmasGoodImage = Image.createImage("/christmas_right.png");
            christmasBadImage = Image.createImage("/christmas_wrong.png");
            menuButtonImage = Image.createImage("/menu.png");
            nextButtonImage = Image.createImage("/go.png");
            backButtonImage = Image.createImage("/back.png");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        if (SoundManager.enabled) {
            SoundManager.play(ResourceTable.musicPaths[theme], -1);
        }
        questionBank = new FestivalQuizBank();
        // Loading with stopped false lets the next update call load the first question.
        state = STATE_LOADING;
        stopped = false;
    }

    /**
     * Only the loading and playing states do work here.
     */
    protected final void update() {
        if (stopped) return;

        switch (state) {
            case STATE_LOADING: {
                // 加载新题目
                switch (theme) {
                    case THEME_SPRING:
                        pendingQuestions = questionBank.getSpringFestivalQuestions();
                        break;
                    case THEME_CHRISTMAS:
                        pendingQuestions = questionBank.getChristmasQuestions();
                        break;
                    case THEME_MIXED:
                        // 混合主题交替加载
                        if (toggle == 0) {
                            pendingQuestions = questionBank.getSpringFestivalQuestions();
                            toggle = 1;
                        } else {
                            pendingQuestions = questionBank.getChristmasQuestions();
                            toggle = 0;
                        }
                        break;
                }
                int questionCount = pendingQuestions.size();
                if (questionCount < 1) {
                    currentQuestion = null;
                } else {
                    // The chosen line is removed from the list, so it is not drawn again from that
                    // list.
                    int randIdx = RandomUtil.randomIndex(questionCount);
                    String questionLine = (String) pendingQuestions.elementAt(randIdx);
                    pendingQuestions.removeElementAt(randIdx);
                    // 解析题目格式：题干,数值,数值,选项1,选项2,选项3,选项4,正确答案索引
                    String delim = ",";
                    int commaPos = questionLine.indexOf(delim);
                    String titleStr = questionLine.substring(0, commaPos);
                    questionLine = questionLine.substring(commaPos + 1);
                    commaPos = questionLine.indexOf(delim);
                    String secondField = questionLine.substring(0, commaPos);
                    questionLine = questionLine.substring(commaPos + 1);
                    commaPos = questionLine.indexOf(delim);
                    String thirdField = questionLine.substring(0, commaPos);
                    String optionsStr = questionLine.substring(commaPos + 1);

                    String[] options = new String[4];
                    // After the four passes, optionsStr holds only the text that follows the
                    // fourth option's comma.
                    for (int i = 0; i < options.length; ++i) {
                        int pos = optionsStr.indexOf(delim);
                        options[i] = optionsStr.substring(0, pos);
                        optionsStr = optionsStr.substring(pos + 1);
                    }

                    SettingsEntry entry = new SettingsEntry();
                    entry.title = titleStr;
                    // 第二、三个字段只做数值解析，结果不保存
                    Integer.parseInt(secondField);
                    Integer.parseInt(thirdField);
                    entry.entries = options;
                    // Everything after the fourth option's comma is the 0-based index of the
                    // correct option, compared against choiceIndex, which ranges from 0 to 3.
                    entry.correctIndex = Integer.parseInt(optionsStr);
                    // Counted only when a question was actually parsed, so the percentage's
                    // denominator excludes failed loads.
                    ++totalQuestions;
                    currentQuestion = entry;
                }

                if (currentQuestion != null) {
                    // Wrapped to 220 pixels, the same width paint uses for drawScrollingText.
                    questionLines = BackgroundRenderer.wrapText(currentQuestion.title, 220);
                    // Starts at the same value paint uses for optionsTop. For example, 130 with
                    // lineHeight 20.
                    textScrollOffset = 50 + 4 * Layout.lineHeight;
                    state = STATE_PLAYING;
                } else {
                    // 没有更多题目，结束测试
                    finished = true;
                    // Integer percentage. For example, 7 correct out of 9 gives 700 / 9 = 77.
                    GameCanvas.setScreen(new ResultScreen(score, 100 * correctCount / totalQuestions, theme));
                }
                break;
            }
            case STATE_PLAYING: {
                // The clock is paused while the menu is open and during result display.
                if (!inMenu) {
                    // 计时，时间用完则结束测试
                    if (totalQuizTime - (elapsedTicks / 10) <= 0) {
                        finished = true;
                        GameCanvas.setScreen(new ResultScreen(score, 100 * correctCount / totalQuestions, theme));
                        return;
                    } else {
                        ++elapsedTicks;
                    }
                }
            }
        }
    }

    /**
     * Only the playing and result states react. While the menu is open, all keys go to
     * handleMenuKey.
     */
    protected final void handleKey(int key) {
        if (stopped) return;

        switch (state) {
            case STATE_PLAYING:
                if (inMenu) {
                    handleMenuKey(key);
                    return;
                }
                switch (key) {
                    case -7:                    // 打开菜单
                        // Opening the menu starts both levels at the first entry. menuLevel is
                        // already 0, because the menu closes only through resume, which runs at
                        // level 0.
                        selectionPerLevel = new int[]{0, 0};
                        menuItems = new int[]{
                                ITEM_RESUME,    // 继续游戏
                                ITEM_HELP,      // 帮助
                                ITEM_EXIT       // 返回主菜单
                        };
                        // Four entries, so the down move in handleMenuKey clamps at position 3.
                        menuItems = new int[]{ITEM_RESUME, ITEM_HELP, ITEM_MUSIC, ITEM_EXIT};
                        inMenu = true;
                        break;
                    case -1:                    // 上移
                    case Canvas.KEY_NUM2:
                        // Clamped at 0, so pressing up on the first option keeps it selected.
                        choiceIndex = choiceIndex > 0 ? choiceIndex - 1 : 0;
                        break;
                    case -2:                    // 下移
                    case Canvas.KEY_NUM8:
                        choiceIndex = choiceIndex < 3 ? choiceIndex + 1 : 3;
                        break;
                    case -6:                    // 确认选择
                    case -5:
                    case Canvas.KEY_NUM5:
                        // A correct answer earns 100, or 150 if the previous answer was also
                        // correct; a wrong one costs 50. For example, right, right, wrong gives
                        // 100 + 150 - 50 = 200.
                        boolean answerCorrect = (currentQuestion.correctIndex == choiceIndex);
                        int scoreChange = 0;
                        if (answerCorrect) {
                            scoreChange = 100;
                            ++correctCount;
                            // 如果上一题也对，则加50额外分
                            if (lastCorrect) {
                                scoreChange = 150;
                            }
                        } else {
                            scoreChange = -50;
                        }
                        lastCorrect = answerCorrect;
                        score += scoreChange;
                        // Resetting here makes the next question start with the first option
                        // selected.
                        choiceIndex = 0;            // 重置选项
                        state = STATE_RESULT_SHOWING;
                        break;
                }
                break;
            case STATE_RESULT_SHOWING:
                if (inMenu) {
                    handleMenuKey(key);
                    return;
                }
                switch (key) {
                    case -7:   // 打开菜单
                        selectionPerLevel = new int[]{0, 0};
                        menuItems = new int[]{ITEM_RESUME, ITEM_HELP, ITEM_EXIT};
                        menuItems = new int[]{ITEM_RESUME, ITEM_HELP, ITEM_MUSIC, ITEM_EXIT};
                        inMenu = true;
                        break;
                    // Only this key advances. The next update then loads a question, or ends the
                    // quiz if none is left.
                    case -6:   // 进入下一题
                        state = STATE_LOADING;
                        break;
                }
                break;
        }
    }

    /**
     * 在指定Graphics上绘制选项列表（菜单的通用绘制方法）
     */
    private void drawOptions(Graphics g, String[] options) {
        // The dialog is two lines taller than the list. For example, 4 options at lineHeight 20
        // give 120.
        int optionCount = options.length;
        ScreenPainter.drawDialog(g, 2, 180, (optionCount + 2) * Layout.lineHeight);

        // 选项选择图（根据主题）
        Image iconImg = null;
        switch (theme) {
            case THEME_SPRING:
                iconImg = springChoiceImage;
                break;
            case THEME_CHRISTMAS:
                iconImg = christmasChoiceImage;
                break;
            case THEME_MIXED:
                // Same mapping as paint: toggle 0 means the current question is Christmas.
                if (toggle == 0) {
                    iconImg = christmasChoiceImage;
                } else {
                    iconImg = springChoiceImage;
                }
                break;
        }
        // 计算绘制位置
        int listTop = 320 - optionCount * Layout.lineHeight >> 1;
        int iconOffset = Layout.lineHeight - iconImg.getHeight() >> 1;
        // The row comes from the selection of the level being shown, so the exit dialog uses
        // selectionPerLevel[1].
        g.drawImage(iconImg, 75, listTop + selectionPerLevel[menuLevel] * Layout.lineHeight + iconOffset, Graphics.TOP | Graphics.RIGHT);

        // 绘制选项文字
        g.setColor(0xffffff);
        for (int i = 0; i < optionCount; ++i) {
            g.drawString(options[i], 80, listTop + i * Layout.lineHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * 处理菜单界面的按键事件（统一处理当前多级菜单）
     */
    private void handleMenuKey(int keyCode) {
        switch (menuLevel) {
            case 0:  // 主菜单层
                switch (keyCode) {
                    case Canvas.KEY_NUM2:     // 上
                    case -1:
                        selectionPerLevel[menuLevel] = selectionPerLevel[menuLevel] > 0
                                ? selectionPerLevel[menuLevel] - 1 : 0;
                        break;
                    case Canvas.KEY_NUM8:     // 下
                    case -2:
                        // Clamped to the last position, menuItems.length - 1, which is 3 with four
                        // items.
                        selectionPerLevel[menuLevel] = selectionPerLevel[menuLevel] < menuItems.length - 1
                                ? selectionPerLevel[menuLevel] + 1 : menuItems.length - 1;
                        break;
                    case -5:     // 确认
                    case Canvas.KEY_NUM5:
                        switch (menuItems[selectionPerLevel[menuLevel]]) {
                            case ITEM_RESUME: // 继续游戏
                                inMenu = false;
                                return;
                            case ITEM_HELP:   // 帮助
                                // 显示帮助文本
                                helpLines = BackgroundRenderer.wrapText("1.OK键或左软键为确认答案\n2.答对一题加100分,答错一题减50分.连续答对将获得额外加分\n3.正确率大于等于60%通过挑战\n  \n按键说明\n左右下角按钮对应左右软键\n确认键:中键/5键\n向上:上方向键/2键\n向下:下方向键/8键\n向左:左方向键/4键\n向右:右方向键/6键", 210);
                                helpScrollY = 20; // 帮助文本的初始滚动偏移
                                menuLevel = 1;    // 进入帮助子菜单
                                return;
                            case ITEM_MUSIC:  // 音乐开关
                                // paint reads the same flag, so the music label switches on the
                                // next frame.
                                SoundManager.enabled = !SoundManager.enabled;
                                if (SoundManager.enabled) {
                                    SoundManager.play(ResourceTable.musicPaths[theme], -1);
                                } else {
                                    SoundManager.stop();
                                }
                                return;
                            case ITEM_EXIT:   // 返回主菜单
                                // The dialog opens on the position stored in selectionPerLevel[1],
                                // which is 0 ("是") after the menu opens or after a cancel.
                                menuLevel = 1;
                                return;
                        }
                }
                break;
            case 1:  // 子菜单层（帮助/退出确认等）
                switch (menuItems[selectionPerLevel[menuLevel - 1]]) {
                    case ITEM_HELP:
                        // On the help page every other key is ignored.
                        if (keyCode == -7) {  // 返回键，回到主菜单
                            menuLevel = 0;
                            return;
                        }
                        break;
                    case ITEM_EXIT:
                        switch (keyCode) {
                            case Canvas.KEY_NUM2:
                            case -1:      // 上
                                selectionPerLevel[menuLevel] = selectionPerLevel[menuLevel] > 0
                                        ? selectionPerLevel[menuLevel] - 1 : 0;
                                break;
                            case Canvas.KEY_NUM8:
                            case -2:      // 下
                                // Clamped to 1, the last of the two dialog entries.
                                selectionPerLevel[menuLevel] = selectionPerLevel[menuLevel] < 1
                                        ? selectionPerLevel[menuLevel] + 1 : 1;
                                break;
                            case -5:
                            case Canvas.KEY_NUM5:      // 确认
                                // Position 0 is "是". Leaving marks this screen finished and
                                // switches to a new MainMenuScreen.
                                if (selectionPerLevel[menuLevel] == 0) {
                                    // 确认退出，返回主界面
                                    finished = true;
                                    GameCanvas.setScreen(new MainMenuScreen());
                                    return;
                                }
                                // 取消退出
                                selectionPerLevel[menuLevel] = 0;
                                menuLevel = 0;
                                return;
                        }
                }
                break;
        }
    }
}
