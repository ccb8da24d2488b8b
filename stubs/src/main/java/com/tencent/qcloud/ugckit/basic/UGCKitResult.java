// Stand-in for Tencent UGCKit (not served by any registry): the result an editing step reports.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}
