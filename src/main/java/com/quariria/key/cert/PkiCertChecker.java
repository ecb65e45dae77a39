/*
 * Decides from DKTAHelper certificate fetches whether a VIN already holds given certificate types;
 * a type counts as present only when its fetch code is not -3, the fetch reports success and its
 * data is non-null.
 */
package com.quariria.key.cert;

import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;

/**
 * Pki证书相关工具类
 *
 */
public final class PkiCertChecker {

    /**
     * Checks type 5 alone with that test; for example, a successful fetch whose data is null still
     * gives false.
     */
    public static boolean hasSeRootCert(String vin) {
        ApiResult fetchResult = DKTAHelper.getInstance().fetchCertificate(
                vin,
                5);
        if (fetchResult.getCode() != -3 &&
                fetchResult.isSuccess() &&
                fetchResult.getData() != null) {
            return true;
        }
        return false;
    }

    /**
     * Type 3 is fetched only when type 2 fails the test, so a VIN holding types 1 and 2 needs two
     * fetches, and a VIN lacking type 1 needs just one.
     */
    public static boolean hasRootAndOemCerts(String vin) {
        //类型1的ROOT证书必须存在
        ApiResult rootResult = DKTAHelper.getInstance().fetchCertificate(
                vin,
                1);
        if (rootResult.getCode() != -3 &&
                rootResult.isSuccess() &&
                rootResult.getData() != null) {
            //类型2和类型3的证书至少存在一个
            ApiResult type2Result = DKTAHelper.getInstance().fetchCertificate(
                    vin,
                    2);
            if (!(type2Result.getCode() != -3 &&
                    type2Result.isSuccess() &&
                    type2Result.getData() != null)) {
                ApiResult type3Result = DKTAHelper.getInstance().fetchCertificate(
                        vin,
                        3);
                if (!(type3Result.getCode() != -3 &&
                        type3Result.isSuccess() &&
                        type3Result.getData() != null)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
