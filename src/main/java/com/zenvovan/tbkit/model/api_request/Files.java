/*
 * Holds a key file and a video file under Gson key names, plus inner Data and MetaData classes
 * that nest a file length as {"metadata":{"length":n}}.
 */
package com.zenvovan.tbkit.model.api_request;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Files {
    @SerializedName("key") private File key;
    @SerializedName("video") private File video;


    public File getKey() {
        return key;
    }

    public void setKey(File key) {
        this.key = key;
    }

    public File getVideo() {
        return video;
    }

    public void setVideo(File video) {
        this.video = video;
    }

    /**
     * Non-static inner class, so code that builds one needs an enclosing Files instance, as in
     * files.new Data(meta); MetaData works the same way.
     */
    public class Data{
       @SerializedName("metadata") private MetaData metaData;

        public Data(MetaData metaData) {
            this.metaData = metaData;
        }

        public MetaData getMetaData() {
            return metaData;
        }
    }

    public class MetaData{
        @SerializedName("length") private long fileLength;

        public MetaData(long fileLength) {
            this.fileLength = fileLength;
        }

        public long getFileLength() {
            return fileLength;
        }
    }
}
