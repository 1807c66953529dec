package com.norvotec.norvotec831.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One question of the drug-user Q&A (问题解答), or one answer to it (then questionId is empty).
 * Parcelable: the screens hand it on as the "questionBean" extra. An empty instance is also the
 * EventBus signal that an answer was posted.
 */
public class QuestionBean implements Parcelable {

    private String id;
    private String questionId;
    private String context;
    private String name;
    private String createTime;
    private List<QuestionBean> solutionListEntityList;

    /**
     * id has a setter but no getter here; it still travels in the parcel.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The question's id, sent with an answer.
     */
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * The text of the question or answer.
     */
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The answers given so far.
     */
    public List<QuestionBean> getSolutionListEntityList() {
        return solutionListEntityList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel parcel) {
            // Same order as writeToParcel.
            QuestionBean tx = new QuestionBean();
            tx.id = parcel.readString();
            tx.questionId = parcel.readString();
            tx.context = parcel.readString();
            tx.name = parcel.readString();
            tx.createTime = parcel.readString();
            // Uses this same CREATOR, so answers can nest; a null list written by writeTypedList
            // comes back as null.
            tx.solutionListEntityList = parcel.createTypedArrayList(CREATOR);
            return tx;
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same order as createFromParcel, field by field; reordering or adding a
        // field on one side only shifts every later value.
        dest.writeString(id);
        dest.writeString(questionId);
        dest.writeString(context);
        dest.writeString(name);
        dest.writeString(createTime);
        dest.writeTypedList(solutionListEntityList);
    }
}
