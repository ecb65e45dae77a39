/*
 * Immutable description of an SDK build (version, commit hash and release time), assembled through
 * the nested Builder and printed as JSON.
 */
package com.quariria.key.config;

import com.google.gson.Gson;

/**
 * desc   : sdk版本信息
 */

public class QuaririaVersion {

    /**
     * 版本号
     */
    private String version;
    /**
     * 代码提交hash值
     */
    private String commitId;
    /**
     * 最新一次更新的时间
     */
    private String releaseDate;
    
    private QuaririaVersion(Builder builder) {
        this.version = builder.version;
        this.commitId = builder.commitId;
        this.releaseDate = builder.releaseDate;
    }
    
    public String getVersion() {
        return version;
    }

    public String getCommitId() {
        return commitId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Each setter returns the builder for chaining; fields left unset stay null in the built
     * object.
     */
    public static class Builder {
        private String version;
        private String commitId;
        private String releaseDate;

        public Builder setVersion(String version){
            this.version = version;
            return this;
        }

        public Builder setCommitId(String commitId){
            this.commitId = commitId;
            return this;
        }

        public Builder setReleaseDate(String releaseDate){
            this.releaseDate = releaseDate;
            return this;
        }

        public QuaririaVersion build(){
            return new QuaririaVersion(this);
        }

    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; under Gson's defaults, null fields are left out of the
        // JSON.
        return new Gson().toJson(this);
    }
}
