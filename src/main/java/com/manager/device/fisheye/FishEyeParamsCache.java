/*
 * Keeps an in-memory map from device serial to fisheye frame and persists it to a file as a JSON
 * array. init stores the path and loads the file on a background thread. Each save first waits on
 * mLoadLatch, so it cannot write the file until that load has finished. setFishFrame stores a
 * frame and saves on a new thread when the frame differs from the cached one, while delete saves
 * on the caller's thread. Only software and hardware frames keep their fields: other frames are
 * written with just "sn" and are skipped on load, because toParam requires "type".
 */
package com.manager.device.fisheye;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class FishEyeParamsCache {
	/**
	 * These values are written as the "type" key in each JSON entry and read back by toParam.
	 */
	private static final int FISHEYE_HARDWARE = 1;
	private static final int FISHEYE_SOFTWARE = 2;
	
	private static FishEyeParamsCache mInstance;
	private String mFilePath = null;
	/**
	 * Shared between callers and the background load/save threads. load and save lock on this map
	 * object.
	 */
	private Map<String, SDK_FishEyeFrame> mFishFrameMap = new HashMap<String, SDK_FishEyeFrame>();
	/**
	 * Starts at count 0, so a save before init never blocks. Each init swaps in a new latch that
	 * opens when its load finishes.
	 */
	private volatile CountDownLatch mLoadLatch = new CountDownLatch(0);
	
	private FishEyeParamsCache() {
		
	}
	
	/**
	 * Creates the instance on first call without locking.
	 */
	public static FishEyeParamsCache getInstance() {
		if (mInstance == null) {
			mInstance = new FishEyeParamsCache();
		}
		
		return mInstance;
	}
	
	/**
	 * The load runs asynchronously. Until it finishes, getFishFrame may return null for devices
	 * that are on file.
	 */
	public void init(final String filePath) {
		mFilePath = filePath;
		final CountDownLatch latch = new CountDownLatch(1);
		mLoadLatch = latch;
		
		new Thread() {
			public void run() {
				try {
					load();
				} finally {
					// Counting down in finally opens the latch even if load throws, so pending
					// saves are not blocked forever.
					latch.countDown();
				}
			}
		}.start();
	}
	
	public SDK_FishEyeFrame getFishFrame(String devId) {
		if (devId == null) return null;
		
		return mFishFrameMap.get(devId);
	}
	
	/**
	 * The write is skipped only when a cached frame exists and equals the new one. Otherwise the
	 * map is updated at once and the file is rewritten on a separate thread.
	 */
	public void setFishFrame(String devId, SDK_FishEyeFrame fishFrame) {
		SDK_FishEyeFrame curFrame = getFishFrame(devId);
		if (curFrame != null && curFrame.equals(fishFrame)) return;
		
		mFishFrameMap.put(devId, fishFrame);
		new Thread() {
			public void run() {
				save();
			}
		}.start();
	}
	
	/**
	 * Saves synchronously, so this call blocks until any pending load has finished.
	 */
	public void delete(String devId) {
		mFishFrameMap.remove(devId);
		save();
	}
    
    /**
     * Any read or parse error is printed and stops the loop. Entries already added stay in the
     * map.
     */
    private void load() {
    	synchronized (mFishFrameMap) {
    		try {
    			byte[] buffer = new FileUtils().readSDFile(mFilePath);
    			String jsonStr = new String(buffer);
    			JSONArray jsonArr = new JSONArray(jsonStr);
    			
    			for (int i = 0; i < jsonArr.length(); i++) {
    				JSONObject jsonObj = jsonArr.getJSONObject(i);
    				
    				String devId = jsonObj.optString("sn");
    				SDK_FishEyeFrame param = toParam(jsonObj);
    				// Entries with an empty or missing "sn", or whose fields fail to parse, are
    				// skipped.
    				if (devId != null && devId.length() > 0) {
    					if (param != null) {
    						mFishFrameMap.put(devId, param);
    					}
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    	}
    }
    
    private void save() {
    	try {
    		// Waits for the load started by the latest init, so the file is never rewritten before
    		// its saved entries are in the map.
    		mLoadLatch.await();
    	} catch (InterruptedException e) {
    		// Restores the interrupt flag and skips writing when the wait is interrupted.
    		Thread.currentThread().interrupt();
    		return;
    	}
    	synchronized (mFishFrameMap) {
    		try {
    			Set<String> keySet = mFishFrameMap.keySet();
    			
    			JSONArray jsonArr = new JSONArray();
    			for (String key : keySet) {
    				JSONObject jsonObj = toJsonObj(key, mFishFrameMap.get(key));
    				// toJsonObj returns null only if building the object throws, and such an entry
    				// is left out of the file.
    				if (jsonObj == null) continue;
    				
    				jsonArr.put(jsonObj);
    			}
    			
    			new FileUtils().writeSDFile(mFilePath, jsonArr.toString());
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    	}
    }
    
    /**
     * Software frames write "type" 2 plus all nine st_ fields, and hardware frames write "type" 1
     * plus the scene. Any other frame gets only "sn".
     */
    private JSONObject toJsonObj(String devId, SDK_FishEyeFrame fishFrame) {
    	try {
    		JSONObject obj = new JSONObject();
    		obj.put("sn", devId);
    		
    		if (fishFrame instanceof SDK_FishEyeFrameSW) {
    			SDK_FishEyeFrameSW sw = (SDK_FishEyeFrameSW) fishFrame;
    			obj.put("type", FISHEYE_SOFTWARE);
    			obj.put("st_0_version", 			sw.st_0_version);
    			obj.put("st_1_lensType", 			sw.st_1_lensType);
    			obj.put("st_2_centerOffsetX", 		sw.st_2_centerOffsetX);
    			obj.put("st_3_centerOffsetY", 		sw.st_3_centerOffsetY);
    			obj.put("st_4_radius", 				sw.st_4_radius);
    			obj.put("st_5_imageWidth", 			sw.st_5_imageWidth);
    			obj.put("st_6_imageHeight", 		sw.st_6_imageHeight);
    			obj.put("st_7_viewAngle", 			sw.st_7_viewAngle);
    			obj.put("st_8_viewMode", 			sw.st_8_viewMode);
    		} else if (fishFrame instanceof SDK_FishEyeFrameHW) {
				SDK_FishEyeFrameHW hw = (SDK_FishEyeFrameHW) fishFrame;
				obj.put("type", FISHEYE_HARDWARE);
				obj.put("st_0_secene", hw.st_0_secene);
			}
    		
    		return obj;
    	} catch (Exception e) {
    	}
    	
    	return null;
    }
    
    /**
     * Returns null when "type" is missing or unknown, or when a required key is absent. Values are
     * narrowed by cast, so 300 stored for a byte field reads back as 44.
     */
    private SDK_FishEyeFrame toParam(JSONObject obj) {
    	try {
    		int type = obj.getInt("type");
    		if (type == FISHEYE_HARDWARE) {
    			SDK_FishEyeFrameHW param = new SDK_FishEyeFrameHW();
    			param.st_0_secene = (byte) obj.getInt("st_0_secene");
    			return param;
    		} else if (type == FISHEYE_SOFTWARE) {
    			SDK_FishEyeFrameSW param = new SDK_FishEyeFrameSW();
    			param.st_0_version = (byte) obj.getInt("st_0_version");
    			param.st_1_lensType = (byte) obj.getInt("st_1_lensType");
    			param.st_2_centerOffsetX = (short) obj.getInt("st_2_centerOffsetX");
    			param.st_3_centerOffsetY = (short) obj.getInt("st_3_centerOffsetY");
    			param.st_4_radius = (short) obj.getInt("st_4_radius");	
    			param.st_5_imageWidth = (short) obj.getInt("st_5_imageWidth");
    			param.st_6_imageHeight = (short) obj.getInt("st_6_imageHeight");
    			param.st_7_viewAngle = (byte) obj.getInt("st_7_viewAngle");
    			param.st_8_viewMode = (byte) obj.getInt("st_8_viewMode");
    			return param;
    		}
    	} catch (Exception e) {
    	}
    	
    	return null;
    }
}
