/*
 * Serializable list entry pairing a nested video record (status, ids, file path, name) with a
 * boolean selection flag.
 */
package com.norvinex.eliveapp.user.UserCenter.entity;

import java.io.Serializable;

public class ItemModel implements Serializable {
    public class TVideos implements Serializable {
        public String status;

        public String videoId;

        public String filePath;

        public String videoName;
        public int id;
    }

    public TVideos tVideos;
    public boolean isSelect;
}
