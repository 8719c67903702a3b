/*
 * Holds relative api paths. getAppVersion ends in the five-digit code that HttpParams.getApiCode
 * reads.
 */
package com.vallavo.refuseapp.utils;

public class ApiUrl {

    public static final String getAppVersion = "baseinfo/t21008";

}
