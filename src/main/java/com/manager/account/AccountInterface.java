package com.manager.account;

import com.manager.db.XMDevInfo;

import java.util.List;

/**
 * Contract shared by cloud and local account managers; AccountManager forwards every call to
 * whichever one is current.
 */
public interface AccountInterface{
	/**
	 * 获取设备列表
	 * @return List<String> 返回用户账号下，所有设备的序列号
	 */
	public List<String> getDevList();

	/**
	 * 对设备列表进行排序
	 * @param devList
	 */
	public void sortDevList(List<String> devList);

	/**
	 * 设置本地排序的设备列表
	 */
	public void setLocalSortDevList(List<String> localSortDevList);

	/**
	 * 是否根据本地化 排序设备列表
	 */
	public void setIsSortByLocalDevList(boolean isSort);

	/**
	 * 退出登录
	 */
	public void logout();

	/**
	 * 添加设备
	 * @param devInfo
	 * @param listener
	 */
	public void addDev(XMDevInfo devInfo, BaseAccountManager.OnAccountManagerListener listener);

	/**
	 * 删除设备
	 * @param name
	 * @param listener
	 */
	public void deleteDev(String name, BaseAccountManager.OnAccountManagerListener listener);
	
	/**
	 * 从服务器刷新设备的在线状态
	 * @param names
	 */
	public void updateDevStateFromServer(BaseAccountManager.OnDevStateListener listener, String ... names);

	/**
	 * 从服务器刷新设备列表的在线状态
	 * @param names
	 */
	public void updateAllDevStateFromServer(List<String> names, BaseAccountManager.OnDevStateListener listener);

	/**
	 * @param name
	 * @return 返回一个设备的在线状态
	 */
	public int getDevState(String name);

	/**
	 * 根据序列号获取设备的信息
	 * @param name
	 * @return
	 */
	public XMDevInfo getDevInfo(String name);

	/**
	 * 更改一个设备的名字
	 * @param ownUser
	 * @param n
	 * @param listener
	 */
	public void modifyDevName(String ownUser, String n, BaseAccountManager.OnAccountManagerListener listener);

	/**
	 * 获得当前在线设备的数量
	 * @return
	 */
	public int getOnlineDevCount();
}
