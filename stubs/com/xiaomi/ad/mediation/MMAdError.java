// Stand-in for the mediation SDK's load error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final String externalErrorCode;

    public MMAdError(String externalErrorCode) {
        this.externalErrorCode = externalErrorCode;
    }
}
