/*
 * Turns a fisheye frame struct into a video type plus lens geometry, and checks whether a given
 * SurfaceView subclass can render that type. The struct constructor picks one init overload per
 * subclass. Software frames keep geometry only when the lens type is not general and every field
 * is positive. Hardware frames keep only a scene-derived type, and CM frames set the distortion
 * type and the camera type. With any other struct, vidType stays null and the numeric fields stay
 * 0.
 */
package com.manager.device.fisheye;

import android.util.Log;
import android.view.SurfaceView;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameCM;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;
import com.xmgl.vrsoft.VRSoftGLView;

public class FishEyeParams {

	private FishEyeVidType vidType;
	public int xCenter;//holeX
    public int yCenter;//holeY
    public int radius;//holeRadius
    public int imageWidth;
    public int imageHeight;
	/**
	 * Only the CM init sets this, and equals ignores it.
	 */
	public int cameraType;
    
    /**
     * Builds params with an explicit type and no geometry, so hasOffset returns false.
     */
    public FishEyeParams(FishEyeVidType mVidType) {
		vidType = mVidType;
    	xCenter = 0;
    	yCenter = 0;
    	radius = 0;
    	imageWidth = 0;
    	imageHeight = 0;
	}
    
    public FishEyeParams(SDK_FishEyeFrame param) {
    	
    	if(param instanceof SDK_FishEyeFrameSW) {
    		init((SDK_FishEyeFrameSW) param);
    	} else if(param instanceof SDK_FishEyeFrameHW) {
    		init((SDK_FishEyeFrameHW) param);
    	} else if (param instanceof SDK_FishEyeFrameCM) {
    		init((SDK_FishEyeFrameCM) param);
    	}
	}
    
    /**
     * The do-while(false) acts as a breakable block. Any failed check skips setting hasExp, and
     * all five geometry fields are then zeroed together. This means partial geometry is never
     * kept.
     */
    private void init(SDK_FishEyeFrameSW param) {
    	boolean hasExp = false;    	
    	do {
    		vidType = toVidType(param.st_1_lensType);
    		if (vidType == FishEyeVidType.GENERAL_VIDEO) break;
    		
    		// A zero or negative centre is rejected, so a lens centred at 0,0 is treated as having
    		// no offset.
    		if (param.st_2_centerOffsetX <= 0 || param.st_3_centerOffsetY <= 0) break;    		
    		if (param.st_4_radius <= 0) break;    		
    		if (param.st_5_imageWidth <= 0 || param.st_6_imageHeight <= 0) break;
    		
    		hasExp = true;
    	} while (false);
    	
    	if (hasExp) {
    		xCenter = param.st_2_centerOffsetX;
    		yCenter = param.st_3_centerOffsetY;
    		radius = param.st_4_radius;
    		imageWidth = param.st_5_imageWidth;
    		imageHeight = param.st_6_imageHeight;
    	} else {
    		xCenter = 0;
    		yCenter = 0;
    		radius = 0;
    		imageWidth = 0;
    		imageHeight = 0;
    	}

	}
    
    /**
     * The hardware struct carries no geometry, so hasOffset is always false for these params.
     */
    private void init(SDK_FishEyeFrameHW param) {
		vidType = toVidTypeBySecene(param.st_0_secene);
    	xCenter = 0;
    	yCenter = 0;
    	radius = 0;
    	imageWidth = 0;
    	imageHeight = 0;
	}

	/**
	 * Geometry is left at its default of 0, so hasOffset returns false here too.
	 */
	private void init(SDK_FishEyeFrameCM param) {
		vidType = FishEyeVidType.GENERAL_DISTORTION;
		cameraType = param.st_0_camera;
	}
    
   
    /**
     * True only when all five geometry values are positive, which only the software init can
     * produce.
     */
    public boolean hasOffset() {
    	return xCenter > 0 && yCenter > 0 && radius> 0 && imageWidth> 0 && imageHeight > 0;
    }
    
    @Override
    public boolean equals(Object o) {
    	if (o == null) return false;
    	
    	FishEyeParams other = (FishEyeParams) o;
    	return this.vidType == other.vidType 
    			&& this.xCenter == other.xCenter
    			&& this.yCenter == other.yCenter
    			&& this.radius == other.radius
    			&& this.imageWidth == other.imageWidth
    			&& this.imageHeight == other.imageHeight;
    }
    
    /**
     * Lens types 1 and 2 give 360VR and 3 gives 180VR. Every other value, 0 included, falls back
     * to general video. For example, 5 gives GENERAL_VIDEO.
     */
    private static FishEyeVidType toVidType(int param) {
    	switch (param) {
    	case 3://180
    		return FishEyeVidType.GENERAL_180VR;
    	case 1:
    	case 2://360
    		return FishEyeVidType.GENERAL_360VR;
    	case 0://General
    		return FishEyeVidType.GENERAL_VIDEO;
    	default:
    		return FishEyeVidType.GENERAL_VIDEO;
    	}
    }

	/**
	 * Only scene 12 maps to FISHEYE_360VR, and every other scene gives general video.
	 */
	private static FishEyeVidType toVidTypeBySecene(int param) {
		switch (param) {
			case 12://360鱼眼
				return FishEyeVidType.FISHEYE_360VR;
			case 0://General
				return FishEyeVidType.GENERAL_VIDEO;
			default:
				return FishEyeVidType.GENERAL_VIDEO;
		}
	}
    
    /**
     * Matches one view class per type group: general video needs GLSurfaceView20, and distortion
     * needs VRSoftGLView. The software 180/360 types use GL2JNIView, as do FISHEYE_360VR and a
     * null vidType, both of which reach the final else branch.
     */
    public boolean isSurfaceViewMatched(SurfaceView surface) {
    	Log.e("XMMOnPlay", "vidType:"+vidType);
    	if (surface == null) {
    		return false;
    	}

    	if (vidType == FishEyeVidType.GENERAL_VIDEO) {
    		if (surface instanceof GLSurfaceView20) {
				Log.e("XMMOnPlay", "GLSurfaceView20");
				return true;
			}
		} else if (vidType == FishEyeVidType.GENERAL_180VR || vidType == FishEyeVidType.GENERAL_360VR) {
    		if (surface instanceof GL2JNIView) {
				Log.e("XMMOnPlay", "GL2JNIView");
				return true;
			}
		} else if (vidType == FishEyeVidType.GENERAL_DISTORTION) {
			if (surface instanceof VRSoftGLView) {
				Log.e("XMMOnPlay", "VRSoftGLView");
				return true;
			}
		} else {
			if (surface instanceof GL2JNIView) {
				Log.e("XMMOnPlay", "GL2JNIView");
				return true;
			}
		}
    	
		return false;
    }

	public FishEyeVidType getVidType() {
		return vidType;
	}
}
