/*
 * Stand-in for the JPush push service, which is not rebuilt: only the extra key under which a
 * notification hands its custom JSON to the activity it opens.
 */
package cn.jpush.android.api;

public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
