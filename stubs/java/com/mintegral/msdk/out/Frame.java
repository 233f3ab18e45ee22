/*
 * Stand-in for Mintegral's Frame (the SDK is not rebuilt here): a frame of native ads; the stand-in
 * loads none.
 */
package com.mintegral.msdk.out;

public class Frame {
}
