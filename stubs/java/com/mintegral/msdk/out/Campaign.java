/*
 * Stand-in for Mintegral's Campaign (the SDK is not rebuilt here): one native ad a load delivered.
 */
package com.mintegral.msdk.out;

public class Campaign {
}
