/*
 * Feedback request with a name, an action_name, a time string and a nested Data payload holding
 * category, module, freq, contract and content. Both the outer request and Data extend
 * BaseRequest, and every value is set one by one through setters. Neither class implements
 * Parcelable, so both stay plain field holders.
 */
package net.fennora.sytaren.common.httpapi.request;

//意见反馈请求实体
public class FeedBackRequest extends BaseRequest{
    private String name;
    /**
     * Null until setData is called, and toString then prints data=null.
     */
    private Data data;
    private String action_name;
    private String time;

    public String getAction_name() {
        return action_name;
    }

    public Data getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Includes Data through its own toString, so the payload fields appear nested inside.
     * action_name is not printed.
     */
    @Override
    public String toString() {
        return "FeedBackRequest{" +
                "name='" + name + '\'' +
                ", data=" + data +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Payload holding five strings with no checks on any of them. A value that is never set stays
     * null and prints as null in toString.
     */
    public  static class Data extends BaseRequest{
        private String category;
        private String module;
        private String freq;
        private String contract;
        private String content;

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getContract() {
            return contract;
        }

        public String getFreq() {
            return freq;
        }

        public String getModule() {
            return module;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContract(String contract) {
            this.contract = contract;
        }

        public void setFreq(String freq) {
            this.freq = freq;
        }

        public void setModule(String module) {
            this.module = module;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "category='" + category + '\'' +
                    ", module='" + module + '\'' +
                    ", freq='" + freq + '\'' +
                    ", contract='" + contract + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
