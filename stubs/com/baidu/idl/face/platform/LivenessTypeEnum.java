/*
 * Stand-in for the Baidu face SDK's liveness actions (device SDK, not served by any registry).
 * Own code: only the action the program asks for (StartPiece).
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    /**
     * Only HeadDown exists here; the SDK's enum has more actions.
     */
    HeadDown
}
