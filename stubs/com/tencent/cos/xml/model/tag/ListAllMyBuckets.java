// Stand-in for the Tencent Cloud COS Android SDK (com.qcloud.cos:cos-android), which is not served here.
// The buckets of the account, as the service lists them.
package com.tencent.cos.xml.model.tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's buckets.
 */
public class ListAllMyBuckets {

    public List<Bucket> buckets = new ArrayList<>();

    /** One bucket: its name, region and creation time. */
    public static class Bucket {
        public String name;
        public String location;
        public String createDate;

        @Override
        public String toString() {
            return "{Bucket:\nName:" + this.name + "\nLocation:" + this.location + "\nCreateDate:" + this.createDate + "\n}";
        }
    }
}
