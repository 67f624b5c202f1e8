/*
 * Holds two fixed question banks, one per festival, each a Vector of comma-separated lines filled
 * once in the constructor. The getters return the Vectors themselves, not copies, so a caller that
 * removes a line shrinks this bank.
 */
package unnamed;

import java.util.Vector;

/**
 * 节日题库。
 * 每行题目格式：题干,数值,数值,选项1,选项2,选项3,选项4,正确答案索引（0至3）。
 * 英文逗号只作分隔符，题目文字使用全角逗号。
 * 每个题库在创建时填充一次，QuizScreen 取题后会删除该行，
 * 因此一轮测试不会重复出题，题库用完即结束。
 */
public final class FestivalQuizBank {

	/**
	 * 春节题库。
	 */
	private Vector springFestivalQuestions = new Vector();

	/**
	 * 圣诞节题库。
	 */
	private Vector christmasQuestions = new Vector();

	public FestivalQuizBank() {
		// In every line of both banks the third field is 0 and the second counts 1 to 10. The last
		// field indexes the four options, so 0 here picks the first option.
		springFestivalQuestions.addElement("春节是农历哪一天？,1,0,正月初一,正月十五,腊月初八,五月初五,0");
		springFestivalQuestions.addElement("元宵节习惯吃什么？,2,0,粽子,月饼,汤圆,腊八粥,2");
		springFestivalQuestions.addElement("除夕夜“守岁”是指什么？,3,0,早睡早起,熬夜迎接新年,外出旅行,打扫房屋,1");
		springFestivalQuestions.addElement("春节贴在门两旁的红纸对句叫什么？,4,0,年画,窗花,福字,春联,3");
		springFestivalQuestions.addElement("2011年是农历什么年？,5,0,虎年,兔年,龙年,蛇年,1");
		springFestivalQuestions.addElement("过年时长辈给晚辈的压岁钱通常装在什么里？,6,0,红包,钱包,书包,木盒,0");
		springFestivalQuestions.addElement("腊八节是农历哪一天？,7,0,腊月初一,腊月十五,腊月初八,腊月廿三,2");
		springFestivalQuestions.addElement("北方人除夕夜习惯吃什么？,8,0,月饼,粽子,汤圆,饺子,3");
		springFestivalQuestions.addElement("传说过年放鞭炮是为了吓走哪种怪兽？,9,0,年,麒麟,貔貅,饕餮,0");
		springFestivalQuestions.addElement("元宵节是农历哪一天？,10,0,正月初一,正月十五,二月初二,正月初五,1");

		// QuizTest finds a line by its prompt followed by a comma, so each prompt must stay unique
		// within its bank.
		christmasQuestions.addElement("圣诞节是每年的哪一天？,1,0,12月24日,12月25日,1月1日,11月25日,1");
		christmasQuestions.addElement("圣诞老人的雪橇由什么动物拉？,2,0,马,狗,驯鹿,骆驼,2");
		christmasQuestions.addElement("传说圣诞老人从哪里进屋送礼物？,3,0,烟囱,窗户,大门,阳台,0");
		christmasQuestions.addElement("圣诞节前一天的晚上叫什么？,4,0,除夕,元旦,万圣夜,平安夜,3");
		christmasQuestions.addElement("圣诞夜孩子们在床头挂什么等礼物？,5,0,帽子,袜子,手套,围巾,1");
		christmasQuestions.addElement("圣诞树通常用哪种树？,6,0,柳树,桃树,枫树,松树,3");
		christmasQuestions.addElement("圣诞老人的衣服通常是什么颜色？,7,0,红色,蓝色,黄色,紫色,0");
		christmasQuestions.addElement("《铃儿响叮当》是哪个节日常唱的歌？,8,0,春节,中秋节,圣诞节,端午节,2");
		christmasQuestions.addElement("传说圣诞老人住在哪里？,9,0,南极,北极,赤道,沙漠,1");
		christmasQuestions.addElement("圣诞节的英文是什么？,10,0,Easter,Halloween,Thanksgiving,Christmas,3");
	}

	/**
	 * 获得春节题库。
	 */
	public Vector getSpringFestivalQuestions() {
		// ResultTest expects this size to be 9 once a new quiz has drawn its first question.
		return springFestivalQuestions;
	}

	/**
	 * 获得圣诞节题库。
	 */
	public Vector getChristmasQuestions() {
		return christmasQuestions;
	}
}
