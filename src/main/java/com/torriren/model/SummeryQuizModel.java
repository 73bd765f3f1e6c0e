/*
 * Carries one quiz question's summary as eleven String fields and moves it between Android
 * components as a Parcelable. The Parcel constructor, reached through CREATOR.createFromParcel,
 * reads the fields in exactly the order writeToParcel writes them. Any field that is added,
 * removed or reordered must change both methods together, or later values land in the wrong
 * fields. No field is parsed, so numeric-looking values such as point or second stay text.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SummeryQuizModel implements Parcelable {


    /**
     * Every field is public and also has a getter and setter. Both routes touch the same value,
     * and all fields start as null after the no-argument constructor.
     */
    public String questionNo;
    public String questionTitle;
    public String question;
    public String rightAnswer;
    public String wrongAnswer;
    public String point;
    public String ansStatus;
    public String second;
    public String articalId;
    public String self_avg;
    public String alluser_avg;

    public SummeryQuizModel() {
    }

    /**
     * Reads eleven strings in sequence, questionNo first and alluser_avg last. A null written by
     * writeToParcel comes back as null.
     */
    public SummeryQuizModel(Parcel in) {
        questionNo = in.readString();
        questionTitle = in.readString();
        question = in.readString();
        rightAnswer = in.readString();
        wrongAnswer = in.readString();
        point = in.readString();
        ansStatus = in.readString();
        second = in.readString();
        articalId = in.readString();
        self_avg = in.readString();
        alluser_avg = in.readString();
    }

    public String getAlluser_avg() {
        return alluser_avg;
    }

    public String getSelf_avg() {
        return self_avg;
    }

    public void setAlluser_avg(String alluser_avg) {
        this.alluser_avg = alluser_avg;
    }

    public void setSelf_avg(String self_avg) {
        this.self_avg = self_avg;
    }

    public String getArticalId() {
        return articalId;
    }

    public void setArticalId(String articalId) {
        this.articalId = articalId;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getAnsStatus() {
        return ansStatus;
    }

    public void setAnsStatus(String ansStatus) {
        this.ansStatus = ansStatus;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public void setWrongAnswer(String wrongAnswer) {
        this.wrongAnswer = wrongAnswer;
    }






    /**
     * Lets the platform rebuild instances from a parcel and allocate arrays of null entries of a
     * given size.
     */
    public static final Creator<SummeryQuizModel> CREATOR = new Creator<SummeryQuizModel>() {
        @Override
        public SummeryQuizModel createFromParcel(Parcel in) {
            return new SummeryQuizModel(in);
        }

        @Override
        public SummeryQuizModel[] newArray(int size) {
            return new SummeryQuizModel[size];
        }
    };

    /**
     * Returns the same static CREATOR instance, so a caller that reaches the creator through this
     * getter gets the one the platform uses.
     */
    public static Creator<SummeryQuizModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Writes the eleven fields in the order the Parcel constructor reads them. The flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(questionNo);
        parcel.writeString(questionTitle);
        parcel.writeString(question);
        parcel.writeString(rightAnswer);
        parcel.writeString(wrongAnswer);
        parcel.writeString(point);
        parcel.writeString(ansStatus);
        parcel.writeString(second);
        parcel.writeString(articalId);
        parcel.writeString(self_avg);
        parcel.writeString(alluser_avg);
    }


    /**
     * Each value is wrapped in single quotes, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "questionNo='" + questionNo + '\'' +
                ", questionTitle='" + questionTitle + '\'' +
                ", question='" + question + '\'' +
                ", rightAnswer='" + rightAnswer + '\'' +
                ", wrongAnswer='" + wrongAnswer + '\'' +
                ", point='" + point + '\'' +
                ", ansStatus='" + ansStatus + '\'' +
                ", articalId='" + articalId + '\'' +
                '}';
    }
}
