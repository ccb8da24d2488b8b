/*
 * Shared constants for the HTTP layer: header names, integer auth-type codes 0 to 3, two integer
 * server codes, and auth-type header lines. Each *_VALUE string is a complete Retrofit @Headers
 * line. Its header name equals AUTH_TYPE_HEADER, and its number matches the AUTH_TYPE_n constant
 * with the same suffix.
 */
package app.http;

public class ApiConstants {
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String AUTH_TOKEN_HEADER = "X-Auth-Token";
    public static final int AUTH_TYPE_0 = 0;
    public static final int AUTH_TYPE_1 = 1;
    public static final int AUTH_TYPE_2 = 2;
    public static final int AUTH_TYPE_3 = 3;

    public static final int SERVER_CODE_2004 = 2004;
    public static final int SERVER_CODE_2005 = 2005;

    // Header values that select the auth mode of a request
    public static final String AUTH_TYPE_HEADER = "internalAuthType";
    public static final String AUTH_TYPE_0_VALUE = "internalAuthType: 0";
    public static final String AUTH_TYPE_1_VALUE = "internalAuthType: 1";
    public static final String AUTH_TYPE_2_VALUE = "internalAuthType: 2";
    public static final String AUTH_TYPE_3_VALUE = "internalAuthType: 3";
}
