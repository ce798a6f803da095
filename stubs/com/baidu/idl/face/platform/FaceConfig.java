/*
 * Stand-in for the Baidu face SDK's settings (device SDK, not served by any registry).
 * Own code, written from its caller StartPiece: takes the face check settings, which no camera here uses.
 */
package com.baidu.idl.face.platform;

import java.util.List;

/**
 * Every setter has an empty body and keeps nothing, unlike the SDK's FaceConfig, whose setters
 * store these face check settings.
 */
public class FaceConfig {

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
    }

    public void setLivenessRandom(boolean livenessRandom) {
    }

    public void setBlurnessValue(float blurnessValue) {
    }

    public void setBrightnessValue(float brightnessValue) {
    }

    public void setCropFaceValue(int cropFaceValue) {
    }

    public void setHeadPitchValue(int headPitchValue) {
    }

    public void setHeadRollValue(int headRollValue) {
    }

    public void setHeadYawValue(int headYawValue) {
    }

    public void setMinFaceSize(int minFaceSize) {
    }

    public void setNotFaceValue(float notFaceValue) {
    }

    public void setOcclusionValue(float occlusionValue) {
    }

    public void setCheckFaceQuality(boolean checkFaceQuality) {
    }

    public void setSound(boolean sound) {
    }

    public void setFaceDecodeNumberOfThreads(int faceDecodeNumberOfThreads) {
    }
}
