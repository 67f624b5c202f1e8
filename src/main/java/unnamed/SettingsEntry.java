package unnamed;

/**
 * 系统设置选项类。
 * 声明一个系统设置所需的成员对象，
 * 用于统一化系统设置选项管理。
 */
public final class SettingsEntry {
	/**
	 * 选项标题。
	 */
	public String title;
	
	/**
	 * 选项内容列表。
	 */
	public String[] entries;
	
	/**
	 * 正确选项在内容列表中的索引。
	 */
	public int correctIndex;

}
