/*
 * Carries one question round between Android components as a Parcel: a question with its options,
 * two toast objects each paired with a nullable Boolean, an answer object, a message string and a
 * result id. writeToParcel flattens the fields in a fixed order and the Parcel constructor reads
 * them back in that same order. Each nested class does the same for its own fields through
 * writeParcelable and readParcelable. The CREATOR fields are what the framework calls to rebuild
 * each level, so the top-level CREATOR rebuilds the whole tree.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel. Fields are public and also have getters and setters, so
 * both styles of access read and change the same state.
 */
public class QuestionBean implements Parcelable {
    public int busCode;
    public QuestionContent questionContent;
    /**
     * Holds three states rather than two (null, true or false), and the byte encoding below keeps
     * each one distinct across a parcel round trip.
     */
    public Boolean miniToast;
    public MiniToastObj miniToastObj;
    public Boolean weekToast;
    public WeekToastObj weekToastObj;
    public QuestionBean.AnswerObj answerObj;
    public String weekendMessage;
    public int userQuestionResultId;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field in one method without the other shifts
     * every later read onto the wrong bytes.
     */
    public QuestionBean(Parcel in) {
        busCode = in.readInt();
        // readParcelable needs a class loader that can find the expected type's CREATOR. A null
        // written by writeParcelable comes back here as null.
        questionContent = in.readParcelable(QuestionContent.class.getClassLoader());
        byte tmpMiniToast = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true and any other value gives false.
        // Example: a written 2 is neither 0 nor 1, so miniToast becomes Boolean.FALSE.
        miniToast = tmpMiniToast == 0 ? null : tmpMiniToast == 1;
        miniToastObj = in.readParcelable(MiniToastObj.class.getClassLoader());
        byte tmpWeekToast = in.readByte();
        // Uses the same decoding as miniToast, applied to the second flag byte, which sits after
        // miniToastObj in the stream.
        weekToast = tmpWeekToast == 0 ? null : tmpWeekToast == 1;
        weekToastObj = in.readParcelable(WeekToastObj.class.getClassLoader());
        // answerObj is read after both toast objects and before the string, matching its place in
        // writeToParcel.
        answerObj = in.readParcelable(AnswerObj.class.getClassLoader());
        weekendMessage = in.readString();
        userQuestionResultId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the constructor: int, question, flag byte,
        // toast object, flag byte, toast object, answer, string, int.
        dest.writeInt(busCode);
        dest.writeParcelable(questionContent, flags);
        // Encodes the nullable Boolean as one byte (null to 0, true to 1, false to 2), so null
        // survives the trip instead of turning into false. Example: a null weekToast writes 0, and
        // the constructor restores null.
        dest.writeByte((byte) (miniToast == null ? 0 : miniToast ? 1 : 2));
        dest.writeParcelable(miniToastObj, flags);
        dest.writeByte((byte) (weekToast == null ? 0 : weekToast ? 1 : 2));
        dest.writeParcelable(weekToastObj, flags);
        dest.writeParcelable(answerObj, flags);
        // writeString accepts null and readString returns it as null, so an absent weekendMessage
        // stays absent.
        dest.writeString(weekendMessage);
        dest.writeInt(userQuestionResultId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    /**
     * The framework uses this entry point to rebuild a QuestionBean. newArray only allocates an
     * array whose slots are all null.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    public int getBusCode() {
        return busCode;
    }

    public void setBusCode(int busCode) {
        this.busCode = busCode;
    }

    public QuestionContent getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(QuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    public Boolean getMiniToast() {
        return miniToast;
    }

    public void setMiniToast(Boolean miniToast) {
        this.miniToast = miniToast;
    }

    public MiniToastObj getMiniToastObj() {
        return miniToastObj;
    }

    public void setMiniToastObj(MiniToastObj miniToastObj) {
        this.miniToastObj = miniToastObj;
    }

    public Boolean getWeekToast() {
        return weekToast;
    }

    public void setWeekToast(Boolean weekToast) {
        this.weekToast = weekToast;
    }

    public WeekToastObj getWeekToastObj() {
        return weekToastObj;
    }

    public void setWeekToastObj(WeekToastObj weekToastObj) {
        this.weekToastObj = weekToastObj;
    }

    public AnswerObj getAnswerObj() {
        return answerObj;
    }

    public void setAnswerObj(AnswerObj answerObj) {
        this.answerObj = answerObj;
    }

    public String getWeekendMessage() {
        return weekendMessage;
    }

    public void setWeekendMessage(String weekendMessage) {
        this.weekendMessage = weekendMessage;
    }

    public int getUserQuestionResultId() {
        return userQuestionResultId;
    }

    public void setUserQuestionResultId(int userQuestionResultId) {
        this.userQuestionResultId = userQuestionResultId;
    }

    /**
     * Holds a question's id, text and option list, parceled as an int, a string, then a typed
     * list.
     */
    public static class QuestionContent implements Parcelable {
        private int id;
        private String content;
        private List<Option> options;

        public QuestionContent(Parcel in) {
            id = in.readInt();
            content = in.readString();
            // createTypedArrayList builds each element through Option.CREATOR, matching
            // writeTypedList below, and yields null when a null list was written.
            options = in.createTypedArrayList(Option.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(content);
            // writeTypedList writes a count and then each Option through its own writeToParcel. A
            // null list is written as a marker that reads back as null.
            dest.writeTypedList(options);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable finds this CREATOR when QuestionBean's constructor reads questionContent.
         */
        public static final Creator<QuestionContent> CREATOR = new Creator<QuestionContent>() {
            @Override
            public QuestionContent createFromParcel(Parcel in) {
                return new QuestionContent(in);
            }

            @Override
            public QuestionContent[] newArray(int size) {
                return new QuestionContent[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        /**
         * Holds one option with an id and text, parceled as an int then a string and read back in
         * the same order.
         */
        public static class Option implements Parcelable {
            private int id;
            private String content;

            public Option(Parcel in) {
                id = in.readInt();
                content = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(content);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * This CREATOR is also passed directly to createTypedArrayList in QuestionContent, so
             * the list read depends on it.
             */
            public static final Creator<Option> CREATOR = new Creator<Option>() {
                @Override
                public Option createFromParcel(Parcel in) {
                    return new Option(in);
                }

                @Override
                public Option[] newArray(int size) {
                    return new Option[size];
                }
            };
        }
    }

    /**
     * Parceled in this order: head string, score int, score-name string, week string. The
     * constructor reads the same sequence.
     */
    public static class MiniToastObj implements Parcelable {
        private String toastHead;
        private int toastScore;
        private String toastScoreName;
        private String toastWeek;

        public MiniToastObj(Parcel in) {
            toastHead = in.readString();
            toastScore = in.readInt();
            toastScoreName = in.readString();
            toastWeek = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(toastHead);
            dest.writeInt(toastScore);
            dest.writeString(toastScoreName);
            dest.writeString(toastWeek);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<MiniToastObj> CREATOR = new Creator<MiniToastObj>() {
            @Override
            public MiniToastObj createFromParcel(Parcel in) {
                return new MiniToastObj(in);
            }

            @Override
            public MiniToastObj[] newArray(int size) {
                return new MiniToastObj[size];
            }
        };

        public String getToastHead() {
            return toastHead;
        }

        public void setToastHead(String toastHead) {
            this.toastHead = toastHead;
        }

        public int getToastScore() {
            return toastScore;
        }

        public void setToastScore(int toastScore) {
            this.toastScore = toastScore;
        }

        public String getToastScoreName() {
            return toastScoreName;
        }

        public void setToastScoreName(String toastScoreName) {
            this.toastScoreName = toastScoreName;
        }

        public String getToastWeek() {
            return toastWeek;
        }

        public void setToastWeek(String toastWeek) {
            this.toastWeek = toastWeek;
        }
    }

    /**
     * Its writeToParcel sits at the end of the class but must still match the constructor's order:
     * three strings, an int, then a string.
     */
    public static class WeekToastObj implements Parcelable {
        private String toastHead;
        private String toastContinued;
        private String toastContinuedWeek;
        private int toastScore;
        private String toastScoreName;

        public WeekToastObj(Parcel in) {
            toastHead = in.readString();
            toastContinued = in.readString();
            toastContinuedWeek = in.readString();
            toastScore = in.readInt();
            toastScoreName = in.readString();
        }

        public static final Creator<WeekToastObj> CREATOR = new Creator<WeekToastObj>() {
            @Override
            public WeekToastObj createFromParcel(Parcel in) {
                return new WeekToastObj(in);
            }

            @Override
            public WeekToastObj[] newArray(int size) {
                return new WeekToastObj[size];
            }
        };

        public String getToastHead() {
            return toastHead;
        }

        public void setToastHead(String toastHead) {
            this.toastHead = toastHead;
        }

        public String getToastContinued() {
            return toastContinued;
        }

        public void setToastContinued(String toastContinued) {
            this.toastContinued = toastContinued;
        }

        public String getToastContinuedWeek() {
            return toastContinuedWeek;
        }

        public void setToastContinuedWeek(String toastContinuedWeek) {
            this.toastContinuedWeek = toastContinuedWeek;
        }

        public int getToastScore() {
            return toastScore;
        }

        public void setToastScore(int toastScore) {
            this.toastScore = toastScore;
        }

        public String getToastScoreName() {
            return toastScoreName;
        }

        public void setToastScoreName(String toastScoreName) {
            this.toastScoreName = toastScoreName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(toastHead);
            dest.writeString(toastContinued);
            dest.writeString(toastContinuedWeek);
            dest.writeInt(toastScore);
            dest.writeString(toastScoreName);
        }
    }

    /**
     * Field declarations are split around the V312 accessors, so declaration order is not parcel
     * order. Only the constructor and writeToParcel define the order.
     */
    public static class AnswerObj implements Parcelable {
        private String toastHead;
        private String toastHeadBy;

        public String getToastPercentV312() {
            return toastPercentV312;
        }

        public void setToastPercentV312(String toastPercentV312) {
            this.toastPercentV312 = toastPercentV312;
        }

        public String getToastTimesV312() {
            return toastTimesV312;
        }

        public void setToastTimesV312(String toastTimesV312) {
            this.toastTimesV312 = toastTimesV312;
        }

        private String toastHeadByName;
        private String toastQuestion;
        private String toastTime;
        private String toastWeekSerial;
        private int toastScore;
        private String toastTimes;
        private String toastTimesV312;
        private String toastPercent;
        private String toastPercentV312;

        /**
         * Reads ten strings and one int. toastScore is the seventh value and the only int, so its
         * place between toastWeekSerial and toastTimes must stay the same in writeToParcel.
         */
        public AnswerObj(Parcel in) {
            toastHead = in.readString();
            toastHeadBy = in.readString();
            toastHeadByName = in.readString();
            toastQuestion = in.readString();
            toastTime = in.readString();
            toastWeekSerial = in.readString();
            toastScore = in.readInt();
            toastTimes = in.readString();
            toastPercent = in.readString();
            // The two V312 values come last, percent before times, which is the reverse of the
            // toastTimes then toastPercent order just above. writeToParcel follows this same
            // order.
            toastPercentV312=in.readString();
            toastTimesV312=in.readString();
        }

        /**
         * Mirrors the constructor value for value, so a change to any string position or to the
         * int must be made in both.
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

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * readParcelable finds this CREATOR when QuestionBean's constructor reads answerObj.
         */
        public static final Creator<AnswerObj> CREATOR = new Creator<AnswerObj>() {
            @Override
            public AnswerObj createFromParcel(Parcel in) {
                return new AnswerObj(in);
            }

            @Override
            public AnswerObj[] newArray(int size) {
                return new AnswerObj[size];
            }
        };

        public String getToastHead() {
            return toastHead;
        }

        public void setToastHead(String toastHead) {
            this.toastHead = toastHead;
        }

        public String getToastHeadBy() {
            return toastHeadBy;
        }

        public void setToastHeadBy(String toastHeadBy) {
            this.toastHeadBy = toastHeadBy;
        }

        public String getToastHeadByName() {
            return toastHeadByName;
        }

        public void setToastHeadByName(String toastHeadByName) {
            this.toastHeadByName = toastHeadByName;
        }

        public String getToastQuestion() {
            return toastQuestion;
        }

        public void setToastQuestion(String toastQuestion) {
            this.toastQuestion = toastQuestion;
        }

        public String getToastTime() {
            return toastTime;
        }

        public void setToastTime(String toastTime) {
            this.toastTime = toastTime;
        }

        public String getToastWeekSerial() {
            return toastWeekSerial;
        }

        public void setToastWeekSerial(String toastWeekSerial) {
            this.toastWeekSerial = toastWeekSerial;
        }

        public int getToastScore() {
            return toastScore;
        }

        public void setToastScore(int toastScore) {
            this.toastScore = toastScore;
        }

        public String getToastTimes() {
            return toastTimes;
        }

        public void setToastTimes(String toastTimes) {
            this.toastTimes = toastTimes;
        }

        public String getToastPercent() {
            return toastPercent;
        }

        public void setToastPercent(String toastPercent) {
            this.toastPercent = toastPercent;
        }
    }
}
