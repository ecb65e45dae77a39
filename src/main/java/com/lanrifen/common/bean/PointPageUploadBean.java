package com.lanrifen.common.bean;

import java.util.List;

/**
 * Report body of how long page blocks were seen: one entry per block (its statistics code and
 * the time shown).
 */
public class PointPageUploadBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private int busiType;
        private long timeNum;

        public void setBusiType(int busiType) {
            this.busiType = busiType;
        }

        public void setTimeNum(long timeNum) {
            this.timeNum = timeNum;
        }
    }
}
