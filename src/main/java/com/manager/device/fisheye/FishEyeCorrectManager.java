/*
 * Turns a raw fisheye-info frame from a device into one of three SDK frame structs, picks a view
 * mode for it and passes both to a single registered listener. getInstance lazily creates the
 * shared instance and replaces its listener on every call, so the most recent caller's listener
 * receives all later frames. fishEyeCorrect selects the struct by frameType, drops an 8-byte
 * prefix, fills the struct through G.BytesToObj and then maps the struct's class to a V_MODE
 * constant. Frames of 8 bytes or fewer, any other frameType, and type 5 frames from devices that
 * DeviceManager flags produce no callback.
 */
package com.manager.device.fisheye;

import android.util.Log;
import android.view.View;

import com.basic.G;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameCM;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.device.DeviceManager;

public class FishEyeCorrectManager {

	public static final int V_MODE_NORMAL = 0; //无鱼眼
	public static final int V_MODE_SW_180 = 1; //软解180度
	public static final int V_MODE_SW_360 = 2; //软解360度
	public static final int V_MODE_HW = 3; //硬解
	public static final int V_MODE_DISTORTION = 4; //球面矫正

	private static FishEyeCorrectManager manager;
	private View playView;
	
	private FishEyeCorrectManager() {}
	
	/**
	 * The listener is set on each call, even when the instance already exists, so an earlier
	 * caller's listener is replaced.
	 */
	public static FishEyeCorrectManager getInstance(OnFishEyeCorrectListener listener){
		if( manager == null ){
			synchronized (FishEyeCorrectManager.class) {
				if(manager == null)
					manager = new FishEyeCorrectManager();
			}
		}
		if(manager != null) {
			manager.setOnFishEyeCorrectListener(listener);
		}
		return manager;
	}
	
	
	
	public interface OnFishEyeCorrectListener{
		
		public void onFishFrame(SDK_FishEyeFrame fishFrame,int mode);
		
	}
	
	private OnFishEyeCorrectListener fishEyeCorrectLs;
	
	public void setOnFishEyeCorrectListener(OnFishEyeCorrectListener l) {
		fishEyeCorrectLs = l;
	}
	
	
	public void fishEyeCorrect(String devId, byte[] frame, int frameType) {

		SDK_FishEyeFrame fishFrame = null;
		// A length of 8 or less leaves no payload after the prefix, so such frames are ignored.
		if( frame != null && frame.length > 8 ) {
			if(frameType == 3) {
				dump(frame);
				SDK_FishEyeFrameHW temp = new SDK_FishEyeFrameHW();
				
				// The payload is everything after byte 8. For example, a 20-byte frame yields a
				// 12-byte array copied from index 8.
				byte[] data =  new byte[frame.length - 8];
				System.arraycopy(frame, 8, data, 0, data.length);
				G.BytesToObj(temp, data);
				fishFrame = temp;
				
			} else if(frameType == 4) {
				dump(frame);
				SDK_FishEyeFrameSW temp = new SDK_FishEyeFrameSW();
				
				byte[] data =  new byte[frame.length - 8];
				System.arraycopy(frame, 8, data, 0, data.length);
				G.BytesToObj(temp, data);
				fishFrame = temp;
				
			} else if (frameType == 5) {
				dump(frame);
				// When the device is flagged here, fishFrame stays null and no callback fires for
				// this frame.
				if( ! DeviceManager.getInstance().isDontDewarpDevice(devId) ) {
					SDK_FishEyeFrameCM temp = new SDK_FishEyeFrameCM();

					byte[] data = new byte[frame.length - 8];
					System.arraycopy(frame, 8, data, 0, data.length);
					G.BytesToObj(temp, data);
					fishFrame = temp;
				}
			}
		}

		if( fishFrame != null ) {
			// Lens types other than 1, 2 and 3 on a software frame keep V_MODE_NORMAL, and the
			// listener is still called.
			int frameMode = V_MODE_NORMAL;
			if (fishFrame instanceof SDK_FishEyeFrameSW) {
				
				if(((SDK_FishEyeFrameSW)fishFrame).st_1_lensType == 1 || ((SDK_FishEyeFrameSW)fishFrame).st_1_lensType == 2) {
					frameMode = V_MODE_SW_360;
				} 
				if(((SDK_FishEyeFrameSW)fishFrame).st_1_lensType == 3){
					frameMode = V_MODE_SW_180;
				}
			} else if (fishFrame instanceof SDK_FishEyeFrameHW) {
			
				frameMode = V_MODE_HW;
			} else if (fishFrame instanceof SDK_FishEyeFrameCM) {

				frameMode = V_MODE_DISTORTION;
			}
			
			if( fishFrame != null )
				fishEyeCorrectLs.onFishFrame(fishFrame, frameMode);
		}
		
	}
	
	/**
	 * Builds a space-separated hex string of the whole frame, prefix included, and logs it at
	 * debug level.
	 */
	private void dump(byte[] frame) {
		String hex = "";
		for (int i = 0; i < frame.length; i++) {
			hex += String.format("%02x ", frame[i] & 0xff);
		}
		
		Log.d("test", "--> Frame : " + hex);
	}
	
}
