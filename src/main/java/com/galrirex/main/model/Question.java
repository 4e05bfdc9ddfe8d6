/*
 * Holds one question: its ID, ordinal position, text and answer type, all set by the constructor
 * and read through getters.
 */
package com.galrirex.main.model;

import java.io.Serializable;

public class Question implements Serializable
{

    public Question( String ID, String questionOrdPos, String question, String ansType) {
        this.ID = ID;
        QuestionOrdPos = questionOrdPos;
        Question = question;
        AnsType = ansType;
    }


    public String ID;
    /**
     * QuestionOrdPos is text; sorting it as text puts "10" before "2", so parse it when ordering
     * numerically.
     */
    public String QuestionOrdPos;
    public String Question;
    public String AnsType;


    public String getID() {
        return ID;
    }

    public String getQuestionOrdPos() {
        return QuestionOrdPos;
    }

    public String getQuestion() {
        return Question;
    }

    public String getAnsType() {
        return AnsType;
    }
}
