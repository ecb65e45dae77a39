/*
 * Complaint form data: a complaint type, content, contact, groupId, groupLordId and a list of
 * attached files. The five string fields are public and also have setters, while files is reached
 * only through its getter and setter. toString lists the five strings and leaves the files out.
 */
package net.fennora.sytaren.common.httpapi.request;

import java.io.File;
import java.util.List;

//投诉实体
public class ComplaintRequest extends BaseRequest {
    public String complaintType;
    public String content;
    public String contact;
    public String groupId;
    public String groupLordId;
    private List<File> files;

    public List<File> getFiles() {
        return files;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Despite the method name, this sets the contact field.
     */
    public void setContract(String contact) {
        this.contact = contact;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupLordId(String groupLordId) {
        this.groupLordId = groupLordId;
    }

    @Override
    public String toString() {
        return "context{" +
                "complaintType='" + complaintType + '\'' +
                ", content='" + content + '\'' +
                ", contact='" + contact + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupLordId='" + groupLordId + '\'' +
                '}';
    }
}
