/*
 * Treats each MIDP record store as a single-string slot. resetStore deletes a store and recreates
 * it empty, writeRecord adds or overwrites record 1, readRecord reads it back as UTF-8, and exists
 * checks for a store without creating it. Each method opens the store itself and closes it before
 * returning, and errors are printed or ignored instead of thrown.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * RMS存储管理工具类。
 */
public final class RecordStoreUtil {

	/**
	 * 清空指定记录库。
	 * 
	 * @param storeName 指定的记录库名称
	 */
	public static void resetStore(final String storeName) {
		try {
			// 获取媒体存储库列表
			String[] recordStores = RecordStore.listRecordStores();
			// The store is deleted only if it is listed, because deleting a missing store throws;
			// after that it is recreated empty, so a name that never existed also ends with an
			// empty store.
			for (int i = 0; recordStores != null && i < recordStores.length; i++) {
				// 若需要删除的记录已存在
				if (recordStores[i].equals(storeName)) {
					// 删除指定的存储库
					try {
						// 获取媒体存储库列表
						String[] recordStoreLists = RecordStore.listRecordStores();
						for (int j = 0; j < recordStoreLists.length; j++) {
							if (recordStoreLists[j].equals(storeName)) {
								RecordStore.deleteRecordStore(storeName);
								break;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			// 重新创建空的记录库
			RecordStore rs = RecordStore.openRecordStore(storeName, true);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加数据。
	 * 
	 * @param storeName 指定的记录库名称
	 * @param data 存储的数据
	 * @return 返回记录的id，失败时返回0
	 */
	public static int appendRecord(final String storeName,final String data) {
		RecordStore rs = null;
		try {
			// The store is opened without creating it, so a missing store throws and the method
			// returns 0; MIDP record ids start at 1, so 0 can mean failure.
			rs = RecordStore.openRecordStore(storeName, false);
			byte[] buf = data.getBytes("UTF-8");
			// 添加数据
			return rs.addRecord(buf, 0, buf.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
		return 0;
	}

	/**
	 * 获取存储数据，总是读取第一条记录。
	 * 
	 * @param storeName 指定的记录库名称
	 * @param id 未使用
	 * @return 返回第一条记录的数据，出错时返回null
	 */
	public static String readRecord(final String storeName, final int id) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, false);
			// 读取第一条记录
			byte[] buf = rs.getRecord(1);
			if (buf == null) {
				return "";
			}
			// 返回获取的数据
			return new String(buf, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(rs);
		}
	}

	/**
	 * 更新存储数据，总是写入第一条记录。
	 * 
	 * @param storeName 指定的记录库名称
	 * @param id 未使用
	 * @param data 需要更新的数据
	 */
	public static void writeRecord(final String storeName, final int id, final String data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, false);
			byte[] buf = data.getBytes("UTF-8");
			// 更新之前存储的数据；记录库为空时（如刚清空）添加第一条记录
			if (rs.getNumRecords() == 0) {
				rs.addRecord(buf, 0, buf.length);
			} else {
				rs.setRecord(1, buf, 0, buf.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
	}
	
	/**
	 * 判断是否存在指定名称的记录集。
	 * @param storeName 指定的记录库名称
	 * @return 若存在，返回true，否则false
	 */
	public static boolean exists(final String storeName){
		boolean res = false;
		RecordStore rs = null;
		try{
			rs = RecordStore.openRecordStore(storeName, false);
			if(rs!=null){
				res = true;
			}
			rs.closeRecordStore();	
		}catch(Exception e){
		}
		return res;
	}

	/**
	 * 关闭打开的记录库，出错时也须调用，否则记录库保持打开，之后无法删除。
	 * 
	 * @param rs 打开的记录库，未打开时为null
	 */
	private static void close(final RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}
}
