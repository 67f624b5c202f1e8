package unnamed;

/**
 * 游戏资源表，声明一系列静态音乐、颜色等游戏资源池。
 */
public final class ResourceTable {	
	
	/**
	 * 音乐池。
	 */
	public static final String[] musicPaths = {
		"/spring.mid", 
		"/christmas.mid",
		"/spring.mid"
	};
	
	/**
	 * 主题颜色池。
	 */
	public static final int[] colors = {
		0xFD5151,
		0xFD519D,
		0x5166FF
	};
	}
