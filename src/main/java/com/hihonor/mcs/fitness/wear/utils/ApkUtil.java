/*
 * Reads details of the running app from PackageManager: its package name, and the SHA-256
 * fingerprint of its first signing certificate as a hex string. Package lookup failures are logged
 * and returned as an empty string or null instead of being thrown.
 */
package com.hihonor.mcs.fitness.wear.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public class ApkUtil {
    private static final String TAG = com.hihonor.mcs.fitness.wear.utils.ApkUtil.class.getName();

    public static String getAppPackageName(Context context) {
        String packageName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getPackageName packageName not found");
            // Callers must test for an empty string here, not for null.
            packageName = "";
        }
        return packageName;
    }

    public static String getSignatureSha256(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "null context");
            return null;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            LogUtil.warn(TAG, "null packageName info");
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.warn(TAG, "null PackageManager.");
            return null;
        }
        Signature[] signatures = null;
        // API 30 and later read signingInfo through GET_SIGNING_CERTIFICATES; older releases use
        // the signatures array from GET_SIGNATURES.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo == null) {
                    LogUtil.warn(TAG, "null package info");
                    return null;
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    // Only the first of these signers is hashed below.
                    signatures = signingInfo.getApkContentsSigners();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves signatures null, and the shared check below reports it.
                LogUtil.warn(TAG, "getPackageSignature NameNotFoundException.");
            }
        } else {
            try {
                PackageInfo packageInfo2 = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo2 != null) {
                    signatures = packageInfo2.signatures;
                }
            } catch (PackageManager.NameNotFoundException e2) {
                LogUtil.warn(TAG, "getPackageSignature NameNotFoundException.");
            }
        }
        if (signatures == null || signatures.length == 0) {
            LogUtil.warn(TAG, "null sign info");
            return null;
        }
        byte[] digest = SecurityUtil.digest(signatures[0].toByteArray(), "SHA-256");
        // Two characters per byte, so a 32-byte SHA-256 digest produces 64 characters.
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking before the shift keeps the index in 0..15 even for negative bytes: 0xAB,
            // which is -85 as a signed byte, gives 10 here and 11 from b & 15, both used as
            // indexes into HEX_DIGITS.
            sb.append(SecurityUtil.HEX_DIGITS[(b & 240) >> 4]);
            sb.append(SecurityUtil.HEX_DIGITS[b & 15]);
        }
        String sb2 = sb.toString();
        LogUtil.debug(TAG, "sha256:" + sb2);
        return sb2;
    }
}
