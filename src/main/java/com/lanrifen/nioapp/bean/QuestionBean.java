/*
 * Carries one question, its options and the toast detail objects around it between Android
 * components as Parcelable data. The top-level object nests four Parcelable types, QuestionContent
 * with its Option list, MiniToastObj, WeekToastObj and AnswerObj, and each writes and reads its
 * own fields in a fixed order. In every class here the only constructor takes a Parcel. Write
 * order and read order must match field by field in each class, so a new field has to go into the
 * same position in both methods.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * miniToast and weekToast are Boolean objects rather than booleans, so a missing value stays
 * distinct from false through a parcel round trip; each is paired with its own detail object.
 */
public class QuestionBean  implements Parcelable {

    public AnswerObj answerObj;
    public int busCode;
    public QuestionContent questionContent;
    public Boolean miniToast;
    public MiniToastObj miniToastObj;
    public Boolean weekToast;
    public WeekToastObj weekToastObj;
    public String weekendMessage;//本期问答已结束
    public int userQuestionResultId;

    /**
     * Reads fields in exactly the order writeToParcel writes them. answerObj is declared first but
     * written seventh, after weekToastObj, so reordering either method alone misaligns every later
     * read.
     */
    public QuestionBean(Parcel in) {
        busCode = in.readInt();
        // The class loader lets the Parcel locate QuestionContent when it rebuilds the nested
        // object from the class name stored with it.
        questionContent = in.readParcelable(QuestionContent.class.getClassLoader());
        byte tmpMiniToast = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false. Example: a stored byte of 2 fails both tests and yields Boolean.FALSE.
        miniToast = tmpMiniToast == 0 ? null : tmpMiniToast == 1;
        miniToastObj = in.readParcelable(MiniToastObj.class.getClassLoader());
        byte tmpWeekToast = in.readByte();
        // Same three-state decoding as miniToast, so a null weekToast is still null after the
        // round trip.
        weekToast = tmpWeekToast == 0 ? null : tmpWeekToast == 1;
        weekToastObj = in.readParcelable(WeekToastObj.class.getClassLoader());
        // answerObj is read here, not first, because this is where writeToParcel puts it.
        answerObj = in.readParcelable(AnswerObj.class.getClassLoader());
        weekendMessage = in.readString();
        // userQuestionResultId is last on both sides; a field added after it must be read after it
        // as well.
        userQuestionResultId = in.readInt();
    }

    public AnswerObj getAnswerObj() {
        return answerObj;
    }

    public int getBusCode() {
        return busCode;
    }

    public Boolean getMiniToast() {
        return miniToast;
    }

    public MiniToastObj getMiniToastObj() {
        return miniToastObj;
    }

    public QuestionContent getQuestionContent() {
        return questionContent;
    }

    public int getUserQuestionResultId() {
        return userQuestionResultId;
    }

    public Boolean getWeekToast() {
        return weekToast;
    }

    public WeekToastObj getWeekToastObj() {
        return weekToastObj;
    }

    public String getWeekendMessage() {
        return weekendMessage;
    }

    public void setAnswerObj(AnswerObj answerObj) {
        this.answerObj = answerObj;
    }

    public void setBusCode(int busCode) {
        this.busCode = busCode;
    }

    public void setMiniToast(Boolean miniToast) {
        this.miniToast = miniToast;
    }

    public void setMiniToastObj(MiniToastObj miniToastObj) {
        this.miniToastObj = miniToastObj;
    }

    public void setQuestionContent(QuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    public void setUserQuestionResultId(int userQuestionResultId) {
        this.userQuestionResultId = userQuestionResultId;
    }

    public void setWeekToast(Boolean weekToast) {
        this.weekToast = weekToast;
    }

    public void setWeekToastObj(WeekToastObj weekToastObj) {
        this.weekToastObj = weekToastObj;
    }

    public void setWeekendMessage(String weekendMessage) {
        this.weekendMessage = weekendMessage;
    }

    /**
     * Writes busCode, the question, the two flag-and-detail pairs, the answer, the message and the
     * result id in that order; the constructor depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(busCode);
        dest.writeParcelable(questionContent, flags);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false. The null test comes first
        // because unboxing a null Boolean in the inner condition would throw NullPointerException.
        dest.writeByte((byte) (miniToast == null ? 0 : miniToast ? 1 : 2));
        dest.writeParcelable(miniToastObj, flags);
        // Same encoding as miniToast; the byte is read back by the matching check in the
        // constructor.
        dest.writeByte((byte) (weekToast == null ? 0 : weekToast ? 1 : 2));
        dest.writeParcelable(weekToastObj, flags);
        dest.writeParcelable(answerObj, flags);
        dest.writeString(weekendMessage);
        dest.writeInt(userQuestionResultId);
    }

    /**
     * Parcelable requires this public static CREATOR field; it is used to rebuild instances, and
     * newArray supplies typed arrays for array reads.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel source) {
            return new QuestionBean(source);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this mask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Question id, text and its selectable options, parceled as int, string, then a typed list of
     * Option.
     */
    public static class QuestionContent  implements Parcelable {

        public int id;
        public String content;
        public List<Option> options;

        public QuestionContent(Parcel in) {
            id = in.readInt();
            content = in.readString();
            // createTypedArrayList pairs with writeTypedList in writeToParcel; both use the
            // element count written ahead of the items and rebuild each element through
            // Option.CREATOR.
            options = in.createTypedArrayList(Option.CREATOR);
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(content);
            // writeTypedList stores each Option without its class name, which is why the read side
            // must name Option.CREATOR explicitly.
            dest.writeTypedList(options);
        }

        public static final Creator<QuestionContent> CREATOR = new Creator<QuestionContent>() {
            @Override
            public QuestionContent createFromParcel(Parcel source) {
                return new QuestionContent(source);
            }

            @Override
            public QuestionContent[] newArray(int size) {
                return new QuestionContent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * One answer choice: an int id and display text, parceled id first and then content,
         * mirrored by the constructor.
         */
        public static class Option  implements Parcelable {

            public int id;
            public String content;

            public Option(Parcel in) {
                id = in.readInt();
                content = in.readString();
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.content);
            }

            public static final Creator<Option> CREATOR = new Creator<Option>() {
                @Override
                public Option createFromParcel(Parcel source) {
                    return new Option(source);
                }

                @Override
                public Option[] newArray(int size) {
                    return new Option[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    /**
     * Detail object paired with the miniToast flag: head text, an int score, a score label and
     * week text, parceled in declaration order.
     */
    public static class MiniToastObj  implements Parcelable {

        public String toastHead;
        public int toastScore;
        public String toastScoreName;
        public String toastWeek;

        public MiniToastObj(Parcel in) {
            toastHead = in.readString();
            // The single int sits second; the constructor and writeToParcel must keep it there or
            // the following string reads shift.
            toastScore = in.readInt();
            toastScoreName = in.readString();
            toastWeek = in.readString();
        }

        public String getToastHead() {
            return toastHead;
        }

        public int getToastScore() {
            return toastScore;
        }

        public String getToastScoreName() {
            return toastScoreName;
        }

        public String getToastWeek() {
            return toastWeek;
        }

        public void setToastHead(String toastHead) {
            this.toastHead = toastHead;
        }

        public void setToastScore(int toastScore) {
            this.toastScore = toastScore;
        }

        public void setToastScoreName(String toastScoreName) {
            this.toastScoreName = toastScoreName;
        }

        public void setToastWeek(String toastWeek) {
            this.toastWeek = toastWeek;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(toastHead);
            dest.writeInt(toastScore);
            dest.writeString(toastScoreName);
            dest.writeString(toastWeek);
        }

        public static final Creator<MiniToastObj> CREATOR = new Creator<MiniToastObj>() {
            @Override
            public MiniToastObj createFromParcel(Parcel source) {
                return new MiniToastObj(source);
            }

            @Override
            public MiniToastObj[] newArray(int size) {
                return new MiniToastObj[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Detail object paired with the weekToast flag; its five fields are written and read in
     * declaration order, with the int score fourth.
     */
    public static class WeekToastObj  implements Parcelable {

        public String toastHead;

        public String toastContinued;

        public String toastContinuedWeek;
        public int toastScore;
        public String toastScoreName;

        public WeekToastObj(Parcel in) {
            toastHead = in.readString();
            toastContinued = in.readString();
            toastContinuedWeek = in.readString();
            toastScore = in.readInt();
            toastScoreName = in.readString();
        }

        public String getToastContinued() {
            return toastContinued;
        }

        public String getToastContinuedWeek() {
            return toastContinuedWeek;
        }

        public String getToastHead() {
            return toastHead;
        }

        public int getToastScore() {
            return toastScore;
        }

        public String getToastScoreName() {
            return toastScoreName;
        }

        public void setToastContinued(String toastContinued) {
            this.toastContinued = toastContinued;
        }

        public void setToastContinuedWeek(String toastContinuedWeek) {
            this.toastContinuedWeek = toastContinuedWeek;
        }

        public void setToastHead(String toastHead) {
            this.toastHead = toastHead;
        }

        public void setToastScore(int toastScore) {
            this.toastScore = toastScore;
        }

        public void setToastScoreName(String toastScoreName) {
            this.toastScoreName = toastScoreName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(toastHead);
            dest.writeString(toastContinued);
            dest.writeString(toastContinuedWeek);
            dest.writeInt(toastScore);
            dest.writeString(toastScoreName);
        }

        public static final Creator<WeekToastObj> CREATOR = new Creator<WeekToastObj>() {
            @Override
            public WeekToastObj createFromParcel(Parcel source) {
                return new WeekToastObj(source);
            }

            @Override
            public WeekToastObj[] newArray(int size) {
                return new WeekToastObj[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Eleven fields, ten strings and one int score, parceled in declaration order. toastScore is
     * seventh, so a new field must go into the same position in both the constructor and
     * writeToParcel.
     */
    public static class AnswerObj  implements Parcelable {

        public String toastHead;
        public String toastHeadBy;
        public String toastHeadByName;
        public String toastQuestion;
        public String toastTime;
        public String toastWeekSerial;
        public int toastScore;
        public String toastTimes;

        public String toastPercent;//答对百分比
        public String toastPercentV312;
        public String toastTimesV312;//用户答对次数

        public AnswerObj(Parcel in) {
            toastHead = in.readString();
            toastHeadBy = in.readString();
            toastHeadByName = in.readString();
            toastQuestion = in.readString();
            toastTime = in.readString();
            toastWeekSerial = in.readString();
            // The only int in this class; readInt here lines up with writeInt at the same
            // position, otherwise every later string read is shifted.
            toastScore = in.readInt();
            toastTimes = in.readString();
            toastPercent = in.readString();
            toastPercentV312 = in.readString();
            toastTimesV312 = in.readString();
        }

        public String getToastHead() {
            return toastHead;
        }

        public String getToastHeadBy() {
            return toastHeadBy;
        }

        public String getToastHeadByName() {
            return toastHeadByName;
        }

        public String getToastPercent() {
            return toastPercent;
        }

        public String getToastPercentV312() {
            return toastPercentV312;
        }

        public String getToastQuestion() {
            return toastQuestion;
        }

        public int getToastScore() {
            return toastScore;
        }

        public String getToastTime() {
            return toastTime;
        }

        public String getToastTimes() {
            return toastTimes;
        }

        public String getToastTimesV312() {
            return toastTimesV312;
        }

        public String getToastWeekSerial() {
            return toastWeekSerial;
        }

        public void setToastHead(String toastHead) {
            this.toastHead = toastHead;
        }

        public void setToastHeadBy(String toastHeadBy) {
            this.toastHeadBy = toastHeadBy;
        }

        public void setToastHeadByName(String toastHeadByName) {
            this.toastHeadByName = toastHeadByName;
        }

        public void setToastPercent(String toastPercent) {
            this.toastPercent = toastPercent;
        }

        public void setToastPercentV312(String toastPercentV312) {
            this.toastPercentV312 = toastPercentV312;
        }

        public void setToastQuestion(String toastQuestion) {
            this.toastQuestion = toastQuestion;
        }

        public void setToastScore(int toastScore) {
            this.toastScore = toastScore;
        }

        public void setToastTime(String toastTime) {
            this.toastTime = toastTime;
        }

        public void setToastTimes(String toastTimes) {
            this.toastTimes = toastTimes;
        }

        public void setToastTimesV312(String toastTimesV312) {
            this.toastTimesV312 = toastTimesV312;
        }

        public void setToastWeekSerial(String toastWeekSerial) {
            this.toastWeekSerial = toastWeekSerial;
        }

        /**
         * Mirrors the constructor one field at a time, including the two fields ending in V312 at
         * the end.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(toastHead);
            dest.writeString(toastHeadBy);
            dest.writeString(toastHeadByName);
            dest.writeString(toastQuestion);
            dest.writeString(toastTime);
            dest.writeString(toastWeekSerial);
            dest.writeInt(toastScore);
            dest.writeString(toastTimes);
            dest.writeString(toastPercent);
            dest.writeString(toastPercentV312);
            dest.writeString(toastTimesV312);
        }

        /**
         * Rebuilds AnswerObj for readParcelable calls on QuestionBean's parcel.
         */
        public static final Creator<AnswerObj> CREATOR = new Creator<AnswerObj>() {
            @Override
            public AnswerObj createFromParcel(Parcel source) {
                return new AnswerObj(source);
            }

            @Override
            public AnswerObj[] newArray(int size) {
                return new AnswerObj[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
