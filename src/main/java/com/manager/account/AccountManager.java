/*
 * Chooses between a cloud account manager and a local one and forwards every device and account
 * call to whichever login ran last. Each login entry point marks this manager initialized, shuts
 * down the other kind if it exists, takes that kind's shared instance, starts the request with the
 * caller's listener and records it as current. Until some login has run, the forwarded calls fall
 * back to empty, zero or null results, or do nothing.
 */
package com.manager.account;

import com.manager.base.BaseManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号管理类 包含SDK云平台登录和本地模式下登录的相应功能
 */
public class AccountManager extends BaseManager implements AccountInterface{
	
	private XMAccountManager xmAccountManager;
	private LocalAccountManager localAccountManager;
	private static AccountManager accountManager;
	
	/**
	 * Target of every AccountInterface call; it is null until a login method runs and unInit
	 * leaves it in place.
	 */
	private BaseAccountManager curAccountManager;
	
	private AccountManager(){}
	
	public static AccountManager getInstance(){
		if(accountManager == null){
			// Double-checked creation: the second null test inside the lock stops two threads that
			// both saw null from building two instances. The lock is BaseAccountManager's class
			// object.
			synchronized (BaseAccountManager.class) {
				if(accountManager == null){
					accountManager = new AccountManager();
				}
			}
		}
		return accountManager;
	}
	
	/**
	 * 本地模式
	 * @return
	 */
	public LocalAccountManager localLogin(String nickName, BaseAccountManager.OnAccountManagerListener listener){
		init();
		// Stopping the cloud manager first keeps only one kind active before the local one becomes
		// current.
		if(xmAccountManager != null){
			xmAccountManager.unInit();
		}
		localAccountManager = LocalAccountManager.getInstance();
		localAccountManager.login(nickName, listener);
		curAccountManager = localAccountManager;
		return localAccountManager;
	}
	
	/**
	 * SDK云平台登录
	 * @param userName
	 * @param password
	 * @param listener
	 * @return
	 */
	public XMAccountManager xmLogin(String userName, String password, int oemId, BaseAccountManager.OnAccountManagerListener listener){
		init();
		if(localAccountManager != null){
			localAccountManager.unInit();
		}
		xmAccountManager = XMAccountManager.getInstance();
		xmAccountManager.login(userName, password, oemId, listener);
		// Set right after login is called, without waiting for the listener, so forwarded calls
		// target the cloud manager whatever the login outcome.
		curAccountManager = xmAccountManager;
		return xmAccountManager;
	}
	
	/**
	 * 使用验证码登陆
	 * @param userName
	 * @param imageCode
	 * @param oemId
	 * @param listener
	 * @return
	 */
	public XMAccountManager xmLoginByCode(String userName, String imageCode, int oemId, BaseAccountManager.OnAccountManagerListener listener){
		init();
		if(localAccountManager != null){
			localAccountManager.unInit();
		}
		xmAccountManager = XMAccountManager.getInstance();
		xmAccountManager.loginByCode(userName, imageCode, oemId, listener);
		curAccountManager = xmAccountManager;
		return xmAccountManager;
	}

	/**
	 * 使用第三方帐号登录
	 * @param unionId
	 * @param nickName
	 * @param oemId
	 * @param listener
	 * @return
	 */
	public XMAccountManager xmLoginByUnionId(String unionId, String nickName, int oemId, BaseAccountManager.OnAccountManagerListener listener){
		init();
		if(localAccountManager != null){
			localAccountManager.unInit();
		}
		xmAccountManager = XMAccountManager.getInstance();
		xmAccountManager.loginByUnionId(unionId, nickName, oemId, listener);
		curAccountManager = xmAccountManager;
		return xmAccountManager;
	}


	/**
	 * 发送帐号登录所需的验证码
	 * @param userName
	 * @param listener
	 * @return
	 */
	public XMAccountManager getCodeForAccountLogin(String userName, BaseAccountManager.OnAccountManagerListener listener){
		// Requesting a code also switches to cloud mode: the local manager is stopped and the
		// cloud one becomes current before any login has happened.
		init();
		if(localAccountManager != null){
			localAccountManager.unInit();
		}
		xmAccountManager = XMAccountManager.getInstance();
		xmAccountManager.sendCodeForAccountLogin(userName, listener);
		curAccountManager = xmAccountManager;
		return xmAccountManager;
	}
	
	@Override
	public boolean init() {
		// Only sets the flag, so it always returns true.
		isInit = true;
		return isInit;
	}
	
	@Override
	public void unInit() {
		// Stops both kinds but keeps curAccountManager, so forwarded calls still reach the last
		// one used.
		if(xmAccountManager != null){
			xmAccountManager.unInit();
		}
		if(localAccountManager != null){
			localAccountManager.unInit();
		}
		isInit = false;
	}

	@Override
	public boolean init(String id) {
		return false;
	}

	/**
	 * 获取当前管理类
	 * @return
	 */
	public BaseAccountManager getCurAccountManager(){
		return curAccountManager;
	}

	/**
	 * 获取当前的登录类型
	 * @return
	 */
	public int getLoginType(){
		// Read from the device data center rather than from curAccountManager, so it reports
		// whatever type that store holds.
		return DevDataCenter.getInstance().getLoginType();
	}

	@Override
	public List<String> getDevList() {
		if(curAccountManager != null){
			return curAccountManager.getDevList();
		}
		// With no login yet, a new empty list is returned on each call, so changes made to it are
		// not kept.
		return new ArrayList<String>();
	}

	@Override
	public void sortDevList(List<String> devList) {
		if(curAccountManager != null){
			curAccountManager.sortDevList(devList);
		}
	}

	@Override
	public void setLocalSortDevList(List<String> devList) {
		if(curAccountManager != null){
			curAccountManager.setLocalSortDevList(devList);
		}
	}

	@Override
	public void setIsSortByLocalDevList(boolean isSort) {
		if(curAccountManager != null){
			curAccountManager.setIsSortByLocalDevList(isSort);
		}
	}

	@Override
	public void logout() {
		if(curAccountManager != null){
			curAccountManager.logout();
		}
	}

	@Override
	public void addDev(XMDevInfo devInfo, BaseAccountManager.OnAccountManagerListener listener) {
		if(curAccountManager != null){
			curAccountManager.addDev(devInfo, listener);
		}
	}

	@Override
	public void deleteDev(String name, BaseAccountManager.OnAccountManagerListener listener) {
		if(curAccountManager != null){
			curAccountManager.deleteDev(name, listener);
		}
	}

	@Override
	public void updateDevStateFromServer(BaseAccountManager.OnDevStateListener listener, String... names) {
		if(curAccountManager != null){
			curAccountManager.updateDevStateFromServer(listener, names);
		}
	}

	@Override
	public void updateAllDevStateFromServer(List<String> names, BaseAccountManager.OnDevStateListener listener) {
		if(curAccountManager != null){
			curAccountManager.updateAllDevStateFromServer(names, listener);
		}
	}

	@Override
	public int getDevState(String name) {
		if(curAccountManager != null){
			return curAccountManager.getDevState(name);
		}
		// 0 is returned when no manager is current.
		return 0;
	}

	@Override
	public XMDevInfo getDevInfo(String name) {
		if(curAccountManager != null){
			return curAccountManager.getDevInfo(name);
		}
		// Null when no login has run, so callers must check before use.
		return null;
	}

	@Override
	public void modifyDevName(String ownUser, String n, BaseAccountManager.OnAccountManagerListener listener) {
		if(curAccountManager != null){
			curAccountManager.modifyDevName(ownUser, n, listener);
		}
	}

	@Override
	public int getOnlineDevCount() {
		if(curAccountManager != null){
			return curAccountManager.getOnlineDevCount();
		}
		// Counts zero online devices before any login.
		return 0;
	}
}
