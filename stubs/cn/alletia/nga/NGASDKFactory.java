/*
 * Plain stand-in for the ad SDK's NGASDKFactory (an ad service, not rebuilt here): hands out the
 * one shared NGASDK.
 */
package cn.alletia.nga;

public final class NGASDKFactory {

    private static final NGASDK sdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return sdk;
    }
}
