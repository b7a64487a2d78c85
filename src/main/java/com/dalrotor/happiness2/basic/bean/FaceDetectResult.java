package com.dalrotor.happiness2.basic.bean;

/**
 * The app's name for the face library's detect reply (face count, tokens and boxes): the same bean,
 * kept once in com.dalrotor.tt.facelibrary.bea.
 */
public class FaceDetectResult extends com.dalrotor.tt.facelibrary.bea.FaceDetectResult {
}
